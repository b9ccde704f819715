package app.util2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Message digests as lower-case hex strings.
 */
public class HashUtils {
    /**
     * MD5 of the UTF-8 bytes; an empty string when the digest is unavailable.
     */
    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null text throws here and is caught, so it also yields an empty string.
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes positive, so every byte gives exactly two
                // hex digits.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            Logger.error("HashUtils", e);
            return "";
        }
    }
}
