/*
 * Holds fixed integer resource identifiers for four text strings as literal static constants.
 */
package app.res.ids;

/** 문자열 리소스 ID. */
public final class TextIds {

    public static final int okText = 2131951910;

    public static final int cancelText = 2131951921;

    public static final int deleteText = 2131951927;

    public static final int saveText = 2131952020;

}
