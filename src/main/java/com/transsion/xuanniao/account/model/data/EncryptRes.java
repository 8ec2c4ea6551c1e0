package com.transsion.xuanniao.account.model.data;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.account.RequestHeader;

/**
 * The reply of a "-crypt" path: an AES key wrapped with the device public key ({@link #key}), the
 * AES/GCM data and its IV, the server time, and a SHA-256 check of "key|iv|data|timestamp".
 */
public class EncryptRes implements Serializable {
    public String key;
    public String iv;
    public String data;
    public long timestamp;
    public String sign;

    public static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether the reply is whole: its check matches its content. */
    public boolean checkSign() {
        if (key == null || iv == null || data == null || sign == null) {
            return false;
        }
        return sign.equals(sha256(key + "|" + iv + "|" + data + "|" + timestamp));
    }

    /** The data decrypted with the key unwrapped by the device private key of the header. */
    public String dataJson(RequestHeader header) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, header.privateKey);
        byte[] aesKey = rsa.doFinal(Base64.decode(key, Base64.NO_WRAP));
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
                new GCMParameterSpec(128, Base64.decode(iv, Base64.NO_WRAP)));
        return new String(aes.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /** Whether the decrypted data answers this request: it carries back the request's nonce. */
    public boolean isSafe(String json, String nonce) {
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            return nonce != null && object.has("nonce") && nonce.equals(object.get("nonce").getAsString());
        } catch (Exception e) {
            return false;
        }
    }
}
