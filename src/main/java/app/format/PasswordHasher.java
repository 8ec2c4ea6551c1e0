package app.format;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The form a password is sent in: lower-case hex SHA-256 of its text. */
public final class PasswordHasher {
    public static String hash(String password) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
