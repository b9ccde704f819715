package app.util2;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * util class for creating drawable indicating different states
 */
public class StateDrawableUtils
{
    /**
     * A negative attribute id matches when that state is absent, e.g. DISABLED_STATE matches views
     * that are not enabled.
     */
    public static final int[] PRESSED_ENABLED_STATE = {android.R.attr.state_pressed,
            android.R.attr.state_enabled},

    SELECTED_ENABLED_STATE = {android.R.attr.state_selected, android.R.attr.state_enabled}

    , CHECKED_ENABLED_STATE = {android.R.attr.state_checked, android.R.attr.state_enabled}

    , UNCHECKED_STATE = {-android.R.attr.state_checked}

    , FOCUSED_ENABLED_STATE = {android.R.attr.state_focused, android.R.attr.state_enabled},

    DISABLED_STATE = {-android.R.attr.state_enabled},

    ENABLED_STATE = {android.R.attr.state_enabled},

    EMPTY_STATE = new int[0];

    /**
     * create colorstatelist which distinguishes disabled and enabled state
     *
     * @param normal   default color
     * @param disabled the color used when such button is disabled
     */
    public static ColorStateList createEnabledColorList(int normal, int disabled)
    {
        // ColorStateList uses the first matching entry, so the disabled colour must come before
        // enabled.
        return new ColorStateList(new int[][]{DISABLED_STATE, ENABLED_STATE}
                , new int[]{disabled, normal});
    }

    /**
     * create disabled-enabled state drawable
     *
     * @param normal   default drawable
     * @param disabled the drawable used when disabled
     */
    public static Drawable createEnabledDrawable(Drawable normal, Drawable disabled)
    {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Order matters: the first matching state wins, and EMPTY_STATE matches everything, so it
        // must be added last.
        stateListDrawable.addState(DISABLED_STATE, disabled);
        stateListDrawable.addState(EMPTY_STATE, normal);
        stateListDrawable.setState(EMPTY_STATE);
        return stateListDrawable;
    }

    /**
     * create colorstatelist in order to determine button if is focused
     *
     * @param normal  default color
     * @param focused the color used when user focus such button
     */
    public static ColorStateList createFocusedColorList(int normal, int focused)
    {
        // A disabled view matches neither entry and falls back to the list's default colour.
        return new ColorStateList(new int[][]{FOCUSED_ENABLED_STATE, ENABLED_STATE}
                , new int[]{focused, normal});
    }

    /**
     * create press-none press simple color drawable
     *
     * @param normal  default color
     * @param pressed the color used when user pressed such button
     */
    public static Drawable createPressedColorDrawable(int normal, int pressed)
    {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(PRESSED_ENABLED_STATE
                , new ColorDrawable(pressed));
        stateListDrawable.addState(EMPTY_STATE
                , new ColorDrawable(normal));
        stateListDrawable.setState(EMPTY_STATE);
        return stateListDrawable;
    }

    /**
     * create select-deselect colorstatelist for viewpager indicator
     */
    public static ColorStateList createSelectedColorList(int deselect, int selected)
    {
        // EMPTY_STATE last acts as the fallback for every non-selected state.
        return new ColorStateList(new int[][]{SELECTED_ENABLED_STATE, EMPTY_STATE},
                new int[]{selected, deselect});
    }

    /**
     * create a colorstatelist which handles at least 3 states:disabled,selected and enabled
     *
     * @param deselect the color used when viewpagerindicator item is deselected
     * @param selected the color used when viewpagerindicator item is selected
     * @param disabled the color used when viewpagerindicator item is disabled
     */
    public static ColorStateList createDisabledColorList(int deselect, int selected, int disabled)
    {
        // Disabled is checked first so a selected but disabled item shows the disabled colour.
        return new ColorStateList(new int[][]{DISABLED_STATE, SELECTED_ENABLED_STATE,
                ENABLED_STATE},
                new int[]{disabled, selected, deselect});
    }

    /**
     * create a state list drawable which handles at least 3 states:disabled,selected and enabled
     *
     * @param normal   the drawable used when viewpagerindicator item is deselected
     * @param selected the drawable used when viewpagerindicator item is selected if param is null no selected state drawable will be set
     * @param disabled the drawable used when viewpagerindicator item is disabled if param is null no disabled state drawable will be set
     */
    public static Drawable createStateDrawable(@NonNull Drawable normal, @Nullable Drawable selected, @Nullable Drawable disabled)
    {
        StateListDrawable stateListDrawable = new StateListDrawable();

        if (disabled != null)
            stateListDrawable.addState(DISABLED_STATE, disabled);
        if (selected != null)
            stateListDrawable.addState(SELECTED_ENABLED_STATE, selected);

        // Added last as the catch-all; adding it earlier would hide the states after it.
        stateListDrawable.addState(EMPTY_STATE, normal);
        stateListDrawable.setState(EMPTY_STATE);
        return stateListDrawable;
    }

    public static ColorStateList createPressedColorList(int normal, int pressed)
    {
        return new ColorStateList(new int[][]{PRESSED_ENABLED_STATE, EMPTY_STATE},
                new int[]{pressed, normal});
    }

    public static ColorStateList createColorStateList(int normal, int pressed)
    {
        return createPressedColorList(normal, pressed);
    }

    public static ColorStateList createColorList(int normal, int pressed)
    {
        return createPressedColorList(normal, pressed);
    }

    public static Drawable createPressedDrawable(Drawable normal, Drawable pressed)
    {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(PRESSED_ENABLED_STATE, pressed);
        stateListDrawable.addState(EMPTY_STATE, normal);
        stateListDrawable.setState(EMPTY_STATE);
        return stateListDrawable;
    }

    public static ColorStateList enabledColorList(int normal, int disabled)
    {
        return createEnabledColorList(normal, disabled);
    }

    public static Drawable enabledDrawable(Drawable normal, Drawable disabled)
    {
        return createEnabledDrawable(normal, disabled);
    }

    public static ColorStateList focusedColorList(int normal, int focused)
    {
        return createFocusedColorList(normal, focused);
    }

    public static ColorStateList selectedColorList(int deselect, int selected)
    {
        return createSelectedColorList(deselect, selected);
    }

    public static Drawable selectedDrawable(@NonNull Drawable normal, @Nullable Drawable selected, @Nullable Drawable disabled)
    {
        return createStateDrawable(normal, selected, disabled);
    }
}
