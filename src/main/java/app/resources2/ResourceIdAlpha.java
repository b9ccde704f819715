package app.resources2;

/**
 * This is a compile-time constant, so Java copies its value into every class that reads it.
 * Changing it takes effect only after those readers are recompiled.
 */
public final class ResourceIdAlpha {

    // Generated resource id.
    public static final int resourceId = 0x7f01000c;
} // end class
