/*
 * Treats only codes 200 through 299 as success.
 */
package network;

public class HttpStatusUtil {

    public static boolean isSuccessCode(int code) {
        return code >= 200 && code < 300;
    }

}
