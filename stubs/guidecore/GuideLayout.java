/*
 * Stand-in for the coach-mark ("newbie guide") library's overlay view (not served by Maven
 * Central): the page's background colour over the activity content with each highlighted view's
 * rectangle cut out and each tip layout placed by its gravity and offset. A tap on a highlight
 * calls its click listener; a tap on a cancelable page goes to the next page or dismisses.
 */
package guidecore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.prisario.videoeditor.view.guide.model.GuideOptions;
import com.prisario.videoeditor.view.guide.model.HighLight;
import com.prisario.videoeditor.view.guide.model.HighlightPage;

import java.util.ArrayList;
import java.util.List;

import guidetip.GuideTip;

@SuppressLint("ViewConstructor")
class GuideLayout extends FrameLayout {

    private final GuideController controller;
    private final HighlightPage page;
    private final List<Rect> holes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    GuideLayout(Context context, GuideController controller, HighlightPage page, View content) {
        super(context);
        this.controller = controller;
        this.page = page;
        setWillNotDraw(false);
        setClickable(true);
        paint.setColor(page.getBackgroundColor());
        int[] origin = new int[2];
        content.getLocationInWindow(origin);
        int width = content.getWidth();
        int height = content.getHeight();
        for (HighLight highLight : page.getHighLights()) {
            Rect hole = new Rect();
            View view = highLight.getView();
            if (view != null) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                hole.set(at[0] - origin[0], at[1] - origin[1],
                        at[0] - origin[0] + view.getWidth(), at[1] - origin[1] + view.getHeight());
            }
            holes.add(hole);
            GuideOptions options = highLight.getOptions();
            if (options != null && options.getTip() != null) {
                addTip(options.getTip(), hole, width, height);
            }
        }
    }

    private void addTip(GuideTip tip, Rect hole, int width, int height) {
        View view = LayoutInflater.from(getContext()).inflate(tip.layoutRes, this, false);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switch (tip.gravity) {
            case Gravity.BOTTOM:
                lp.gravity = Gravity.TOP | Gravity.START;
                lp.topMargin = hole.bottom + tip.offset;
                lp.leftMargin = hole.left;
                break;
            case Gravity.TOP:
                lp.gravity = Gravity.BOTTOM | Gravity.START;
                lp.bottomMargin = height - hole.top + tip.offset;
                lp.leftMargin = hole.left;
                break;
            case Gravity.LEFT:
                lp.gravity = Gravity.TOP | Gravity.END;
                lp.rightMargin = width - hole.left + tip.offset;
                lp.topMargin = hole.top;
                break;
            case Gravity.RIGHT:
                lp.gravity = Gravity.TOP | Gravity.START;
                lp.leftMargin = hole.right + tip.offset;
                lp.topMargin = hole.top;
                break;
            default:
                lp.gravity = Gravity.CENTER;
                lp.topMargin = tip.offset;
                break;
        }
        addView(view, lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        for (Rect hole : holes) {
            if (!hole.isEmpty()) {
                path.addRect(new RectF(hole), Path.Direction.CW);
            }
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        List<HighLight> highLights = page.getHighLights();
        for (int i = 0; i < highLights.size(); i++) {
            GuideOptions options = highLights.get(i).getOptions();
            if (holes.get(i).contains((int) event.getX(), (int) event.getY())
                    && options != null && options.getOnClickListener() != null) {
                options.getOnClickListener().onClick(highLights.get(i).getView());
                return true;
            }
        }
        if (page.isEverywhereCancelable()) {
            controller.next();
        }
        return true;
    }
}
