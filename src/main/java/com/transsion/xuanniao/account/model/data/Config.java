package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** The tokens of the signed-in account. */
public class Config implements Serializable {
    public String token;
    public String refreshToken;
}
