/*
 * Layout resource id inflated as the custom view of the install-ready dialog.
 */
package app.update;

public final class LayoutIds {
	public static final int updateDialogLayoutId = 2131559082;
}
