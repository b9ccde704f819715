/*
 * Collects the color resource ids used across the editor panels in one class. Each field is a
 * resource id, not an ARGB value. Resolve it with Context.getColor or ContextCompat.getColor
 * first. Passed where a color int is expected, it draws a wrong color with no error.
 */
package app.resources2;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ColorIds {
    /**
     * Fields are kept in ASCII order, with capitals before underscores; keeping new ones in that
     * order makes a second name for the same resource easy to spot.
     */
    public static final int adjustMask = R.color.adjustMask;
    public static final int backgroundFill = R.color.backgroundFill;
    public static final int blurAddBackground = R.color.blurAddBackground;
    public static final int borderSelected = R.color.borderSelected;
    public static final int bubbleBackgroundFirst = R.color.bubbleBackgroundFirst;
    public static final int bubbleBackgroundFourth = R.color.bubbleBackgroundFourth;
    public static final int bubbleBackgroundSecond = R.color.bubbleBackgroundSecond;
    public static final int bubbleBackgroundThird = R.color.bubbleBackgroundThird;
    public static final int buttonBackground = R.color.buttonBackground;
    public static final int buttonBackgroundAlt = R.color.buttonBackgroundAlt;
    public static final int collageBorder = R.color.collageBorder;
    public static final int colorAccent = R.color.colorAccent;
    /**
     * Points at the same R.color.colorPrimary as app.res.ids.ColorRes.colorPrimary, so both names
     * give one id, and a change to that color resource shows through either.
     */
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int colorSelected = R.color.colorSelected;
    public static final int colorTheme = R.color.colorTheme;
    public static final int cursorDot = R.color.cursorDot;
    public static final int defaultColor = R.color.defaultColor;
    public static final int dialog_button_text = R.color.dialog_button_text;
    public static final int editorBackground = R.color.editorBackground;
    public static final int editorTheme = R.color.editorTheme;
    public static final int fc_editor_panel_seekbar_main_1 = R.color.fc_editor_panel_seekbar_main_1;
    public static final int guideLine = R.color.guideLine;
    public static final int highlight = R.color.highlight;
    public static final int iconTint = R.color.iconTint;
    public static final int itemBackground = R.color.itemBackground;
    public static final int item_normal = R.color.item_normal;
    public static final int item_selected = R.color.item_selected;
    public static final int loadingColor = R.color.loadingColor;
    public static final int previewBackground = R.color.previewBackground;
    /**
     * selectedBorder and selected_border, like selectedColor and selected_color, point at
     * different R entries; they are separate resources, so editing one color leaves the other
     * unchanged.
     */
    public static final int selectedBorder = R.color.selectedBorder;
    public static final int selectedColor = R.color.selectedColor;
    public static final int selected_border = R.color.selected_border;
    public static final int selected_color = R.color.selected_color;
    public static final int selected_item = R.color.selected_item;
    public static final int strokeColor = R.color.strokeColor;
    public static final int themeColor = R.color.themeColor;
    public static final int thumbBackground = R.color.thumbBackground;
    public static final int thumbPickerBackground = R.color.thumbPickerBackground;
    public static final int unselected_color = R.color.unselected_color;
}
