/*
 * Shows and hides an overlay held in a ViewStub, inflating it on the first show. onInflate stores
 * the inflated view, stops touches from passing through it and wires its hide button. Later calls
 * to show make it visible again and scroll its content back to the top.
 */
package collage.panels;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ScrollView;

import com.prisario.photoeditor.activity.CollageActivity;
import app.resources2.Ids;

public class OverlayPanel2 implements ViewStub.OnInflateListener {
    private View inflatedView;
    private CollageActivity activity;
    private ViewStub viewStub;
    private ScrollView scrollView;

    public OverlayPanel2(CollageActivity activity) {
        this.activity = activity;
        this.viewStub = (ViewStub) activity.findViewById(Ids.collage_overlay_container1);
        viewStub.setOnInflateListener(this);
    }

    public void hide() {
        if (inflatedView != null)
            inflatedView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        // isShown also requires every ancestor to be visible, so this is false before inflation
        // and after hide.
        return inflatedView != null && inflatedView.isShown();
    }

    public void show() {
        if (inflatedView == null) {
            viewStub.inflate();
        } else {
            // After inflation, a ViewStub passes setVisibility on to the view it inflated, so this
            // undoes hide.
            viewStub.setVisibility(View.VISIBLE);
            scrollView.scrollTo(0, 0);
        }
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        inflatedView = inflated;
        // swallow touches so they do not reach the views underneath
        inflatedView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        scrollView = inflatedView.findViewById(Ids.collage_overlay1_scroll_View);
        inflatedView.findViewById(Ids.collage_overlay1_hide_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }
}
