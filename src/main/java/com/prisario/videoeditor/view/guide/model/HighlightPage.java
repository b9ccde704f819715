/*
 * Collects highlights in insertion order through chainable setters, and keeps a background colour
 * and a tap-dismiss flag that readers get through the getters.
 */
package com.prisario.videoeditor.view.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One page of a coach-mark guide: its highlights, background colour and whether a tap dismisses it. */
public class HighlightPage {

    private final List<HighLight> highLights = new ArrayList<>();
    /**
     * The default background is black with alpha 0xb2 in the ARGB int format.
     */
    private int backgroundColor = 0xb2000000;
    private boolean everywhereCancelable = true;

    public static HighlightPage newInstance() {
        return new HighlightPage();
    }

    public HighlightPage addHighLight(View view, HighLight.Shape shape, GuideOptions options) {
        // Duplicates are kept: adding the same view twice gives two highlights.
        highLights.add(new HighLight(view, shape, options));
        return this;
    }

    public HighlightPage setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public HighlightPage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter this page.
     */
    public List<HighLight> getHighLights() {
        return highLights;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }
}
