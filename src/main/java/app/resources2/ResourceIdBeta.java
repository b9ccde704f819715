package app.resources2;

/**
 * Like the other holder, this is a compile-time constant that is copied into its readers. Its
 * second byte, 0x07, differs from the table's 0x08, so it never equals any table entry.
 */
public final class ResourceIdBeta {

    // Generated resource id.
    public static final int resourceId = 0x7f070685;
} // end class
