/*
 * Takes a snapshot of a DefaultShower's display settings under a group name and lists them as
 * "label:value" strings. The two base flags come from any DefaultShower. The interval fields are
 * filled from params only when it is a LimitShower; otherwise they take fixed fallback values. All
 * fields are final, so the snapshot does not follow later changes to params.
 */
package ad.group;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.adv.DefaultShower;
import app.adv.LimitShower;

public class IntervalGroupInfo {
        private final String groupName;
        private final boolean finishActivityWhenAdOpened;
        private final boolean showGiftAdWhenFailed;
        private final String intervalClassify;
        private final String intervalType;
        private final boolean showInterstitialAd;
        private final int defaultIntervalCount;
        private final int firstIntervalCount;
        private final int firstIntervalCountIfEnterAdShown;
        private final int incrementIntervalCount;

        public IntervalGroupInfo(String groupName, DefaultShower params) {
            this.groupName = groupName;

            this.finishActivityWhenAdOpened = params.isCloseOnShow();
            this.showGiftAdWhenFailed = params.isGiftEnabled();

            // The LimitShower subclass carries the interval settings; each getter is copied once
            // into its matching field.
            if (params instanceof LimitShower) {
                LimitShower limitedParams = (LimitShower) params;
                this.intervalClassify = limitedParams.getPlacementKey();
                this.intervalType = limitedParams.getSceneKey();
                this.showInterstitialAd = limitedParams.isLimitEnabled();
                this.defaultIntervalCount = limitedParams.getIntervalLimit();
                this.firstIntervalCount = limitedParams.getFirstInterval();
                this.firstIntervalCountIfEnterAdShown = limitedParams.getPendingCount();
                this.incrementIntervalCount = limitedParams.getStepValue();
            } else {
                this.intervalClassify = null;
                this.intervalType = null;

                this.showInterstitialAd = false;
                this.defaultIntervalCount = -1;
                this.firstIntervalCount = -1;
                this.firstIntervalCountIfEnterAdShown = -1;
                this.incrementIntervalCount = 1;
            }
        }

        @NonNull
        public List<String> describe() {
            // Entries keep a fixed order. Null keys print as "null" through string concatenation,
            // e.g. "intervalClassify:null" for a plain DefaultShower.
            List<String> decors = new ArrayList<>();
            decors.add("groupName:" + groupName);
            decors.add("finishActivityWhenAdOpened:" + finishActivityWhenAdOpened);
            decors.add("showGiftAdWhenFailed:" + showGiftAdWhenFailed);
            decors.add("showInterstitialAd:" + showInterstitialAd);
            decors.add("intervalClassify:" + intervalClassify);
            decors.add("intervalType:" + intervalType);
            decors.add("defaultIntervalCount:" + defaultIntervalCount);
            decors.add("firstIntervalCount:" + firstIntervalCount);
            decors.add("firstIntervalCountIfEnterAdShown:" + firstIntervalCountIfEnterAdShown);
            decors.add("incrementIntervalCount:" + incrementIntervalCount);
            return decors;
        }
    }
