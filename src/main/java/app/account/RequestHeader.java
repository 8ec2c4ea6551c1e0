package app.account;

import java.security.PrivateKey;

/**
 * What signs one request to a "-crypt" path and reads its reply: the device key (id and private
 * key) and a fresh nonce ({@link #key}) that the reply must carry back.
 */
public class RequestHeader {
    public String key;
    public String keyId;
    public String verifyId;
    public PrivateKey privateKey;
}
