/*
 * Builds the content view of an alert-style dialog from a Params object and wires up its buttons.
 * createContentView gets a layout id from the params' style provider, inflates it and applies
 * padding. It then fills only the parts whose fields are set: title, message, custom view and up
 * to three buttons. showDialog and obtain first look in the shared dialog registry under a key
 * built from the params and activity, and build a new dialog only when none is found. Each button
 * click goes to the matching listener in Params, or dismisses the dialog when that listener is
 * null.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.DialogIds;
import app.util2.Defaults;
import app.util2.DensityUtil;
import app.util2.StateDrawableUtils;
import app.util2.ViewUtils;

public class CustomAlertDialog extends BaseDialog {

    /**
     * Makes the message view visible and styles it. The size is in pixels, since createDefault
     * converts sp to px. Line spacing is extra pixels plus a multiplier, which defaults to 1.2.
     */
    private void bindMessage(View contentView, Params params) {
        final TextView version = (TextView) contentView.findViewById(DialogIds.message);
        version.setVisibility(View.VISIBLE);
        version.setTextColor(params.messageTextColor);
        version.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.messageTextSize);
        version.setText(params.message);
        version.setLineSpacing(params.messageLineSpacingAdd, params.messageLineSpacingMultiplier);
    }

    /**
     * Does nothing when the activity is finishing. Otherwise it shows the registry dialog for the
     * same key if one exists, or a newly built one.
     */
    public static void showDialog(Activity activity, Params params) {
        if (activity.isFinishing()) return;
        String key = params.buildCacheKey(activity);
        BaseDialog dialog = DIALOG_REGISTRY.get(key);
        if (dialog == null) {
            dialog = new CustomAlertDialog(activity, params);
        }
        dialog.show();
    }

    /**
     * Does the same lookup as showDialog, but returns the dialog without showing it and skips the
     * finishing check, so the caller decides when to call show.
     */
    public static BaseDialog obtain(Activity activity, Params params) {
        String key = params.buildCacheKey(activity);
        BaseDialog dialog = DIALOG_REGISTRY.get(key);
        if (dialog == null) {
            dialog = new CustomAlertDialog(activity, params);
        }
        return dialog;
    }

    public CustomAlertDialog(Context context, Params params) {
        super(context, params);
    }

    /**
     * When a listener is set, it receives this dialog and BUTTON_NEGATIVE, and the dialog stays
     * open unless the listener dismisses it. With no listener, the click just dismisses the
     * dialog.
     */
    private void onNegativeButtonClick(Params params, View view) {
        if (params.negativeButtonListener != null) {
            params.negativeButtonListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        } else {
            dismiss();
        }
    }

    /**
     * Follows the same rule as the negative button, reporting BUTTON_NEUTRAL.
     */
    private void onNeutralButtonClick(Params params, View view) {
        if (params.neutralButtonListener != null) {
            params.neutralButtonListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
        } else {
            dismiss();
        }
    }

    /**
     * Follows the same rule again, reporting BUTTON_POSITIVE.
     */
    private void onPositiveButtonClick(Params params, View view) {
        if (params.positiveButtonListener != null) {
            params.positiveButtonListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        } else {
            dismiss();
        }
    }

    /**
     * Configures each button whose text is non-null and leaves the others as the layout defines
     * them. The panel is made visible as soon as any button is set, so with no texts it keeps its
     * layout visibility.
     */
    private void bindButtons(View contentView, Params params) {
        final View buttonPanel = contentView.findViewById(DialogIds.buttonPanel);
        if (params.negativeButtonText != null) {
            final TextView btn = (TextView) buttonPanel.findViewById(DialogIds.negativeButton);
            btn.setTextColor(params.negativeButtonColor);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.buttonTextSize);
            // With allCaps on, which the Params constructor sets, the label is upper-cased in the
            // default locale, so "Cancel" becomes "CANCEL".
            btn.setText(params.allCaps ? params.negativeButtonText.toUpperCase() : params.negativeButtonText);
            // A null typeface keeps whatever typeface the layout gives the button.
            if (params.buttonTypeface != null) {
                btn.setTypeface(params.buttonTypeface);
            }
            ViewUtils.setBackground(btn, params.negativeButtonBackground);
            // The lambda keeps a reference to params, so the listener is read from that object
            // when the click happens, not when the button is bound.
            btn.setOnClickListener(view -> onNegativeButtonClick(params, view));
            btn.setVisibility(View.VISIBLE);
            buttonPanel.setVisibility(View.VISIBLE);
        }

        if (params.neutralButtonText != null) {
            final TextView btn = (TextView) buttonPanel.findViewById(DialogIds.neutralButton);
            btn.setTextColor(params.neutralButtonColor);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.buttonTextSize);
            btn.setText(params.allCaps ? params.neutralButtonText.toUpperCase() : params.neutralButtonText);
            if (params.buttonTypeface != null) {
                btn.setTypeface(params.buttonTypeface);
            }
            ViewUtils.setBackground(btn, params.neutralButtonBackground);
            btn.setOnClickListener(view -> onNeutralButtonClick(params, view));
            btn.setVisibility(View.VISIBLE);
            buttonPanel.setVisibility(View.VISIBLE);
        }

        if (params.positiveButtonText != null) {
            final TextView btn = (TextView) buttonPanel.findViewById(DialogIds.positiveButton);
            btn.setTextColor(params.positiveButtonColor);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.buttonTextSize);
            if (params.buttonTypeface != null) {
                btn.setTypeface(params.buttonTypeface);
            }
            btn.setText(params.allCaps ? params.positiveButtonText.toUpperCase() : params.positiveButtonText);
            ViewUtils.setBackground(btn, params.positiveButtonBackground);
            btn.setOnClickListener(view -> onPositiveButtonClick(params, view));
            btn.setVisibility(View.VISIBLE);
            buttonPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the custom view to the custom panel at full width and wrapped height, using the four
     * margins from params, then shows the panel. The view must have no parent at this point, which
     * createContentView ensures.
     */
    private void bindCustomView(View contentView, Params params) {
        final FrameLayout container = (FrameLayout) contentView.findViewById(DialogIds.customPanel);
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((FrameLayout.LayoutParams) lp).topMargin = params.customViewTopMargin;
        ((FrameLayout.LayoutParams) lp).leftMargin = params.customViewLeftMargin;
        ((FrameLayout.LayoutParams) lp).rightMargin = params.customViewRightMargin;
        ((FrameLayout.LayoutParams) lp).bottomMargin = params.customViewBottomMargin;
        container.addView(params.customView, lp);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the title in its {@link TextView} with the configured color, size and typeface.
     */
    public void bindTitle(View contentView, Params params) {
        TextView titleTv = (TextView) contentView.findViewById(DialogIds.title);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setTextColor(params.titleTextColor);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.titleTextSize);
        titleTv.setText(params.title);
        if (params.titleTypeface != null) {
            titleTv.setTypeface(params.titleTypeface);
        }
    }

    @Override
    protected View createContentView(Context context, DialogParams commonParams) {
        // commonParams must be a CustomAlertDialog.Params, or this cast throws ClassCastException.
        Params params = (Params) commonParams;
        int layoutResId = params.styleProvider.resolve(params);
        // A layout id of 0 means no layout: an empty LinearLayout is returned and nothing is
        // bound.
        if (layoutResId == 0) {
            return new LinearLayout(context);
        }
        View contentView = View.inflate(context, layoutResId, null);
        contentView.setPadding(params.paddingLeft, params.paddingTop, params.paddingRight,
                params.paddingBottom);
        if (params.title != null) {
            bindTitle(contentView, params);
        }

        if (params.message != null) {
            bindMessage(contentView, params);
        }

        if (params.customView != null) {
            // A view can have only one parent, and addView throws if it already has one, so a
            // custom view reused from an earlier dialog is detached first.
            if (params.customView.getParent() != null) {
                ((ViewGroup)params.customView.getParent()).removeView(params.customView);
            }
            bindCustomView(contentView, params);
        }

        // bindButtons runs only when at least one button text is set; otherwise the button panel
        // is never touched.
        if (params.positiveButtonText != null || params.negativeButtonText != null || params.neutralButtonText != null) {
            bindButtons(contentView, params);
        }
        return contentView;
    }


    /**
     * Public, mutable settings for one dialog. Sizes and margins are pixel values and colors are
     * ARGB ints. A null title, message, view or button text means that part is not shown.
     */
    public static class Params extends DialogParams {
        public int titleTextSize;
        public int titleTextColor;

        public Typeface titleTypeface;
        public Typeface buttonTypeface;

        public float buttonTextSize;
        public float messageTextSize;
        public int messageTextColor;

        public String title;
        public String message;
        public View customView;

        public Drawable positiveButtonBackground;
        public Drawable negativeButtonBackground;
        public Drawable neutralButtonBackground;

        public int positiveButtonColor;
        public int negativeButtonColor;
        public int neutralButtonColor;

        public String positiveButtonText;
        public String negativeButtonText;
        public String neutralButtonText;

        public DialogInterface.OnClickListener positiveButtonListener;
        public DialogInterface.OnClickListener negativeButtonListener;
        public DialogInterface.OnClickListener neutralButtonListener;

        public float messageLineSpacingAdd;
        /**
         * Passed to setLineSpacing as the multiplier, with messageLineSpacingAdd as the extra
         * pixels. The defaults give 1.2 times normal spacing and no extra pixels.
         */
        public float messageLineSpacingMultiplier = 1.2f;

        public int customViewTopMargin;
        public int customViewLeftMargin;
        public int customViewRightMargin;
        public int customViewBottomMargin;

        /**
         * Sets the inherited defaults: labels upper-cased, dialog cancelable, and the default
         * alert style value.
         */
        public Params() {
            allCaps = true;
            cancelable = true;
            styleValue = Defaults.alertDialogStyle;
        }

        /**
         * Shorthand for createDefault with the light theme.
         */
        public static Params create(Context context) {
            return createDefault(context, false);
        }


        /**
         * Fills a Params with default sizes, typefaces, colors and pressed-state button
         * backgrounds. It converts dp and sp to pixels for the given context.
         */
        public static Params createDefault(Context context, boolean isDarkTheme) {
            Params params = new Params();
            params.paddingTop = DensityUtil.dpToPx(context, 24);
            params.titleTextSize = DensityUtil.spToPx(context, 20);
            params.messageTextSize = DensityUtil.spToPx(context, 16);
            params.buttonTextSize = DensityUtil.spToPx(context, 14);

            params.titleTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            params.buttonTypeface = Typeface.DEFAULT_BOLD;

            params.messageTextColor = 0xff666666;

            // The pressed overlay uses the RGB of the button text color with alpha 0x1A, so a
            // pressed button shows a faint tint over its transparent normal state.
            final int pressColor = 0x1A1A9EF1;
            params.negativeButtonBackground = StateDrawableUtils.createPressedColorDrawable(Color.TRANSPARENT, pressColor);
            params.negativeButtonColor = 0xFF1A9EF1;

            params.neutralButtonBackground = StateDrawableUtils.createPressedColorDrawable(Color.TRANSPARENT, pressColor);
            params.neutralButtonColor = 0xFF1A9EF1;

            params.positiveButtonBackground = StateDrawableUtils.createPressedColorDrawable(Color.TRANSPARENT, pressColor);
            params.positiveButtonColor = 0xFF1A9EF1;

            params.titleTextColor = 0xff000000;

            // The custom view gets no top margin and a 24dp inset on the left, right and bottom.
            params.customViewTopMargin = 0;
            int sideMargin = DensityUtil.dpToPx(context, 24);
            params.customViewLeftMargin = sideMargin;
            params.customViewRightMargin = sideMargin;
            params.customViewBottomMargin = sideMargin;

            // Runs last, so any field the theme sets replaces the defaults above.
            params.applyTheme(isDarkTheme);
            return params;
        }

        /**
         * Folds the parent hash with the text, title, message, custom view, color and margin
         * fields, using the usual multiply-by-31 scheme; null fields add 0. Sizes, typefaces,
         * backgrounds, listeners and line spacing are left out, so two Params that differ only in
         * those give the same hash.
         */
        @Override
        public int hashCode() {
            int result = super.hashCode();
            result = 31 * result + (message == null ? 0 : message.hashCode());
            result = 31 * result + messageTextColor;
            result = 31 * result + (negativeButtonText == null ? 0 : negativeButtonText.hashCode());
            result = 31 * result + (neutralButtonText == null ? 0 : neutralButtonText.hashCode());
            result = 31 * result + (customView == null ? 0 : customView.hashCode());
            result = 31 * result + negativeButtonColor;
            result = 31 * result + neutralButtonColor;
            result = 31 * result + (positiveButtonText == null ? 0 : positiveButtonText.hashCode());
            result = 31 * result + positiveButtonColor;
            result = 31 * result + (title == null ? 0 : title.hashCode());
            result = 31 * result + titleTextColor;
            result = 31 * result + customViewTopMargin;
            result = 31 * result + customViewBottomMargin;
            result = 31 * result + customViewLeftMargin;
            result = 31 * result + customViewRightMargin;
            return result;
        }
    }
}
