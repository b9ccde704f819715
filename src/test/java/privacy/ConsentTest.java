/*
 * Calls UmpHelper.checkPrivacyPolicy three times on one Robolectric activity with the same
 * ConsentOptions, and reads the UMP consent status after each call to tell a real request from a
 * skipped one; between calls the status is reset or the stored request time is moved back.
 */
package privacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The consent request runs once, is not asked again within a day, and runs again after it. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Test
    public void consentIsAskedOncePerDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentInformation info = UserMessagingPlatform.getConsentInformation(activity);
        List<Integer> results = new ArrayList<>();
        ConsentOptions options = new ConsentOptions().setCallback(results::add);

        UmpHelper.checkPrivacyPolicy(activity, options);
        // Runs the work the check posted to the main looper, so the status and the callback are
        // settled before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, info.getConsentStatus());

        // reset() sets the status back to UNKNOWN, so the next assertion shows whether the second
        // check sent a request at all.
        info.reset();
        UmpHelper.checkPrivacyPolicy(activity, options);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("not asked again within the day", ConsentInformation.ConsentStatus.UNKNOWN, info.getConsentStatus());

        // 25 hours back puts the last request just past a day, so the next check has to request
        // again.
        PrivacyPolicyStore.setConsentRequestTime(activity, System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        UmpHelper.checkPrivacyPolicy(activity, options);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, info.getConsentStatus());
        // Three results mean the callback ran on every call, including the second one that skipped
        // the request.
        assertEquals(3, results.size());
    }
}
