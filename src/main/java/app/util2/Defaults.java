package app.util2;

/**
 * Resource ids stored as fixed numbers; they must match the generated resources of this build.
 */
public final class Defaults {
       public static final int firstResId = 2131558530;
       public static final int secondResId = 2131558531;
       public static final int thirdResId = 2131558534; public static final int fourthResId = 2131558536;

}
