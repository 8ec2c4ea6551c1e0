package appcontext;

import android.content.Context;

/** Keeps the application context of the account screens once one of them has started. */
public final class AppContextHolder {
    private static Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }
}
