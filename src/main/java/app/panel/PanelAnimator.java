/*
 * Shows and hides one panel at a time in either a primary or a secondary container, sliding it in
 * and out by animating the container's bottom margin. setCurrent swaps the content, hideCurrent
 * takes it out of view, and isBusy hides the shown panel unless the panel handles back itself.
 * Both animators share onAnimationUpdate, and their listeners toggle visibility and the shown flag
 * on whichever container currentItem selects, so currentItem must stay the panel the running
 * animation belongs to. The callback is told whenever showCurrent or hideCurrent runs.
 */
package app.panel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.resources2.ResourceIds;
import app.util2.SimpleAnimatorListener;

public class PanelAnimator implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Either panel stays null when its container is not in the activity's layout.
     */
    private ViewPanel primaryPanel;
    private ViewPanel secondaryPanel;

    private ValueAnimator hideAnimator;
    private ValueAnimator showAnimator;
    /**
     * Panel whose content sits in a container now; null until setCurrent first runs.
     */
    private BasePanel currentItem;
    private PanelCallback callback;
    private AppCompatActivity activity;


    public PanelAnimator(AppCompatActivity activity, PanelCallback callback) {
        this.activity = activity;
        this.callback = callback;
        FrameLayout primaryContainer = activity.findViewById(ResourceIds.primaryPanelContainer);
        if (null != primaryContainer) {
            this.primaryPanel = new ViewPanel(primaryContainer);
        }
        FrameLayout secondaryContainer = activity.findViewById(ResourceIds.secondaryPanelContainer);
        if (null != secondaryContainer) {
            this.secondaryPanel = new ViewPanel(secondaryContainer);
        }
        // Start and end values are set just before each start, from the current panel's height.
        showAnimator = ValueAnimator.ofInt();
        showAnimator.addUpdateListener(this);
        showAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (currentItem.isSecondary()) {
                    secondaryPanel.show();
                    secondaryPanel.shown = true;
                } else {
                    primaryPanel.show();
                    primaryPanel.shown = true;
                }
            }
        });
        hideAnimator = ValueAnimator.ofInt();
        hideAnimator.addUpdateListener(this);
        // Visibility changes only when the slide-out ends, while the shown flag clears as soon as
        // it starts.
        hideAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (currentItem.isSecondary()) {
                    secondaryPanel.hide();
                } else {
                    primaryPanel.hide();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (currentItem.isSecondary()) {
                    secondaryPanel.shown = false;
                } else {
                    primaryPanel.shown = false;
                }
            }
        });
    }

    private void showCurrent() {
        if (null == currentItem) {
            return;
        }
        // Android's cancel also fires onAnimationEnd, which hides the container, so it must come
        // before the show steps below.
        hideAnimator.cancel();
        if (currentItem.isAnimated()) {
            // For a 300 px panel the bottom margin goes from -300 to 0.
            showAnimator.setIntValues(
                    -currentItem.getHeight(),
                    0
            );
            showAnimator.start();
        } else {
            if (currentItem.isSecondary()) {
                secondaryPanel.setBottomMargin(0);
                secondaryPanel.show();
                secondaryPanel.shown = true;
            } else {
                primaryPanel.setBottomMargin(0);
                primaryPanel.show();
                primaryPanel.shown = true;
            }
        }
        callback.onShow(currentItem);
    }

    public void hideCurrent() {
        if (!isCurrentShown()) {
            return;
        }
        if (currentItem.isAnimated()) {
            hideAnimator.setIntValues(0,
                    -currentItem.getHeight()
            );
            hideAnimator.start();
        } else {
            if (currentItem.isSecondary()) {
                secondaryPanel.hide();
                secondaryPanel.shown = false;
            } else {
                primaryPanel.hide();
                primaryPanel.shown = false;
            }
        }
        // onHide and the callback run right away, before an animated hide finishes.
        currentItem.onHide();
        callback.onHide(currentItem);
    }

    public boolean isCurrentShown() {
        if (null == currentItem) {
            return false;
        }
        if (currentItem.isSecondary()) {
            return secondaryPanel.shown;
        }
        return primaryPanel.shown;
    }

    public boolean isShowing(BasePanel panel) {
        return currentItem == panel && isCurrentShown();
    }

    /**
     * Returns true while the hide animation runs or a panel is shown; a shown
     * panel that does not handle the back action itself is hidden.
     */
    public boolean isBusy() {
        if (currentItem == null) {
            return false;
        }
        // During a slide-out the shown flag is already false, so this check alone keeps isBusy
        // true until the animation ends.
        if (hideAnimator.isStarted() || hideAnimator.isRunning()) {
            return true;
        }
        if (currentItem.isSecondary() && secondaryPanel.shown) {
            if (currentItem.handleBack()) {
                return true;
            }
            hideCurrent();
            return true;
        }
        if (!currentItem.isSecondary() && primaryPanel.shown) {
            if (currentItem.handleBack()) {
                return true;
            }
            hideCurrent();
            return true;
        }
        return false;
    }

    public void setCurrent(BasePanel panel) {
        if (currentItem != panel) {
            // The old panel gets onHide only if it was shown, then its container is emptied and
            // hidden before the new content goes in; the callback is not told of this hide.
            if (isCurrentShown()) {
                currentItem.onHide();
            }
            if (currentItem != null) {
                if (currentItem.isSecondary()) {
                    secondaryPanel.clear();
                    secondaryPanel.hide();
                } else {
                    primaryPanel.clear();
                    primaryPanel.hide();
                }
            }
            currentItem = panel;
            if (panel.isSecondary()) {
                secondaryPanel.addContent(panel.getContentView(), panel.getHeight());
            } else {
                primaryPanel.addContent(panel.getContentView(), panel.getHeight());
            }
            showCurrent();
        } else if (!isCurrentShown()) {
            showCurrent();
        }
        currentItem.onShow();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (currentItem.isSecondary()) {
            secondaryPanel.setBottomMargin((int) animation.getAnimatedValue());
        } else {
            primaryPanel.setBottomMargin((int) animation.getAnimatedValue());
        }
    }

}
