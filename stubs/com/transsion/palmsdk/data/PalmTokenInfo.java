// Stand-in for the account SDK's token info (com.transsion.palmsdk.data, not served): read from
// its JSON form.
package com.transsion.palmsdk.data;

import org.json.JSONObject;

public class PalmTokenInfo extends PalmAuthInfo {
    public String access_token;
    public String refresh_token;
    public int expires_in;
    public String openid;

    public PalmTokenInfo(String json) {
        try {
            JSONObject o = new JSONObject(json);
            access_token = o.optString("access_token", null);
            refresh_token = o.optString("refresh_token", null);
            expires_in = o.optInt("expires_in");
            openid = o.optString("open_id", null);
        } catch (Exception ignored) {
        }
    }
}
