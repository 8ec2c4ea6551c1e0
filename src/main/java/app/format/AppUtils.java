/*
 * Android helpers that get a user-badged app icon through reflection, compute an MD5 fingerprint
 * of the app's first signing certificate, check that Chrome is installed and enabled, and turn a
 * window's secure flag on or off. The methods share no state. The first three catch their own
 * failures and return null, an empty string or false instead of throwing.
 */
package app.format;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;

import app.theme.ThemedBaseActivity;

import java.security.MessageDigest;

public final class AppUtils {
    public static Drawable getBadgedIcon(Context context, ApplicationInfo applicationInfo) {
        try {
            Class<?> cls = Class.forName("android.util.IconDrawableFactory");
            // Looks up IconDrawableFactory by reflection, creates one with newInstance(context),
            // then calls getBadgedIcon(info, info, userId). The user id is uid / 100000, so uid
            // 1010123 gives user 10. Any failure, such as the class not existing, ends in the
            // catch and yields null.
            return (Drawable) cls.getMethod("getBadgedIcon", new Class[]{PackageItemInfo.class, ApplicationInfo.class, Integer.TYPE}).invoke(cls.getMethod("newInstance", new Class[]{Context.class}).invoke((Object) null, new Object[]{context}), new Object[]{applicationInfo, applicationInfo, Integer.valueOf(Integer.valueOf(applicationInfo.uid).intValue() / 100000)});
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static String getAppSignatureMd5(ThemedBaseActivity themedBaseActivity) {
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, which is needed for packageInfo.signatures
            // to be filled in.
            PackageInfo packageInfo = themedBaseActivity.getPackageManager().getPackageInfo(themedBaseActivity.getPackageName(), 64);
            MessageDigest instance = MessageDigest.getInstance("MD5");
            Signature[] signatureArr = packageInfo.signatures;
            if (signatureArr != null && signatureArr.length > 0) {
                byte[] digest = instance.digest(signatureArr[0].toByteArray());
                StringBuilder builder = new StringBuilder();
                for (byte b : digest) {
                    // OR-ing the unsigned byte with 256 forces three hex digits, and substring(1,
                    // 3) keeps the last two. So 0x0A becomes "10a" and then "0a", and every byte
                    // gives exactly two digits before the final upper-casing.
                    builder.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
                }
                return builder.toString().toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the package has no signatures or when any step threw.
        return "";
    }

    public static boolean isChromeInstalled(Context context) {
        boolean chromeEnabled = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo("com.android.chrome", 0);
            // A missing package makes getPackageInfo or getApplicationInfo throw, and the catch
            // returns false. True needs the package to exist and its application to be enabled.
            if (packageInfo == null) {
                return false;
            }
            if (packageManager.getApplicationInfo("com.android.chrome", 0).enabled) {
                chromeEnabled = true;
            }
            return chromeEnabled;
        } catch (Exception ignored) {
        }
        return chromeEnabled;
    }

    public static void setSecureFlag(Activity activity, boolean secure) {
        if (secure) {
            // 8192 is WindowManager.LayoutParams.FLAG_SECURE. Each branch reads the current flags
            // first, so the window is only changed when the state actually differs.
            if ((activity.getWindow().getAttributes().flags & 8192) != 0) {
                return;
            }
            activity.getWindow().addFlags(8192);
            return;
        }
        if ((activity.getWindow().getAttributes().flags & 8192) == 0) {
            return;
        }
        activity.getWindow().clearFlags(8192);
    }
}
