package cleanup;

import android.content.Context;

import app.account.AccountManager;

/** Signs the account out on this device: forgets its tokens and profile. */
public final class AccountCleaner {
    public static void clear(Context context) {
        AccountManager.Holder.INSTANCE.clear(context);
    }
}
