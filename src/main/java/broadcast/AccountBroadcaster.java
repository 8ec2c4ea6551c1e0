package broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Tells the app that the login state changed. The extras say what changed ("is_login", "notify");
 * none means signed out.
 */
public final class AccountBroadcaster {
    public static final String ACTION = "com.transsion.xuanniao.account.action.LOGIN_STATE";

    public static void sendLoginState(Context context, Bundle extras) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("is_login", extras != null && extras.getBoolean("is_login", false));
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }
}
