/*
 * A serializable request that holds the fields for exchanging an authorization code for a token.
 * It has only setters and no getters, so its values are filled one field at a time before the
 * object is serialized.
 */
package com.transsion.xuanniao.account.auth.data;

import java.io.Serializable;

/** OAuth code exchange: the client, the code from /oauth/authorize and the grant type. */
public class AuthTokenReq implements Serializable {
    private String clientId;
    private String redirectUri;
    private String scope;
    private String code;
    private String grantType;

    public void setClientId(String clientId) { this.clientId = clientId; }

    public void setRedirectUri(String redirectUri) { this.redirectUri = redirectUri; }

    public void setScope(String scope) { this.scope = scope; }

    public void setCode(String code) { this.code = code; }

    public void setGrantType(String grantType) { this.grantType = grantType; }
}
