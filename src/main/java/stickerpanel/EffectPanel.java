package stickerpanel;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.prisario.photoeditor.view.sticker.StickerView;

/**
 * A sticker tool panel of the collage screen (sticker groups, text). It lies over the bottom of
 * the screen in the activity's content frame and slides in and out from below.
 */
public abstract class EffectPanel {
    /**
     * Slide time in ms, for showing and hiding alike.
     */
    private static final long ANIMATION_DURATION = 200L;

    protected final AppCompatActivity activity;
    @Nullable
    protected final StickerView stickerView;
    protected View rootView;
    private boolean showing;

    protected EffectPanel(AppCompatActivity activity, @Nullable StickerView stickerView) {
        this.activity = activity;
        this.stickerView = stickerView;
    }

    /**
     * Builds the panel's view; called once, on the first show.
     */
    protected abstract View createView();

    /**
     * Called on every show, after the view is in place. firstShow is true on the first show
     * after the panel was created, when the panel loads its data.
     */
    protected void onShow(boolean firstShow) {
    }

    /**
     * Shows the panel. keepSelection keeps the sticker selected in the StickerView (the panel
     * edits it); otherwise the selection is dropped. firstShow is true only on the first show
     * after the panel was created.
     */
    public void show(boolean keepSelection, boolean firstShow) {
        if (rootView == null) {
            rootView = createView();
            // A clickable root takes touches itself, so taps on the panel never reach views
            // beneath it.
            rootView.setClickable(true);
        }
        // The view is reused across shows; adding it only when it has no parent keeps addView from
        // throwing for a child that already has one.
        if (rootView.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (!keepSelection && stickerView != null) {
            stickerView.setHandlingSticker(null);
        }
        // Stops a slide-down still running; a cancelled animation skips its end action, so it
        // cannot hide the panel after this show.
        rootView.animate().cancel();
        rootView.setVisibility(View.VISIBLE);
        if (!showing) {
            // The panel starts below the screen edge and slides up once its height is known.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    // getHeight is 0 until the view is laid out, hence the post before reading it.
                    rootView.setTranslationY(rootView.getHeight());
                    rootView.animate().translationY(0f).setDuration(ANIMATION_DURATION).start();
                }
            });
        }
        // Set before onShow, so isShowing is already true inside it.
        showing = true;
        onShow(firstShow);
    }

    /**
     * Hides the panel, sliding it down when animate is true.
     */
    public void hide(boolean animate) {
        if (!showing || rootView == null) {
            return;
        }
        showing = false;
        rootView.animate().cancel();
        if (animate) {
            rootView.animate().translationY(rootView.getHeight()).setDuration(ANIMATION_DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // Skip hiding if the panel was shown again meanwhile.
                            if (!showing) {
                                rootView.setVisibility(View.GONE);
                            }
                        }
                    }).start();
        } else {
            // The view stays in the content frame, only gone, and is reused on the next show.
            rootView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * A back press (or a touch outside) closes the panel; true when the panel was showing.
     */
    public boolean handleBack() {
        if (showing) {
            hide(true);
            return true;
        }
        return false;
    }
}
