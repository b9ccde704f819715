/*
 * Stand-in for libpag (Tencent PAG animation renderer, not served by Maven Central): a plain
 * replacement with only the members this app calls. It renders nothing; files load as
 * compositions of a fixed size and length, so the code that times and places them runs.
 */
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PAGImageView extends View {

    private String path;
    private int repeatCount;
    private boolean playing;

    public PAGImageView(Context context) {
        super(context);
    }

    public PAGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the PAG file at path; false when there is none. */
    public boolean setPath(String path) {
        this.path = path;
        // Checks only that the file exists; libpag also fails on an unreadable PAG file.
        return path != null && new java.io.File(path).isFile();
    }

    public String getPath() {
        return path;
    }

    public void setRepeatCount(int count) {
        this.repeatCount = count;
    }

    public int repeatCount() {
        return repeatCount;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
