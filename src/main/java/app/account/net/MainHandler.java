package app.account.net;

import android.os.Handler;
import android.os.Looper;

/** The handler of the main thread, where replies reach the screens. */
public final class MainHandler {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static final class Holder {
        public static final MainHandler INSTANCE = new MainHandler();
    }
}
