/*
 * Reads and writes the time of the last consent request in the private PrivacyPolicy preferences;
 * the read gives 0 until a time is stored, and the write uses apply, which is asynchronous.
 */
package privacy;

import android.content.Context;

public class PrivacyPolicyStore {
    public static long getConsentRequestTime(Context context) {
        return context.getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).getLong("consent_request_time", 0);
    }

    public static void setConsentRequestTime(Context context, long time) {
        context.getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).edit().putLong("consent_request_time", time).apply();
    }
}
