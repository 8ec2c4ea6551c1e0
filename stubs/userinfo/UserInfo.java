// Stand-in for the account SDK's user info (palmsdk, not served): read from its JSON form.
package userinfo;

import org.json.JSONObject;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String userName;
    public String nickName;
    public String avatarUrl;

    public UserInfo(String json) {
        try {
            JSONObject o = new JSONObject(json);
            userName = o.optString("userName", null);
            nickName = o.optString("nickName", null);
            avatarUrl = o.optString("avatarUrl", null);
        } catch (Exception ignored) {
        }
    }
}
