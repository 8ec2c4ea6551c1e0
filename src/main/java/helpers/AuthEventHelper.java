package helpers;

import android.os.Bundle;

import com.transsion.palmsdk.data.PalmAuthRequest;

/** The parameters every account SDK auth event carries: the asking app's id and the SDK version. */
public final class AuthEventHelper {
    public static void putRequestInfo(PalmAuthRequest request, Bundle bundle) {
        bundle.putString("appid", request.getAuthParam().getAppid());
        bundle.putString("version", "2.0.0.48");
    }
}
