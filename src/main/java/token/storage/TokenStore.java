/*
 * Holds the session token and open id in memory and persists them either in a Tray-backed app
 * storage, when the namespace is empty, or in a SharedPreferences file named by the namespace.
 * restoreSession loads both values and reports whether they form a usable session. clearToken
 * blanks them and writes the blank state back. The storage object is created lazily by whichever
 * method needs it first and is then reused.
 */
package token.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import xlog.Logger2;
import app.tray.AppTrayStorage;

import net.grandcentrix.tray.core.ItemNotFoundException;

public final class TokenStore {
    public static TokenStore instance = null;

    public final String namespace;
    public AppTrayStorage store;

    public String token;
    public long openId;

    public TokenStore(String namespace) {
        this.namespace = namespace;
    }

    public final void clearToken(Context context) {
        // An empty token, including one never restored, makes clearing do nothing, so persisted
        // values are left untouched in that case.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        token = "";
        openId = 0L;

        // Tray entries are removed, while the preferences file keeps its keys, now holding an
        // empty token and a zero open id.
        if (TextUtils.isEmpty(namespace)) {
            if (store == null) {
                store = new AppTrayStorage(context);
            }
            store.remove("TOKEN");
            store.remove("OPENID");
        } else {
            SharedPreferences sp = context.getSharedPreferences(namespace, Context.MODE_PRIVATE);
            sp.edit().putString("token", token).putLong("openid", openId).apply();
        }
        Logger2.INSTANCE.log("tudc token clear");
    }

    public final boolean restoreSession(Context context) {
        if (TextUtils.isEmpty(namespace)) {
            if (store == null) {
                store = new AppTrayStorage(context);
            }
            // Missing entries fall back to an empty token and a zero open id
            String savedToken = "";
            try {
                savedToken = store.getString("TOKEN");
            } catch (ItemNotFoundException e) {
            }
            token = savedToken;
            long savedOpenId = 0L;
            try {
                savedOpenId = store.getLong("OPENID");
            } catch (ItemNotFoundException e) {
            }
            openId = savedOpenId;
        } else {
            SharedPreferences sp = context.getSharedPreferences(namespace, Context.MODE_PRIVATE);
            token = sp.getString("token", "");
            openId = sp.getLong("openid", 0L);
        }

        // Both parts are needed: a token with open id 0, or an id with an empty token, counts as
        // no session.
        return token.length() > 0 && openId > 0L;
    }
}
