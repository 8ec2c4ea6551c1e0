/*
 * Reads a debug test-mode system property and builds a JSON summary of which profile fields an
 * account has filled in.
 */
package app.format;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.transsion.xuanniao.account.model.data.AccountRes;

import java.lang.reflect.Method;
import java.util.HashMap;

public final class UserProfileUtils {

    /**
     * Calls SystemProperties.getBoolean by reflection with a default of false. Because that method
     * is static, the receiver passed to invoke is ignored. Reflection failures return FALSE, while
     * an IllegalArgumentException is rethrown to the caller.
     */
    public static Boolean isTestMode(Context context) throws IllegalArgumentException {
        try {
            Class<?> loadClass = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method method = loadClass.getMethod("getBoolean", new Class[]{String.class, Boolean.TYPE});
            String str = new String("debug.palmsdk.test_mode");
            Boolean bool = new Boolean(false);
            return (Boolean) method.invoke(loadClass, new Object[]{str, bool});
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }

    /**
     * A null account gives "". Otherwise each key maps to 1 when its field is filled and 0 when it
     * is not. IC is the inverse: it is 1 once no username changes remain. SS counts gender -1 as
     * unset. Gson writes the keys in HashMap order, which is not fixed.
     */
    public static String buildProfileCompleteness(AccountRes res) {
        if (res == null) {
            return "";
        }
        HashMap hashMap = new HashMap();
        Gson gson = new Gson();
        hashMap.put("AS", Integer.valueOf(!TextUtils.isEmpty(res.avatarUrl) ? 1 : 0));
        hashMap.put("IC", Integer.valueOf(res.usernameModifyRemainTimes > 0 ? 0 : 1));
        hashMap.put("NE", Integer.valueOf(!TextUtils.isEmpty(res.fullName) ? 1 : 0));
        hashMap.put("SS", Integer.valueOf(res.getGender().intValue() != -1 ? 1 : 0));
        hashMap.put("BS", Integer.valueOf(!TextUtils.isEmpty(res.birthday) ? 1 : 0));
        hashMap.put("CS", Integer.valueOf(!TextUtils.isEmpty(res.state) ? 1 : 0));
        hashMap.put("SN", Integer.valueOf(!TextUtils.isEmpty(res.signature) ? 1 : 0));
        hashMap.put("DS", Integer.valueOf(res.haveAddress ? 1 : 0));
        hashMap.put("NN", Integer.valueOf(!TextUtils.isEmpty(res.nickname) ? 1 : 0));
        return gson.toJson(hashMap);
    }
}
