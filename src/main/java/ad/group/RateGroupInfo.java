/*
 * Copies an ExitShower's rate and exit dialog settings, including the theme flag from its flag
 * config, into final fields. describe() lists them as "label:value" strings.
 */
package ad.group;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.adv.ExitShower;

public class RateGroupInfo {
    private final String groupName;
    private final boolean showRateDialog;
    private final boolean showExitDialog;
    private final boolean showRateGift;
    private final boolean blackTheme;

    public RateGroupInfo(String groupName, ExitShower params) {
        this.groupName = groupName;
        this.showRateDialog = params.isEnabled();
        this.showExitDialog = params.isExitOnBack();
        this.showRateGift = params.isGiftOnly();
        // Both params and its flag config must be non-null here.
        this.blackTheme = params.getFlagConfig().isBlackTheme();
    }

    @NonNull
    public List<String> describe() {
        // The output order is groupName, showRateDialog, showRateGift, showExitDialog, blackTheme,
        // which differs from the field declaration order.
        List<String> decors = new ArrayList<>();
        decors.add("groupName:" + groupName);
        decors.add("showRateDialog:" + showRateDialog);
        decors.add("showRateGift:" + showRateGift);
        decors.add("showExitDialog:" + showExitDialog);
        decors.add("blackTheme:" + blackTheme);
        return decors;
    }
}
