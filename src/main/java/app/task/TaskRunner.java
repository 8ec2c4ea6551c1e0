package app.task;

import android.content.Context;

import com.transsion.xuanniao.account.model.data.CountryData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.account.net.ApiCallback;

/** Background work of the account screens. */
public final class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** Loads the country list off the main thread and hands it to the callback. */
    public static void run(Context context, ApiCallback<CountryData> callback) {
        final Context app = context.getApplicationContext();
        EXECUTOR.execute(() -> callback.postSuccess(CountryData.makeCountryData(app)));
    }
}
