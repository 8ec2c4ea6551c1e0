/*
 * Holds the sign-in reply, whose nested SdkToken carries the access token and the refresh token.
 */
package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** Reply of a sign-in: the tokens. */
public class LoginRes implements Serializable {
    public SdkToken sdkToken;

    public static class SdkToken implements Serializable {
        public String accessToken;
        public String refreshToken;
    }
}
