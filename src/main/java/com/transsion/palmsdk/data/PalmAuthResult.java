/*
 * Holds the outcome of an authorization as optional user info plus either an auth-code record or a
 * token record. It is built either from an access token with user-info JSON or from a result
 * Bundle. Each getter checks the runtime type of the stored record and returns null, or 0 for the
 * expiry, when that kind of record is absent.
 */
package com.transsion.palmsdk.data;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

import userinfo.ExtendedUserInfo;
import userinfo.UserInfo;

public class PalmAuthResult implements Serializable {
    private PalmAuthInfo authInfo;
    private UserInfo userInfo;

    public PalmAuthResult(String accessToken,String userInfoJson){
        // Stays null when there is no user-info JSON; org.json's put with a null value drops the
        // key, so the token JSON then has no open_id.
        String open_id = null;
        if (!TextUtils.isEmpty(userInfoJson)){
            userInfo = new ExtendedUserInfo(userInfoJson);
            open_id = ((ExtendedUserInfo) userInfo).openId;
        }
        try {
            authInfo = new PalmTokenInfo(new JSONObject().put("access_token", accessToken)
                    .put("open_id", open_id).toString());
        } catch (Exception e) {
            // authInfo stays unset if the token JSON cannot be built
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        if (userInfo != null){
            sb.append("userName = ").append(userInfo.userName).append(";");
            sb.append("nickName = ").append(userInfo.nickName).append(";");
        }
        if (authInfo != null){
            // Anything that is not an auth-code record is cast to the token record; the
            // constructors only ever create these two kinds.
            if (authInfo instanceof PalmAuthCodeInfo){
                sb.append("auth_code = ").append(((PalmAuthCodeInfo) authInfo).authCode).append(";");
            }else {
                sb.append("access_token = ").append(((PalmTokenInfo) authInfo).access_token).append(";");
            }
        }
        return sb.toString();
    }

    /**
     * A missing key gives a null string, which counts as empty, so that field stays null.
     */
    public PalmAuthResult(Bundle bundle){
        String userInfo = bundle.getString("user_info");
        if (!TextUtils.isEmpty(userInfo)){
            // The type is picked by a substring test: any user-info text containing "phone" or
            // "email", for example {"email":"x"}, gets the extended form.
            this.userInfo = (userInfo.contains("phone") || userInfo.contains("email"))?
                    new ExtendedUserInfo(userInfo):new UserInfo(userInfo);
        }
        String tokenInfo = bundle.getString("token_info");
        if (!TextUtils.isEmpty(tokenInfo)){
            // Token text containing "auth_code" anywhere is treated as an auth-code record; all
            // other token text becomes a token record.
            authInfo = tokenInfo.contains("auth_code")?
                    new PalmAuthCodeInfo(tokenInfo):new PalmTokenInfo(tokenInfo);
        }
    }

    public String getAvatarUrl(){
        return userInfo == null?null:userInfo.avatarUrl;
    }

    public String getRefreshToken(){
        return authInfo instanceof PalmTokenInfo ?((PalmTokenInfo) authInfo).refresh_token:null;
    }

    public String getAccessToken(){
        return authInfo instanceof PalmTokenInfo ?((PalmTokenInfo) authInfo).access_token:null;
    }

    public String getAuthCode(){
        return authInfo instanceof PalmAuthCodeInfo?((PalmAuthCodeInfo) authInfo).authCode:null;
    }

    public int getExpiresIn(){
        return authInfo instanceof PalmTokenInfo?((PalmTokenInfo) authInfo).expires_in:0;
    }

    public String getNickName(){
        return userInfo == null ?null : userInfo.nickName;
    }

    public String getOpenid(){
        return authInfo instanceof PalmAuthCodeInfo?
                ((PalmAuthCodeInfo) authInfo).openid:
                authInfo instanceof PalmTokenInfo ?((PalmTokenInfo) authInfo).openid:null;
    }

    public String getUserName(){
        return userInfo == null ?null : userInfo.userName;
    }
}
