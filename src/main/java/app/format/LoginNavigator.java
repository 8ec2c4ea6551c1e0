/*
 * Holds a shared instance that checks whether the device has a connected network and shows a short
 * toast when it has none, unless the given activity is finishing.
 */
package app.format;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.transsion.xuanniao.account.R;

/** Checks the network before an account request and tells the user when there is none. */
public final class LoginNavigator {
    public static final class Holder {
        public static final LoginNavigator INSTANCE = new LoginNavigator();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A context with no connectivity service counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which also counts as offline.
        return info != null && info.isConnected();
    }

    public void showNetworkError(Context context) {
        // Contexts that are not activities always get the toast.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Toast.makeText(context, context.getString(R.string.xn_net_unavailable), Toast.LENGTH_SHORT).show();
    }
}
