// Stand-in for the account SDK's extended user info (palmsdk, not served): adds the open id.
package userinfo;

import org.json.JSONObject;

public class ExtendedUserInfo extends UserInfo {
    public String openId;

    public ExtendedUserInfo(String json) {
        super(json);
        try {
            openId = new JSONObject(json).optString("openId", null);
        } catch (Exception ignored) {
        }
    }
}
