/*
 * Extends the page model so each inherited setter used in a chain returns a GuideBuilder, and
 * builder-only calls can follow it.
 */
package com.prisario.videoeditor.view.guide.model;

import android.view.View;

/** A coach-mark page under the name its other callers use, with setCancelOnTouchOutside. */
public class GuideBuilder extends HighlightPage {

    public static GuideBuilder newInstance() {
        return new GuideBuilder();
    }

    @Override
    public GuideBuilder addHighLight(View view, HighLight.Shape shape, GuideOptions options) {
        super.addHighLight(view, shape, options);
        return this;
    }

    @Override
    public GuideBuilder setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        return this;
    }

    /**
     * Maps touch-outside cancelling onto the page's everywhereCancelable flag, which starts out
     * true.
     */
    public GuideBuilder setCancelOnTouchOutside(boolean cancelable) {
        setEverywhereCancelable(cancelable);
        return this;
    }
}
