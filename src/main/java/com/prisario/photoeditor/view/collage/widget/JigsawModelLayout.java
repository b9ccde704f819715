/*
 * Lays out a collage: a RelativeLayout that places one JigsawModelView per CollagePhoto using
 * fractional template coordinates. It paints its own background (colour, Drawable or fitted
 * Bitmap) under the cells and a frame drawable over them. It also runs cell selection, long-press
 * drag-and-drop swapping, and filter application on a background executor. setTemplateEntity must
 * run first to fill templateCoords; rebuildLayout or layoutViews then turn those coordinates into
 * child margins. The photos and modelViews lists are index-aligned: cell i shows photos.get(i),
 * and swaps, replacements and filters all rely on that pairing.
 */
package com.prisario.photoeditor.view.collage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.WorkerThread;

import com.prisario.photoeditor.activity.GridCollageActivity;
import com.prisario.photoeditor.entity.CollagePhoto;
import com.prisario.photoeditor.manager.thread.BackgroundExecutor;
import com.prisario.photoeditor.model.glfilter.base.AdjustGlFilter;
import com.prisario.photoeditor.model.glfilter.base.GlFilter;
import com.prisario.photoeditor.utils.ImageLoader;
import com.prisario.photoeditor.view.template.data.CollageTemplates;
import com.prisario.photoeditor.view.collage.model.CollageTemplate;
import com.prisario.photoeditor.view.collage.model.JigsawType;
import com.prisario.photoeditor.view.editor.frame.drawable.FrameDrawer;
import com.prisario.photoeditor.view.editor.frame.model.FrameEntity;

import core.base.editor.layout.view.IBackgroundObjView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 拼图的模板,ViewGroup类，可以设置子View的摆放
 * todo 这里有个优化点，在设置区域间距和边距的时候
 * 表达式中的正则式可以预先提取出来不用每次做耗资源的分割操作
 */
public class JigsawModelLayout extends RelativeLayout implements IBackgroundObjView {

    // the frame around the selected view
    private Region selectedBoundary = new Region(); // 选中的照片的边框路径
    /**
     * Cell whose boundary is currently highlighted as the drop target while a drag moves; cleared
     * on drop.
     */
    private JigsawModelView previousHoverView;
    /**
     * Index of the cell under the finger during a drag, or -1 when none has been hovered yet; it
     * stops the same cell from being re-highlighted on every move event.
     */
    private int hoverIndex = -1;
    // 背景对象，给JigsawModelLayout设置的背景
    private Object backgroundObj;
    // 背景图片的矩阵，background为图片时起作用
    private Matrix backgroundMatrix;
    /**
     * Anti-aliased paint used only when the background is a Bitmap drawn through backgroundMatrix.
     */
    private Paint backgroundPaint;
    private String backgroundImagePath;
    /**
     * Stored and returned for callers; nothing in this class applies the blur itself.
     */
    private int backgroundBlurProgress = 50;
    // view space in pixels
    int space;
    /**
     * Corner radius pushed to every cell by setRadius.
     */
    int radius;
    /**
     * Child cells in template order; index i always pairs with photos.get(i).
     */
    List<JigsawModelView> modelViews;
    /**
     * Shared by reference with the list passed to setImagePathList, so removals and swaps here
     * also change the caller's list.
     */
    ArrayList<CollagePhoto> photos;
    private boolean showSelectedState = false;
    private CollageTemplate templateEntity;
    /**
     * Flattened "x:y" fraction strings, four per cell; layoutViews reads entry i*4 as the top-left
     * corner and i*4+2 as the bottom-right corner.
     */
    List<String> templateCoords;
    /**
     * Window position of this layout, filled on long press; index 1 shifts the floating drag image
     * from local to window Y.
     */
    private int[] location;
    /**
     * Floating copy of the dragged cell, added to the activity's content FrameLayout; non-null
     * means a drag is in progress for onTouchEvent.
     */
    private ImageView dragImage;

