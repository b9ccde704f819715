/*
 * Holds four int constants given as literal values under style-id names.
 */
package app.util2;

public final class StyleResources {
    public static final int firstStyleId = 2131951910;
    public static final int secondStyleId = 2131951917;

    public static final int thirdStyleId = 2131951918;
    public static final int fourthStyleId = 2131951921;

}
