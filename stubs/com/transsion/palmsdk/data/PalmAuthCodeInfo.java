// Stand-in for the account SDK's auth-code info (com.transsion.palmsdk.data, not served): read
// from its JSON form.
package com.transsion.palmsdk.data;

import org.json.JSONObject;

public class PalmAuthCodeInfo extends PalmAuthInfo {
    public String authCode;
    public String openid;

    public PalmAuthCodeInfo(String json) {
        try {
            JSONObject o = new JSONObject(json);
            authCode = o.optString("auth_code", null);
            openid = o.optString("open_id", null);
        } catch (Exception ignored) {
        }
    }
}