    /**
     * One Bundle per cell, produced by JigsawModelView.saveState and consumed in order by
     * restoreState.
     */
    private List<Bundle> savedStates;
    private FrameEntity frameEntity;
    private JigsawModelView selectedView;
    /**
     * Cell index under the finger at the last ACTION_DOWN; it becomes the source cell when a drag
     * is dropped.
     */
    private int pressedIndex;
    private int touchX, touchY, rawTouchX, rawTouchY;
    //skip selecting the first ready view after a click
    private boolean skipDoubleTapSelect;
    /**
     * Reused scratch region so hit testing does not allocate on every touch event.
     */
    private Region hitRegion;
    // 拖拽过程的标记
    private boolean dragging = false;
    /**
     * Per-cell display type codes from the template; null or shorter than the cell count makes the
     * remaining cells use type 0.
     */
    List<Integer> displayTypes;
    /**
     * Set from the constructor's context, so this view can only be inflated inside a
     * GridCollageActivity; any other context throws ClassCastException.
     */
    GridCollageActivity activity;
    private boolean pickerBgColor = false;

    /**
     * Both constructors cast the context to the hosting activity and then run init().
     */
    public JigsawModelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (GridCollageActivity) context;
        init();
    }

    public JigsawModelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (GridCollageActivity) context;
        init();
    }

    /**
     * Runs at the start of dispatchDraw, so whatever is set here is painted beneath all cells. A
     * Drawable is stretched to the full view, a Bitmap is drawn through the fit matrix, and any
     * other value is unboxed as an Integer colour.
     */
    private void drawBackground(Canvas canvas) {
        if (backgroundObj instanceof Drawable) {
            ((Drawable) backgroundObj).setBounds(0, 0, getWidth(), getHeight());
            ((Drawable) backgroundObj).draw(canvas);
        } else if (backgroundObj instanceof Bitmap) {
            canvas.drawBitmap((Bitmap) backgroundObj, backgroundMatrix, backgroundPaint);
        } else {
            canvas.drawColor((Integer) backgroundObj);
        }
    }

    /**
     * A new frame drawable is built from frameEntity on every draw and stretched over the whole
     * layout, on top of the cells.
     */
    private void drawFrame(Canvas canvas) {
        if (null != this.frameEntity) {
            Drawable drawable = FrameDrawer.createDrawable(getContext(), frameEntity);
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
    }

    /**
     * Only the photo list is reordered; the two views stay in place and each reloads the photo
     * that now sits at its index, which keeps the index pairing intact. For example, swapPhotos(0,
     * 2) makes view 0 load the former photo 2 and view 2 load the former photo 0.
     */
    private void swapPhotos(int i1, int i2) {
        Collections.swap(photos, i1, i2);
        JigsawModelView view1 = modelViews.get(i1);
        view1.clearImage();
        CollagePhoto target1 = photos.get(i1);
        ImageLoader.loadCollagePhoto(activity, photos.size(), target1.getRealPath(), target1.getTransformation(), view1, false, false);
        view1.setCollagePhoto(target1);

        JigsawModelView view2 = modelViews.get(i2);
        view2.clearImage();
        CollagePhoto target2 = photos.get(i2);
        ImageLoader.loadCollagePhoto(activity, photos.size(), target2.getRealPath(), target2.getTransformation(), view2, false, false);
        view2.setCollagePhoto(target2);
    }

    /**
     * Selects the first cell in list order that reports isReady; if no cell is ready, the current
     * selection is left as it is.
     */
    private void selectFirstReadyView() {

        for (JigsawModelView jigsawModelView : modelViews) {
            if (jigsawModelView.isReady()) {
                if (!jigsawModelView.equals(selectedView)) {
                    selectedView = jigsawModelView;
                }
                break;
            }
        }

    }

    /**
     * Forcing LTR keeps leftMargin meaning the visual left edge even in right-to-left locales, so
     * template x fractions stay correct.
     */
    private void init() {
        this.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // Goes through the overridden setBackgroundColor, so backgroundObj starts as a white
        // Integer rather than as the View's native background.
        this.setBackgroundColor(Color.WHITE);
        modelViews = new ArrayList<>();
        savedStates = new ArrayList<>();

        backgroundMatrix = new Matrix();
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        // Default gap of 10 px on each side of every cell, so two neighbouring cells end up 20 px
        // apart.
        space = 10;
        setPadding(5, 5, 5, 5);
        //Setting the position of the layout in the screen
        location = new int[2];
    }

    /**
     * Keeps the floating image centred on the finger. x is a raw screen X, while y is local to
     * this layout and needs location[1] added to land in window coordinates.
     */
    private void moveDragImage(int x, int y) {
        if (dragImage != null) {
            dragImage.setAlpha(0.6f);
            dragImage.setTranslationX(x - dragImage.getWidth() / 2);
            dragImage.setTranslationY((y - dragImage.getHeight() / 2) + location[1]);
        }
    }

    /**
     * Swaps the photos only when the drop lands on a different cell; a drop outside every cell
     * (index -1) or back on the source cell changes nothing.
     */
    private void dropDragImage(int x, int y) {
        int index = findViewIndexAt(x, y);
        if (index >= 0 && index != pressedIndex) {
            swapPhotos(index, pressedIndex);
        }
        dragging = false;
    }

    /**
     * Scans from the last child to the first so that, where cells overlap, the one added later
     * (drawn on top) wins. Each cell's boundary region is in its own coordinates, so it is shifted
     * by its margins plus this layout's padding before the containment test.
     */
    private int findViewIndexAt(int x, int y) {

        if (hitRegion == null) {
            hitRegion = new Region();
        }
        for (int i = modelViews.size() - 1; i >= 0; i--) {
            JigsawModelView view = modelViews.get(i);
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            hitRegion.setEmpty();
            hitRegion.set(view.getBoundaryRegion());
            hitRegion.translate(params.leftMargin + getPaddingLeft(), params.topMargin + getPaddingTop());
            if (hitRegion.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes any previous drag image first so only one floating copy exists at a time. The bitmap
     * is centred on (x, y) and placed in the activity's content frame so it can move outside this
     * layout's bounds.
     */
    private void showDragImage(Bitmap dragBitmap, int x, int y) {
        removeDragImage();

        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(dragBitmap);
        imageView.setAlpha(0.6f);
        imageView.setTranslationX(x - dragBitmap.getWidth() / 2);
        imageView.setTranslationY(y - dragBitmap.getHeight() / 2 + location[1]);

        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(imageView, new FrameLayout.LayoutParams(dragBitmap.getWidth(), dragBitmap.getHeight()));
        dragImage = imageView;

    }

    /**
     * Also clears the selection outline, so the next ACTION_DOWN performs a fresh hit test.
     */
    private void removeDragImage() {
        if (dragImage != null) {
            ((FrameLayout) activity.findViewById(android.R.id.content)).removeView(dragImage);
            dragImage = null;
            selectedBoundary.setEmpty();
        }
    }

    /**
     * Builds the coordinate list that layoutViews indexes four entries per cell. values holds
     * comma-separated "x:y" points; each "/"-separated group lists indices into those points. For
     * example, values "0:0,0.5:0,0.5:1,0:1,1:0,1:1" with groups "0,1,2,3/1,4,5,2" gives cell 0 the
     * corners 0:0 to 0.5:1 and cell 1 the corners 0.5:0 to 1:1. Shared points let adjacent cells
     * use identical edges.
     */
    private List<String> parseTemplateCoords(String values, String groups) {
        List<String> coordList = new ArrayList<>();
        //第一步，根据Value的值解析坐标
        String[] coord = values.split(",");
        //第二步根据组的信息解析顺序
        String[] groupArr = groups.split("/");
        for (String aGroupArr : groupArr) {
            String[] indexOfResourceArr = aGroupArr.split(",");
            int[] indexArr = new int[indexOfResourceArr.length];
            for (int i = 0; i < indexArr.length; i++) {
                indexArr[i] = Integer.parseInt(indexOfResourceArr[i]);
            }
            for (int i = 0; i < indexArr.length; i++) {
                coordList.add(coord[indexArr[i]]);
            }
        }
        return coordList;
    }

    /**
     * Parses "/"-separated integers such as "0/1/0" into [0, 1, 0]; a null input returns null,
     * which layoutViews treats as type 0 for every cell.
     */
    private ArrayList<Integer> parseDisplayTypes(String values) {
        if (values == null) {
            return null;
        }
        String[] types = values.split("/");
        ArrayList<Integer> toReturn = new ArrayList<>();
        for (String aValue : types) {
            toReturn.add(Integer.parseInt(aValue));
        }

        return toReturn;
    }


    /**
     * Blocks on bitmap loading, so it must not run on the UI thread. With reset set, the filter is
     * applied at the given progress; otherwise it is applied as an adjustment and must be an
     * AdjustGlFilter, or the cast throws. Only the final setImageBitmap is posted to the UI
     * thread. A load failure is only printed, and the cell keeps its previous bitmap.
     */
    @WorkerThread
    private void applyFilterAt(CollagePhoto photo, GlFilter glFilter, int progress, boolean reset, final int index) {

        if (reset) {
            photo.setFilter(activity, glFilter, progress);
        } else {
            photo.setAdjustFilter(activity, (AdjustGlFilter) glFilter);
        }

        try {
            final Bitmap bitmap = ImageLoader.loadBitmap(activity, photos.size(), photo.getRealPath(), photo.getTransformation());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    modelViews.get(index).setImageBitmap(bitmap);
                }
            });
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the selection before the list shrinks, because the old selected view is about to be
     * discarded. A template is then created for the new photo count using template index 0, and
     * the cells are rebuilt asynchronously at the current size.
     */
    public void removePhoto(CollagePhoto target) {
        selectedBoundary.setEmpty();
        selectedView = null;
        photos.remove(target);
        JigsawType jigsawType = CollageTemplates.getTypeForCount(photos.size());
        CollageTemplate collageTemplate = CollageTemplates.createTemplate(activity, jigsawType, 0);
        setTemplateEntity(collageTemplate);
        rebuildLayout(getWidth(), getHeight());
    }

    /**
     * Same flow as removePhoto, applied to a batch; any items not present in the list are ignored
     * by removeAll.
     */
    public void removePhotos(ArrayList<CollagePhoto> collagePhotos) {
        selectedBoundary.setEmpty();
        selectedView = null;
        photos.removeAll(collagePhotos);

        JigsawType jigsawType = CollageTemplates.getTypeForCount(photos.size());
        CollageTemplate collageTemplate = CollageTemplates.createTemplate(activity, jigsawType, 0);
        setTemplateEntity(collageTemplate);
        rebuildLayout(getWidth(), getHeight());
    }

    /**
     * Mutates the passed photo's transformation, then reloads it into the selected cell; it does
     * nothing when no cell is selected.
     */
    public void flipSelectedPhoto(CollagePhoto selected, boolean horFlip) {
        if (selectedView != null) {
            if (horFlip) {
                selected.hFlip(activity);
            } else {
                selected.vFlip(activity);
            }
            selectedView.clearImage();
            ImageLoader.loadCollagePhoto(activity, photos.size(), selected.getRealPath(), selected.getTransformation(), selectedView, true, false);
        }
    }

    public boolean isPickerBgColor() {
        return pickerBgColor;
    }

    /**
     * Returns early until a template, a photo list and a non-zero size are all available, so
     * calling it before the first layout pass is harmless. Children are removed at once, and the
     * BitmapLoadTask on the background executor receives this layout and the target size.
     */
    public void rebuildLayout(final int width, final int height) {
        if (templateCoords == null || photos == null || width == 0 || height == 0) {
            return;
        }
        activity.showProgress(true);
        removeAllViews();
        BitmapLoadTask loadTask = new BitmapLoadTask(this, width, height);

        BackgroundExecutor.execute(loadTask);
    }

    /**
     * Maps template fractions onto the padded content area and insets each edge by space. Example:
     * width 1010 with padding 5 gives contentWidth 1000; corners 0.5:0 and 1:0.5, with
     * contentHeight 1000 and space 10, give left 510, top 10, right 990 and bottom 490, so the
     * cell is 480 by 480. It expects modelViews to already hold at least photos.size() views.
     */
    public void layoutViews(int width, int height) {
        if (templateCoords == null || photos == null || width == 0 || height == 0) {
            return;
        }
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        // The space from the outside boundary to the nearest child view's
        //layoutParams.width/.height is the same.
        for (int i = 0; i < photos.size(); i++) {
            JigsawModelView jigsawModelView = modelViews.get(i);
            String[] leftTopCoord = templateCoords.get(i * 4).split(":");
            String[] rightBottomCoord = templateCoords.get(i * 4 + 2).split(":");
            int leftMargin = (int) (Float.parseFloat(leftTopCoord[0]) * contentWidth);
            leftMargin += space;
            int topMargin = (int) (Float.parseFloat(leftTopCoord[1]) * contentHeight);
            topMargin += space;
            int rightMargin = (int) (Float.parseFloat(rightBottomCoord[0]) * contentWidth);
            rightMargin -= space;
            int bottomMargin = (int) (Float.parseFloat(rightBottomCoord[1]) * contentHeight);
            bottomMargin -= space;
            //RelativeLayout.LayoutParams的构造方法中传入的是控件的宽和高，这里通过计算需要rightMargin,bottomMargin
            int width1 = Math.abs(rightMargin - leftMargin);
            int height1 = Math.abs(bottomMargin - topMargin);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width1, height1);
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            jigsawModelView.setLayoutParams(layoutParams);
            jigsawModelView.setCollagePhoto(photos.get(i));
            if (displayTypes != null && displayTypes.size() > i) {
                jigsawModelView.setDisplayType(displayTypes.get(i));
            } else {
                jigsawModelView.setDisplayType(0);
            }
        }
    }

    /**
     * Keeps the photos list in step with the view by writing the new photo at the selected view's
     * index before the reload.
     */
    public void replaceSelectedPhoto(CollagePhoto replaceWith) {
        if (selectedView != null) {
            int index = modelViews.indexOf(selectedView);
            photos.set(index, replaceWith);
            selectedView.clearImage();
            selectedView.setCollagePhoto(replaceWith);
            ImageLoader.loadCollagePhoto(activity, photos.size(), replaceWith.getRealPath(), replaceWith.getTransformation(), selectedView, false, true);
        }
    }

    /**
     * Changes the path on the existing photo object, so its transformation and filters carry over
     * to the new image.
     */
    public void replaceSelectedPath(String realPath) {
        if (selectedView != null) {
            int index = modelViews.indexOf(selectedView);
            CollagePhoto oldPhoto = photos.get(index);
            oldPhoto.setRealPath(realPath);
            selectedView.clearImage();
            selectedView.setCollagePhoto(oldPhoto);
            ImageLoader.loadCollagePhoto(activity, photos.size(), realPath, oldPhoto.getTransformation(), selectedView, false, true);
        }
    }

    /**
     * Rotation is stored on the photo's transformation; the cell then reloads the photo with that
     * transformation.
     */
    public void rotateSelectedPhoto(CollagePhoto transformation) {
        if (selectedView != null) {
            transformation.rotate(activity);
            selectedView.clearImage();
            ImageLoader.loadCollagePhoto(activity, photos.size(), transformation.getRealPath(), transformation.getTransformation(), selectedView, true, false);
        }
    }

    /**
     * Scales the background bitmap to cover the view and centres it, cropping the overflowing
     * side. Example: a 1000x500 view and a 400x400 bitmap take the first branch with scale 2.5, so
     * the image is 1000 px tall and is shifted up by 250 px. backgroundObj must be a Bitmap here.
     * onSizeChanged recomputes the matrix once the real size is known.
     */
    public void fitBackgroundMatrix(int width, int height) {
        Bitmap bitmap = (Bitmap) backgroundObj;
        backgroundMatrix.reset();
        if (width / (float) height > bitmap.getWidth() / (float) bitmap.getHeight()) {
            // 将图片宽度缩放至和view的宽度一样
            float sx = width / (float) bitmap.getWidth();
            float py = (height - bitmap.getHeight() * sx) / 2;
            backgroundMatrix.postScale(sx, sx);
            backgroundMatrix.postTranslate(0, py);
        } else {
            float sx = height / (float) bitmap.getHeight();
            float px = (width - bitmap.getWidth() * sx) / 2;
            backgroundMatrix.postScale(sx, sx);
            backgroundMatrix.postTranslate(px, 0);
        }
    }

    /**
     * The photo's index is looked up on the worker thread. The spinner-hiding runnable is posted
     * after the one that sets the image, so the UI thread sets the image first and hides the
     * progress second.
     */
    public void applyFilterAsync(final CollagePhoto photo, final GlFilter glFilter, final int progress, final boolean reset) {
        activity.showProgress(true);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final int index = photos.indexOf(photo);
                applyFilterAt(photo, glFilter, progress, reset, index);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showProgress(false);
                    }
                });
            }
        });

    }

    /**
     * Filters every photo in one background pass, one at a time; the spinner stays up until the
     * last image update has been posted.
     */
    public void applyFilterToAll(final GlFilter glFilter, final int progress, final boolean reset) {
        activity.showProgress(true);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < photos.size(); i++) {
                    CollagePhoto photo = photos.get(i);
                    applyFilterAt(photo, glFilter, progress, reset, i);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showProgress(false);
                    }
                });
            }
        });

    }

    /**
     * The argument only sets the outer padding; the cell gap is recomputed with the unchanged
     * this.space, so the cells shrink to fit inside the new padding.
     */
    public void setSpaceAndPadding(int space, int width, int height) {
        this.setPadding(space, space, space, space);
        relayoutViews(this.space, width, height);

    }

    //设置区域间距
    public void relayoutViews(int space, int width, int height) {
        // Same geometry as layoutViews, but it edits each existing LayoutParams instead of
        // creating new ones. It iterates over modelViews and needs templateCoords to be set.
        this.space = space;
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        // The space from the outside boundary to the nearest child view's
        //layoutParams.width/.height is the same.
        for (int i = 0; i < modelViews.size(); i++) {
            JigsawModelView jigsawModelView = modelViews.get(i);
            String[] leftTopCoord = templateCoords.get(i * 4).split(":");
            String[] rightBottomCoord = templateCoords.get(i * 4 + 2).split(":");
            int leftMargin = (int) (Float.parseFloat(leftTopCoord[0]) * contentWidth);
            leftMargin += space;
            int topMargin = (int) (Float.parseFloat(leftTopCoord[1]) * contentHeight);
            topMargin += space;
            int rightMargin = (int) (Float.parseFloat(rightBottomCoord[0]) * contentWidth);
            rightMargin -= space;
            int bottomMargin = (int) (Float.parseFloat(rightBottomCoord[1]) * contentHeight);
            bottomMargin -= space;

            int width1 = Math.abs(rightMargin - leftMargin);
            int height1 = Math.abs(bottomMargin - topMargin);
            LayoutParams layoutParams = (LayoutParams) jigsawModelView.getLayoutParams();
            layoutParams.width = width1;
            layoutParams.height = height1;
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            jigsawModelView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The order matters: background first, then the children, then the frame, so the frame
        // always overlays the photos.
        drawBackground(canvas);
        super.dispatchDraw(canvas);
        drawFrame(canvas);
    }

    public int getBackgroundBlurProgress() {
        return backgroundBlurProgress;
    }

    public String getBackgroundImagePath() {
        return backgroundImagePath == null ? "" : backgroundImagePath;
    }

    public Object getBackgroundObj() {
        return backgroundObj;
    }

    public JigsawModelView getCurrentSelectedView() {
        return selectedView;
    }


    public FrameEntity getFrameEntity() {
        return frameEntity;
    }

    public List<CollagePhoto> getImagePaths() {
        return photos;
    }

    public int getItemCount() {
        return photos.size();
    }

    public List<JigsawModelView> getModelViewList() {
        return modelViews;
    }

    public int getRadius() {
        return radius;
    }

    public boolean getShowSelectedState() {
        return showSelectedState;
    }

    public int getSpace() {
        return space;
    }

    public CollageTemplate getTemplateEntity() {
        return templateEntity;
    }

    /**
     * On touch-down the cell under the finger becomes selected and its outline is stored in layout
     * coordinates. A second press inside the existing outline clears the outline but keeps
     * selectedView. Returning dragging means that, once a long press has started a drag, later
     * events bypass the children and reach onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
            rawTouchX = (int) ev.getRawX();
            rawTouchY = (int) ev.getY();
            if (selectedBoundary.isEmpty() || !selectedBoundary.contains(touchX, touchY)) {
                int index = findViewIndexAt(touchX, touchY);
                if (index >= 0) {
                    pressedIndex = index;
                    JigsawModelView view = modelViews.get(index);
                    selectedBoundary.set(view.getBoundaryRegion());
                    LayoutParams params = (LayoutParams) view.getLayoutParams();
                    selectedBoundary.translate(params.leftMargin + getPaddingLeft(), params.topMargin + getPaddingTop());
                    selectedView = modelViews.get(index);
                }
            } else {
                selectedBoundary.setEmpty();
            }
        } else if (MotionEvent.ACTION_UP == ev.getAction() && dragging) {
            // The alpha test relies on both showDragImage and moveDragImage setting exactly 0.6f.
            if (dragImage != null && dragImage.getAlpha() == 0.6f) {
                removeDragImage();
                dragging = false;
            }

        }

        return dragging;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            ArrayList<Bundle> restored = bundle.getParcelableArrayList("cellStates");
            if (restored != null) {
                savedStates = restored;
            }
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
        for (int i = Math.min(savedStates.size(), modelViews.size()) - 1; i >= 0; --i) {
            modelViews.get(i).restoreState(savedStates.get(i));
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The list is rebuilt from the current cells on every save; a copy is placed in the
        // bundle.
        if (savedStates == null) {
            savedStates = new ArrayList<>();
        } else {
            savedStates.clear();
        }
        for (JigsawModelView modelView : modelViews) {
            savedStates.add(modelView.saveState());
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putParcelableArrayList("cellStates", new ArrayList<Bundle>(savedStates));
        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (backgroundObj instanceof Bitmap) {
            fitBackgroundMatrix(w, h);
        }
    }

    /**
     * Acts only while a drag image exists; all other touches fall through to RelativeLayout. On
     * ACTION_UP the image is removed before the drop swap runs, then the hover and selection
     * outlines are cleared.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //只是为了拖放照片而实现了此方法，所以不处理的事件要交给父类和子类View
        if (dragImage != null) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchX = (int) ev.getX();
                    touchY = (int) ev.getY();
                    rawTouchX = (int) ev.getRawX();
                    rawTouchY = (int) ev.getY();
                    return true;

                case MotionEvent.ACTION_UP:
                    removeDragImage();
                    dropDragImage(x, y);
                    hoverIndex = -1;
                    if (previousHoverView != null && previousHoverView != selectedView) {
                        previousHoverView.setNeedDrawBoundary(false);
                    }

                    // Assumes a drag always starts from a selected cell, since the long-press
                    // handler creates the drag image only when selectedView is set.
                    selectedView.setNeedDrawBoundary(false);
                    selectedView = null;
                    previousHoverView = null;

                    return true;

                case MotionEvent.ACTION_MOVE:
                    // The same mixed coordinates as showDragImage: raw X, and local Y that is
                    // offset inside moveDragImage.
                    moveDragImage((int) ev.getRawX(), (int) ev.getY());
                    int hoverNewIndex = findViewIndexAt((int) ev.getX(), (int) ev.getY());
                    // Highlights only when the hovered cell changes. The previous highlight is
                    // removed unless that cell is the dragged one, whose outline is managed
                    // separately.
                    if (hoverNewIndex >= 0 && hoverIndex != hoverNewIndex) {
                        if (previousHoverView != null && previousHoverView != selectedView) {
                            previousHoverView.setNeedDrawBoundary(false);
                        }

                        hoverIndex = hoverNewIndex;
                        previousHoverView = modelViews.get(hoverNewIndex);
                        previousHoverView.setNeedDrawBoundary(true);
                    }
                    return true;
            }
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Reroutes every background setter into backgroundObj, so the View's native background stays
     * unused and drawBackground paints it instead.
     */
    @Override
    public void setBackground(Drawable drawable) {
        setBackgroundObj(drawable);
    }

    public void setBackgroundBlurProgress(int backgroundBlurProgress) {
        this.backgroundBlurProgress = backgroundBlurProgress;
    }

    @Override
    public void setBackgroundColor(int color) {
        setBackgroundObj(color);
    }

    public void setBackgroundImagePath(String backgroundImagePath) {
        this.backgroundImagePath = backgroundImagePath;
    }

    /**
     * A Bitmap needs a fresh fit matrix; before the first layout the width and height are still 0,
     * and onSizeChanged refits later.
     */
    @Override
    public void setBackgroundObj(Object obj) {
        this.backgroundObj = obj;
        if (obj instanceof Bitmap) {
            fitBackgroundMatrix(getWidth(), getHeight());
        }
        invalidate();
    }

    @Override
    public void setBackgroundResource(int backgroundid) {
        super.setBackgroundResource(backgroundid);
    }

    public void setFrameEntity(FrameEntity frameEntity) {
        this.frameEntity = frameEntity;
        invalidate();
    }

    /**
     * A null list is ignored, so earlier photos stay in place.
     */
    public void setImagePathList(ArrayList<CollagePhoto> paths) {
        if (paths != null) {
            photos = paths;
        }
    }

    public void setPickerBgColor(boolean pickerBgColor) {
        this.pickerBgColor = pickerBgColor;
    }

    /**
     * Applies the radius immediately to every existing cell; cells created later need it set again
     * from getRadius.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        for (int i = 0; i < modelViews.size(); i++) {
            JigsawModelView jigsawModelView = modelViews.get(i);
            jigsawModelView.setCornerRadius(radius);
            jigsawModelView.invalidate();
        }
    }

    /**
     * Turning the state off removes the outline from every cell; turning it on does not redraw any
     * outline by itself.
     */
    public void setShowSelectedState(boolean showSelectedState) {
        this.showSelectedState = showSelectedState;
        if (!showSelectedState) {
            for (JigsawModelView modelView : modelViews)
                modelView.setNeedDrawBoundary(false);
        }
    }

    /**
     * A null template is ignored and the previous coordinates stay. Otherwise the coordinates and
     * display types are reparsed, but the views are not laid out again until rebuildLayout or
     * layoutViews runs.
     */
    public void setTemplateEntity(CollageTemplate templateEntity) {
        if (templateEntity != null) {
            this.templateEntity = templateEntity;
            String coordinateValues = templateEntity.getValues();
            String groups = templateEntity.getGroups();
            templateCoords = parseTemplateCoords(coordinateValues, groups);
            displayTypes = parseDisplayTypes(templateEntity.getDisplayTypes());
        }
    }

    /**
     * Calls the parent's dispatchDraw directly, so only the cells are rendered; areas not covered
     * by a cell stay transparent in the ARGB_8888 bitmap.
     */
    public Bitmap createSnapshot() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Here this method is used to avoid drawing the background
        // and frame.
        super.dispatchDraw(canvas);
        return bitmap;
    }

    /**
     * Usually selectedView has already been set by onInterceptTouchEvent on touch-down. Setting
     * skipDoubleTapSelect stops the onPressEnd that follows this click from reselecting the first
     * ready cell.
     */
    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedView == null) {
                selectedView = (JigsawModelView) v;
            }
            showSelectedState = true;
            selectedView.invalidate();
            skipDoubleTapSelect = true;
        }
    };
    /**
     * Hides the selection outlines, snapshots the selected cell and records the window position
     * before floating the copy. Setting dragging lets onInterceptTouchEvent claim the rest of the
     * gesture. It always consumes the long press.
     */
    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            if (selectedView != null) {
                setShowSelectedState(false);
                activity.showDragSwapTips();
                Bitmap bitmap = selectedView.getDrawingCacheBitmap();
                getLocationInWindow(location);
                // Here new Bitmap is used to show the selected view.
                showDragImage(bitmap, rawTouchX, rawTouchY);
                dragging = true;
            }
            return true;
        }
    };
    JigsawModelView.DoubleTapListener doubleTapListener = new JigsawModelView.DoubleTapListener() {
        @Override
        public void onDoubleTap() {
            selectFirstReadyView();
        }
    };
    /**
     * onPressStart resets the skip flag for each new press, so only a press that ends without a
     * click falls back to selecting the first ready cell.
     */
    JigsawModelView.ViewStateListener viewStateListener = new JigsawModelView.ViewStateListener() {
        @Override
        public void onPressStart() {
            skipDoubleTapSelect = false;
        }

        @Override
        public void onPressEnd(JigsawModelView view) {
            if (!skipDoubleTapSelect) {
                selectFirstReadyView();
            }
        }
    };
    /**
     * Clears every outline, then outlines only the currently selected cell, and passes the
     * requested view to the activity.
     */
    JigsawModelView.SwapListener swapListener = new JigsawModelView.SwapListener() {
        @Override
        public void onSwapRequested(JigsawModelView view) {
            setShowSelectedState(false);
            if (selectedView != null) {
                selectedView.setNeedDrawBoundary(true);
            }
            activity.onCollageViewSelected(view);
        }
    };
}
