package com.transsion.xuanniao.account.model.data;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.Signature;

import app.account.RequestHeader;
import prefs.PreferencesHelper;

/**
 * The envelope of a request to a "-crypt" path: the body as JSON, the device key id, the nonce of
 * the header, the device time corrected by the server time difference, and the device's
 * SHA256withRSA signature of "data|nonce|timestamp".
 */
public class CommReq implements Serializable {
    public String keyId;
    public String nonce;
    public String verifyId;
    public long timestamp;
    public String data;
    public String sign;

    public static CommReq generateReq(Context context, RequestHeader header, Object body) {
        CommReq req = new CommReq();
        req.keyId = header.keyId;
        req.nonce = header.key;
        req.verifyId = header.verifyId;
        long diff = PreferencesHelper.get(context).preferences.getLong("key_time_diff", 0L);
        req.timestamp = System.currentTimeMillis() + diff;
        req.data = new Gson().toJson(body);
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(header.privateKey);
            signature.update((req.data + "|" + req.nonce + "|" + req.timestamp).getBytes(StandardCharsets.UTF_8));
            req.sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            req.sign = "";
        }
        return req;
    }
}
