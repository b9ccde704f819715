package tool;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A sticker tool of the freestyle screen: a sheet laid over the bottom of the screen that slides
 * up when shown and down when hidden. The sheet is inflated on the first show.
 */
public abstract class BaseTool {
    private static final long DURATION = 200L;

    protected final AppCompatActivity activity;
    protected View toolView;
    private boolean showing;

    public BaseTool(AppCompatActivity activity) {
        this.activity = activity;
    }

    protected abstract int getLayoutId();

    /** Called once, after the sheet is inflated and added to the screen. */
    protected abstract void onCreateView(View view);

    /**
     * Shows the sheet.
     *
     * @param animate slide up instead of appearing at once
     */
    protected void show(boolean animate) {
        if (toolView == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            toolView = activity.getLayoutInflater().inflate(getLayoutId(), content, false);
            // Touches on the sheet stay on it and do not reach the canvas below.
            toolView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            content.addView(toolView, params);
            onCreateView(toolView);
        }
        showing = true;
        toolView.animate().cancel();
        toolView.setVisibility(View.VISIBLE);
        if (animate && toolView.getHeight() > 0) {
            toolView.setTranslationY(toolView.getHeight());
            toolView.animate().translationY(0).setDuration(DURATION).start();
        } else {
            toolView.setTranslationY(0);
        }
    }

    /**
     * Hides the sheet.
     *
     * @param animate slide down instead of going at once
     */
    public void hide(boolean animate) {
        if (!showing) {
            return;
        }
        showing = false;
        onHide();
        toolView.animate().cancel();
        if (animate && toolView.getHeight() > 0) {
            toolView.animate().translationY(toolView.getHeight()).setDuration(DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            toolView.setVisibility(View.GONE);
                        }
                    }).start();
        } else {
            toolView.setVisibility(View.GONE);
        }
    }

    protected void onHide() {
    }

    public boolean isShowing() {
        return showing;
    }

    /** Takes the back action: a shown tool hides itself and consumes it. */
    public boolean handleBack() {
        if (showing) {
            hide(true);
            return true;
        }
        return false;
    }
}
