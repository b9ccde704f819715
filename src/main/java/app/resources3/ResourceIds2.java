/*
 * Gives sixteen drawable resource ids, eight particle drawables and eight frame drawables, as
 * public int constants in this package, each read from the generated R class; the final class
 * holds nothing besides these values.
 */
package app.resources3;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ResourceIds2 {
    /**
     * Particle fields are numbered 1 to 8, each matching the drawable with the same suffix.
     */
    public static final int particleDrawable1 = R.drawable.particle_drawable1;
    public static final int particleDrawable2 = R.drawable.particle_drawable2;
    public static final int particleDrawable3 = R.drawable.particle_drawable3;
    public static final int particleDrawable4 = R.drawable.particle_drawable4;
    public static final int particleDrawable5 = R.drawable.particle_drawable5;
    public static final int particleDrawable6 = R.drawable.particle_drawable6;
    public static final int particleDrawable7 = R.drawable.particle_drawable7;
    public static final int particleDrawable8 = R.drawable.particle_drawable8;
    /**
     * Frame fields are numbered from 0, so resourceFrame7 is the eighth frame and maps to
     * resource_frame7.
     */
    public static final int resourceFrame0 = R.drawable.resource_frame0;
    public static final int resourceFrame1 = R.drawable.resource_frame1;
    public static final int resourceFrame2 = R.drawable.resource_frame2;
    public static final int resourceFrame3 = R.drawable.resource_frame3;
    public static final int resourceFrame4 = R.drawable.resource_frame4;
    public static final int resourceFrame5 = R.drawable.resource_frame5;
    public static final int resourceFrame6 = R.drawable.resource_frame6;
    public static final int resourceFrame7 = R.drawable.resource_frame7;
}
