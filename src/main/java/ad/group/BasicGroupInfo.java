/*
 * Captures a group name and two flags once, at construction, and renders them as "label:value"
 * strings in describe(). The enterAdExecuted flag is read from AdManager only here, so later
 * changes to that state are not reflected.
 */
package ad.group;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.adv.SplashShower;
import app.config3.AdManager;

public class BasicGroupInfo {
    private final String groupName;
    private final boolean finishActivityWhenAdOpened;
    private final boolean enterAdExecuted;

    /**
     * params must be non-null; isAutoFinish is read once here, not on each describe() call.
     */
    public BasicGroupInfo(String groupName, SplashShower params) {
        this.groupName = groupName;
        this.finishActivityWhenAdOpened = params.isAutoFinish();
        this.enterAdExecuted = AdManager.isAdsInitialized();
    }

    @NonNull
    public List<String> describe() {
        List<String> decors = new ArrayList<>();
        decors.add("groupName:" + groupName);
        decors.add("finishActivityWhenAdOpened:" + finishActivityWhenAdOpened);
        decors.add("enterAdExecuted:" + enterAdExecuted);
        return decors;
    }
}
