package app.progress;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.dialog.BaseDialog;
import app.util2.DensityUtil;
import app.util2.DialogStyles;

/**
 * Progress dialog: a spinner beside a title, shown while a task runs. It is closed through
 * BaseDialog.dismissForActivity / dismissAll or by the user when the options allow it.
 */
public class DialogFactory extends BaseDialog {

    public DialogFactory(Context context, DialogOptions options) {
        super(context, options);
    }

    /**
     * Equal options map to the same registry key, so a progress dialog already open for the
     * activity is shown again instead of a second one.
     */
    public static void show(Activity activity, DialogOptions options) {
        // A finishing activity is not given a dialog.
        if (activity.isFinishing()) return;
        BaseDialog dialog = DIALOG_REGISTRY.get(options.buildCacheKey(activity));
        if (dialog == null) {
            dialog = new DialogFactory(activity, options);
        }
        dialog.show();
    }

    @Override
    protected View createContentView(Context context, DialogParams params) {
        // This class is built only with DialogOptions, through its own constructor.
        DialogOptions options = (DialogOptions) params;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(options.paddingLeft, options.paddingTop, options.paddingRight, options.paddingBottom);

        ProgressBar progressBar = new ProgressBar(context);
        int size = DensityUtil.dpToPx(context, 36);
        layout.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        TextView titleView = new TextView(context);
        titleView.setTextColor(options.titleColor);
        // Pixels, because titleSize is already converted from sp; setting it in sp would scale it
        // a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, options.titleSize);
        titleView.setText(options.title);
        // Width 0 with weight 1 gives the title the rest of the row after the spinner, so a long
        // title wraps instead of pushing the spinner out.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1.0f;
        lp.leftMargin = DensityUtil.dpToPx(context, 16);
        layout.addView(titleView, lp);
        return layout;
    }

    /**
     * Settings of the progress dialog; sizes are in pixels.
     */
    public static class DialogOptions extends DialogParams {
        public String title;
        public int titleColor;
        public int titleSize;

        /**
         * Center dialog defaults: white, 90% of the screen width, cancelable by BACK only.
         */
        public static DialogOptions create(Context context) {
            DialogOptions options = new DialogOptions();
            int padding = DensityUtil.dpToPx(context, 24);
            options.paddingLeft = padding;
            options.paddingTop = padding;
            options.paddingRight = padding;
            options.paddingBottom = padding;
            options.titleColor = 0xFF3B3B3B;
            options.titleSize = DensityUtil.spToPx(context, 16);
            options.backgroundDrawable = new ColorDrawable(0xFFFFFFFF);
            options.cancelable = true;
            options.canceledOnTouchOutside = false;
            // A light dim: 0 would leave the screen behind as it is, and 1 would black it out.
            options.dimAmount = 0.35f;
            options.fullWidth = false;
            options.width = -10;
            options.height = WindowManager.LayoutParams.WRAP_CONTENT;
            options.windowAnimations = DialogStyles.ANIM_CENTER;
            options.themeResId = DialogStyles.THEME_CENTER;
            return options;
        }
    }
}
