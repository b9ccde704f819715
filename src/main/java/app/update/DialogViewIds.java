/*
 * Resource ids used to find the title, the message and the two buttons in the update dialog
 * layout.
 */
package app.update;

public final class DialogViewIds {
	public static final int cancelButtonId = 2131363912;
	public static final int confirmButtonId = 2131363913;
	public static final int messageId = 2131363914;
	public static final int titleId = 2131363915;
}
