package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** Registers the device's public key (Base64 X.509) under its key id. */
public class ApplyKeyReq implements Serializable {
    public String publicKey1061;
    public String keyId;
    public String deviceId;
}
