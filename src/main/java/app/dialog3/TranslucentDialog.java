/*
 * A base dialog that fills the window with a translucent frame: a tap area that dismisses the
 * dialog and a bar layout that holds the subclass's content. Subclasses supply a layout id and a
 * hook, and must call setupContent to build or rebuild the content. The first call inflates the
 * frame and, when full screen is allowed, styles the status and navigation bars. Later calls only
 * swap the inner view. show applies the window style once the window is shown.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.lb.library.translucent.TranslucentBarFrameLayout;

import ads.manager.LayoutIds;
import ads.manager.ResourceIds;
import ads.manager.StyleIds;

import app.config3.FlagConfig;
import app.util2.StatusBarUtils;
import app.util2.ViewUtils;

public abstract class TranslucentDialog extends Dialog {

    protected TranslucentBarFrameLayout barLayout;
    protected final FlagConfig settings;
    protected View contentView;

    public TranslucentDialog(@NonNull Context context, FlagConfig settings) {
        // The same flag picks the full-screen theme here and turns on bar styling in setupContent,
        // so the two stay in step.
        super(context, settings.isFullScreenAllowed() ? StyleIds.dialogFullScreen : StyleIds.dialog);
        this.settings = settings;
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    protected int getNavigationBarColor() {
        return Color.TRANSPARENT;
    }

    protected final void setupContent() {
        // A non-null contentView marks the frame as built, so the inflation, listener, padding and
        // bar styling run once per dialog.
        if (contentView == null) {
            contentView = getLayoutInflater().inflate(LayoutIds.dialogTranslucent, null);
            contentView.findViewById(ResourceIds.dialogDismissArea).setOnClickListener(v -> onCancelClicked(v));
            barLayout = contentView.findViewById(ResourceIds.dialogBarLayout);
            ViewUtils.setStatusBarPadding(barLayout, true);
            setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (settings.isFullScreenAllowed()) {
                Window window = getWindow();
                if (window != null) {
                    StatusBarUtils.applyStatusAndNavBarToWindow(window, false, 0, true, !settings.isAdsHidden(), 0);
                    barLayout.setNavigationBarColor(getNavigationBarColor());
                }
            }
        } else {
            // On repeat calls only the previous inner view is cleared, so the frame keeps its
            // dismiss listener and bar padding.
            barLayout.removeAllViews();
        }
        View view = getLayoutInflater().inflate(getContentLayoutId(), null);
        barLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The hook receives the new inner view after it is attached, so subclasses bind their
        // views here on every rebuild.
        onContentViewCreated(view);
    }

    @LayoutRes
    protected abstract int getContentLayoutId();

    protected abstract void onContentViewCreated(@NonNull View view);

    /**
     * Overridable, and called on every show. It makes the window span the screen with a
     * transparent background, a 0.6 dim and no window animation.
     */
    protected void applyWindowStyle(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        lp.dimAmount = 0.6f;
        lp.windowAnimations = 0;
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        // The attributes are applied after super.show and again on each later show.
        super.show();
        if (getWindow() != null) {
            applyWindowStyle(getWindow());
        }
    }

}
