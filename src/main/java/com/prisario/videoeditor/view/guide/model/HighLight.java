/*
 * Pairs a view with its shape and options; all three are fixed in the constructor and only read
 * afterwards.
 */
package com.prisario.videoeditor.view.guide.model;

import android.view.View;

/** One highlighted view of a coach-mark page, with its shape and options. */
public class HighLight {

    /**
     * RECTANGLE is the only shape offered.
     */
    public enum Shape {
        RECTANGLE
    }

    private final View view;
    private final Shape shape;
    private final GuideOptions options;

    /**
     * No argument is checked, so null values are stored as given.
     */
    public HighLight(View view, Shape shape, GuideOptions options) {
        this.view = view;
        this.shape = shape;
        this.options = options;
    }

    public View getView() {
        return view;
    }

    public Shape getShape() {
        return shape;
    }

    public GuideOptions getOptions() {
        return options;
    }
}
