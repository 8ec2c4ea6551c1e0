/*
 * Keeps the signed-in account's tokens and its JSON profile in the shared preferences, reading the
 * tokens back into a Config. It also makes and stores an RSA device key pair, which createHeader
 * hands out with a fresh nonce for each signed request. Every method reaches the preferences
 * through prefs. prefs remembers the application context of the latest caller that passed a
 * non-null context, so later calls with null, such as createHeader's, still reach the same
 * preferences.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.Config;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.UUID;

import appcontext.AppContextHolder;
import prefs.PreferencesEditor;
import prefs.PreferencesHelper;

/** The signed-in account: its tokens, its profile, and the device key that signs requests. */
public final class AccountManager {
    /**
     * The JVM creates INSTANCE only when Holder is first used, and only once.
     */
    public static final class Holder {
        public static final AccountManager INSTANCE = new AccountManager();
    }

    /** The same instance, under the holder name the binding screens use. */
    public static final class AccountManagerHolder {
        /**
         * Both fields point to the single Holder instance, so state set through any of the names
         * is shared.
         */
        public static final AccountManager INSTANCE = Holder.INSTANCE;
        public static final AccountManager instance = Holder.INSTANCE;
    }

    private Config config;
    private Context context;
    private String keyId;
    private String publicKey;
    private PrivateKey privateKey;

    /**
     * A non-null argument replaces the remembered context, using its application context when it
     * has one. With null, the remembered context is kept, and AppContextHolder supplies one only
     * when nothing is remembered yet.
     */
    private PreferencesEditor prefs(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        } else if (context == null) {
            context = AppContextHolder.getContext();
        }
        return PreferencesHelper.get(context);
    }

    /** Reads the tokens saved for the account. */
    public void load(Context ctx) {
        // With no context anywhere, prefs could not reach the preferences, so the config is simply
        // cleared.
        if (ctx == null && context == null && AppContextHolder.getContext() == null) {
            config = null;
            return;
        }
        PreferencesEditor p = prefs(ctx);
        String token = p.preferences.getString("access_token", null);
        // A missing or empty access token counts as signed out: getConfig returns null until
        // tokens are saved again.
        if (TextUtils.isEmpty(token)) {
            config = null;
            return;
        }
        Config c = new Config();
        c.token = token;
        c.refreshToken = p.preferences.getString("refresh_token", "");
        config = c;
    }

    public Config getConfig() {
        return config;
    }

    public void saveTokens(Context ctx, String accessToken, String refreshToken) {
        PreferencesEditor p = prefs(ctx);
        p.edit();
        p.editor.putString("access_token", accessToken);
        p.editor.putString("refresh_token", refreshToken);
        p.editor.putBoolean("is_logged_in", true);
        p.save();
        // Reloads so that getConfig reflects the new tokens at once.
        load(ctx);
    }

    public AccountRes getAccount(Context ctx) {
        String json = prefs(ctx).preferences.getString("account", null);
        // Returns null when no profile was saved; otherwise Gson maps the stored JSON back onto
        // AccountRes.
        return json == null ? null : new Gson().fromJson(json, AccountRes.class);
    }

    public void saveAccount(Context ctx, AccountRes account) {
        PreferencesEditor p = prefs(ctx);
        p.edit();
        p.editor.putString("account", account == null ? null : new Gson().toJson(account));
        p.save();
    }

    /** Forgets the account (tokens, profile); the device key stays. */
    public void clear(Context ctx) {
        PreferencesEditor p = prefs(ctx);
        p.edit();
        p.editor.remove("access_token").remove("refresh_token").remove("account").remove("is_logged_in");
        p.save();
        // Resets the in-memory copy as well, so getConfig returns null without waiting for a load.
        config = null;
    }

    /** Makes the device key pair once and keeps it in the preferences. */
    private synchronized void ensureKeys(Context ctx) {
        // Once a private key has been parsed, later calls return at once. Because the method is
        // synchronized, two threads cannot both generate a pair.
        if (privateKey != null) {
            return;
        }
        PreferencesEditor p = prefs(ctx);
        try {
            keyId = p.preferences.getString("key_id", null);
            publicKey = p.preferences.getString("public_key", null);
            String priv = p.preferences.getString("private_key", null);
            // If any of the three entries is missing, a new pair is made and all three are
            // replaced, so the id and both keys always come from one generation.
            if (keyId == null || publicKey == null || priv == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                KeyPair pair = generator.generateKeyPair();
                keyId = UUID.randomUUID().toString();
                // The public key is stored in X.509 form and the private key in PKCS#8 form, each
                // as Base64 without line breaks so it fits in one preference string.
                publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
                priv = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP);
                p.edit();
                p.editor.putString("key_id", keyId).putString("public_key", publicKey).putString("private_key", priv);
                p.save();
            }
            // The key is decoded from the stored text even when it was just generated, so new and
            // reloaded keys take the same path.
            privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(priv, Base64.NO_WRAP)));
        } catch (Exception e) {
            // Any failure, such as unreadable stored text, leaves privateKey null, so the next
            // call tries again; keyId and publicKey keep what was read.
            privateKey = null;
        }
    }

    public String getPublicKey(Context ctx) {
        ensureKeys(ctx);
        return publicKey;
    }

    public String getKeyId(Context ctx) {
        ensureKeys(ctx);
        return keyId;
    }

    /** A header for one signed request, with a fresh nonce. */
    public RequestHeader createHeader() {
        // Passing null makes prefs use the context remembered from an earlier call, or the one
        // AppContextHolder gives.
        ensureKeys(null);
        RequestHeader header = new RequestHeader();
        // The nonce is a random UUID with its four hyphens removed, giving 32 hex digits that are
        // new for each header.
        header.key = UUID.randomUUID().toString().replace("-", "");
        header.keyId = keyId;
        header.privateKey = privateKey;
        return header;
    }
}
