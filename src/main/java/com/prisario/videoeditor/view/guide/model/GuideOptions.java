/*
 * Holds, per highlight, a click listener and a tip, both filled only through the nested Builder
 * since the fields have no public setters.
 */
package com.prisario.videoeditor.view.guide.model;

import android.view.View;

import guidetip.GuideTip;
import guidelayout.AnchoredGuideLayout;

/** Options of one highlight in a coach-mark page: its click listener and the tip shown beside it. */
public class GuideOptions {

    private View.OnClickListener onClickListener;
    private GuideTip tip;

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public GuideTip getTip() {
        return tip;
    }

    public static class Builder {

        private final GuideOptions options = new GuideOptions();

        public Builder setOnClickListener(View.OnClickListener listener) {
            options.onClickListener = listener;
            return this;
        }

        public Builder setTip(GuideTip tip) {
            options.tip = tip;
            return this;
        }

        /**
         * Writes the same tip field as setTip, so whichever of the two is called last wins.
         */
        public Builder setRelativeGuide(AnchoredGuideLayout layout) {
            options.tip = layout;
            return this;
        }

        /**
         * Returns the one instance this builder fills, so setters called after build still change
         * it.
         */
        public GuideOptions build() {
            return options;
        }
    }
}
