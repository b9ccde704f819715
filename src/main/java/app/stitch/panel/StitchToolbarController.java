/*
 * Drives the stitch screen's bottom toolbar: on construction it finds its views in the panel's
 * root view, fills the navigation layout with the stitch toolbar items from the editor config, and
 * scrolls the strip to its end after the first layout. A navigation click reads the tapped child's
 * Integer tag and then edits the stitch view's current photo in place, launches another screen for
 * it, or forwards tags 100 to 105 to the activity's applyFilter. Each time the panel is shown,
 * tag-11 buttons are shown or hidden by photo count. From the second showing on, the strip also
 * smooth-scrolls to its end.
 */
package app.stitch.panel;

import android.view.View;
import android.view.ViewTreeObserver;

import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.activity.MosaicActivity;
import com.prisario.photoeditor.activity.CropActivity;
import com.prisario.photoeditor.activity.StitchActivity;
import com.prisario.photoeditor.entity.StitchPhoto;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.view.stitch.StitchView;
import com.welmerix.common.view.CustomHorizontalScrollView;
import com.welmerix.common.view.navigation.NavigationLayout;

import app.catalog.ImagePicker;
import app.catalog.NavigationBinder;
import callback.OnNavigationClickListener;
import app.panel.BasePanel;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

/**
 * 拼接页面底部工具栏控制器：对当前选中的图片做单图操作，或把按钮编号交给 Activity 处理。
 */
public class StitchToolbarController extends BasePanel implements View.OnClickListener, OnNavigationClickListener {

    // —— 底部工具栏按钮的 tag 值 ——
    public static final int BLOCK_EDIT = 0;
    public static final int BLOCK_ROTATE = 1; // 旋转
    public static final int BLOCK_CROP = 2; // 裁剪当前图
    public static final int BLOCK_FLIP_V = 3; // 垂直翻转
    public static final int BLOCK_FLIP_H = 4; // 水平翻转
    public static final int BLOCK_REPLACE = 5; // 替换当前图
    public static final int BLOCK_DELETE = 6; // 删除当前图
    public static final int BLOCK_MULTI_PHOTO_ONLY = 11; // 仅在多于一张图片时显示的按钮

    private StitchView stitchView;
    private StitchActivity activity;

    private NavigationLayout navigationLayout;
    private CustomHorizontalScrollView scrollView;
    /**
     * Set at the end of the first onPanelShown, so only later showings scroll; the first relies on
     * the layout listener added in initViews.
     */
    private boolean initialized;

    public StitchToolbarController(StitchActivity activity, StitchView stitchView) {
        super(activity);
        this.activity = activity;
        this.stitchView = stitchView;
        // initViews runs inside the constructor and dereferences rootView, so the base constructor
        // must already have set rootView up.
        initViews();
    }

    @Override
    public void onNavigationClick(int which) {
        StitchPhoto photoCrop = stitchView.getCurrentPhoto();
        // Without a current photo no action can apply, so the tool closes instead, even for the
        // filter tags 100 to 105.
        if (photoCrop == null) {
            activity.closeTool();
            return;
        }
        // The action comes from the tag of the child at the clicked index, not from the index, so
        // item order does not matter; every child needs an Integer tag or the unboxing fails.
        final int block = (Integer) navigationLayout.getChildAt(which).getTag();
        switch (block) {
            case BLOCK_EDIT:
                MosaicActivity.launch(activity, photoCrop.getRealPath(), 66);
                break;
            case BLOCK_ROTATE:
                // The photo is changed first and only then handed to the stitch view, so the async
                // apply sees the rotated state; the flips below follow the same order.
                photoCrop.rotate(activity);
                stitchView.applyPhotoAsync(photoCrop, true, true);
                break;
            case BLOCK_CROP:
                // Passes the photo's data and its current crop config to the crop screen.
                CropActivity.launch(activity, 65, photoCrop.getPhoto().getData(), photoCrop.getCropConfig());
                break;
            case BLOCK_FLIP_V:
                photoCrop.vFlip(activity);
                stitchView.applyPhotoAsync(photoCrop, false, false);
                break;
            case BLOCK_FLIP_H:
                photoCrop.hFlip(activity);
                stitchView.applyPhotoAsync(photoCrop, false, false);
                break;
            case BLOCK_REPLACE:
                // 重新选一张图替换当前图
                PhotoSelectParams single = new PhotoSelectParams().setMaxCount(1).setClassType(6);
                PhotoSelectActivity.launch(activity, 50, new PhotoSelectCallback(), single);
                break;
            case BLOCK_DELETE:
                // 至少保留一张图
                if (stitchView.getPhotos().size() > 1) {
                    stitchView.removePhoto(photoCrop);
                    // With one photo left the click does nothing and the tool stays open; after a
                    // removal the tool closes because the current photo is gone.
                    activity.closeTool();
                }
                break;
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                // Tags 100 to 105 pass through unchanged; for example, tag 103 calls
                // applyFilter(103).
                activity.applyFilter(block);
                break;
            // Unknown tags are ignored, including 11, the tag of the multi-photo-only buttons.
            default:
                break;
        }
    }

    @Override
    public int getPanelHeight() {
        return DensityUtil.dp2px(activity, 72.0f);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.stitchToolbarLayout;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onClick(View v) {
        // Only the close button registers this listener in initViews, so any click here closes the
        // tool.
        activity.closeTool();
    }

    // Own flag; PanelAnimator does not ask for it.
    public boolean isSelectionEnabled() {
        return false;
    }

    // Own flag; PanelAnimator does not ask for it.
    public boolean isMultiSelect() {
        return false;
    }

    /**
     * 图片多于一张时才显示 tag 为 11 的按钮；从第二次调用起滚动工具栏
     */
    @Override
    public void onPanelShown() {
        // Only children tagged 11 change visibility; with photos [a, b] they are VISIBLE, and with
        // only [a] they are GONE.
        for (int i = 0; i < navigationLayout.getChildCount(); i++) {
            View child = navigationLayout.getChildAt(i);
            if ((Integer) child.getTag() == BLOCK_MULTI_PHOTO_ONLY) {
                child.setVisibility(stitchView.getPhotos().size() > 1 ? View.VISIBLE : View.GONE);
            }
        }

        // The first showing skips this because the layout listener from initViews already scrolls
        // to the end; the flag is set after the check, so scrolling starts with the second call.
        if (initialized) {
            scrollView.smoothScrollToEnd();
        }
        initialized = true;
    }

    public void initViews() {
        rootView.findViewById(ResourceIds.closeButton).setOnClickListener(this);
        scrollView = (CustomHorizontalScrollView) rootView.findViewById(ResourceIds.scrollView);
        navigationLayout = (NavigationLayout) rootView.findViewById(ResourceIds.navigationLayout);
        navigationLayout.setOnNavigationClickListener(this);
        NavigationBinder.bindItems(activity, navigationLayout, PhotoEditorLauncher.getConfig().getEditorConfig().getStitchToolbarItems());
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the scroll runs once, after the first
                // layout; later layouts do not scroll again.
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollView.scrollToEnd();
                scrollView.animateScrollToEnd(1000L);
            }
        });
    }

}
