/*
 * Shows the freestyle editor's bottom toolbar: a back button and a scrollable row of navigation
 * items, taken from the launcher's editor config and bound by NavigationBinder. Each item carries
 * an integer tag, and onNavigationClick switches on that tag rather than the position to open a
 * panel, fragment or activity, or to rotate or flip the current layout in place. Without a current
 * layout in the FreeStyleView, any navigation click only closes the current panel. onPanelShown
 * shows the tag 0 item only for a layout whose type is not 0, and on every showing after the first
 * it scrolls the row back to its end.
 */
package app.freestyle.panel;

import android.view.View;
import android.view.ViewTreeObserver;

import app.catalog.ImagePicker;
import app.catalog.NavigationBinder;
import callback.OnNavigationClickListener;
import app.panel.BasePanel;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.activity.MosaicActivity;
import com.prisario.photoeditor.activity.CropActivity;
import com.prisario.photoeditor.fragment.FreestylePositionFragment;
import com.prisario.photoeditor.view.freestyle.FreeStyleView;
import com.welmerix.common.view.CustomHorizontalScrollView;
import com.welmerix.common.view.navigation.NavigationLayout;

import photo.freestyle.FreestyleImage;
import photo.freestyle.PhotoCropSession;

/**
 * 底部工具栏面板
 */
public class ToolbarPanel extends BasePanel implements View.OnClickListener, OnNavigationClickListener {

    private CustomHorizontalScrollView scrollView;
    private NavigationLayout navigationLayout;
    private FreestyleActivity activity;
    private FreeStyleView freeStyleView;
    /**
     * This is false until the first onPanelShown, so the first showing leaves scrolling to the
     * one-time layout listener set in initView.
     */
    private boolean hasScrolled;

    public ToolbarPanel(FreestyleActivity activity, FreeStyleView freeStyleView) {
        super(activity);
        this.activity = activity;
        this.freeStyleView = freeStyleView;
        initView();
    }

    @Override
    public int getPanelHeight() {
        // The height is a fixed 72 dp, converted to pixels for the screen.
        return DensityUtil.dp2px(activity, 72.0F);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.toolbarPanel;
    }

    @Override
    public void onPanelHidden() {

    }


    // Own flag; not a BasePanel hook.
    public boolean hasPendingChanges() {
        return false;
    }

    // Own flag; not a BasePanel hook.
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The back button only closes the current panel.
        activity.dismissCurrentPanel();
    }

    @Override
    public void onNavigationClick(int position) {
        FreestyleImage freestyleImage = freeStyleView.getCurrentLayout();
        if (freestyleImage == null) {
            activity.dismissCurrentPanel();
            return;
        }
        // The tag is cast to int, so every navigation child needs an Integer tag; the position
        // only locates the child.
        int tag = (int) navigationLayout.getChildAt(position).getTag();
        // Tags with no case are ignored.
        switch (tag) {
            case 1:
                activity.showStylePanel();
                break;
            case 0:
                activity.showFragment(new FreestylePositionFragment());
                break;
            case 2:
                // Mosaic and crop each start another activity with its own fixed request code.
                // Without a selected photo the panel is closed instead.
                if (freeStyleView.getCurrentPhoto() != null) {
                    MosaicActivity.launch(activity, freeStyleView.getCurrentPhoto().getPath(), 66);
                } else {
                    activity.dismissCurrentPanel();
                }
                break;
            case 3:
                PhotoCropSession photoCropSession = freeStyleView.getCurrentPhoto();
                if (photoCropSession != null) {
                    CropActivity.launch(activity, 65,
                            photoCropSession.getPhoto().getData(),
                            photoCropSession.getCropConfig());
                } else {
                    activity.dismissCurrentPanel();
                }
                break;
            case 4:
                // Rotations and flips change the layout object in place, so the view is
                // invalidated to redraw it.
                freestyleImage.rotate90();
                freeStyleView.invalidate();
                break;
            case 5:
                freestyleImage.flipVertical();
                freeStyleView.invalidate();
                break;
            case 6:
                freestyleImage.flipHorizontal();
                freeStyleView.invalidate();
                break;
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            // Tags 100 to 105 all open the filter panel, and the tag is passed on unchanged.
            case 100:
                activity.showFilterPanel(tag);
                break;
            case 7:
                activity.showPhotoPanel(1);
                break;
        }
    }

    @Override
    public void onPanelShown() {
        FreestyleImage freestyleImage = freeStyleView.getCurrentLayout();
        // The tag 0 item, which opens the position fragment, is visible only when a layout exists
        // and its layout type is not 0.
        boolean isSelected = freestyleImage != null && freestyleImage.getLayoutInfo().getType() != 0;
        for (int i = 0; i < navigationLayout.getChildCount(); i++) {
            View item = navigationLayout.getChildAt(i);
            if ((int) item.getTag() == 0) {
                item.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            }
        }
        if (hasScrolled) {
            scrollView.smoothScrollToEnd();
        }
        hasScrolled = true;
    }

    public void initView() {
        rootView.findViewById(ResourceIds.backButton).setOnClickListener(this);
        scrollView = rootView.findViewById(ResourceIds.scrollView);
        navigationLayout = rootView.findViewById(ResourceIds.navigationLayout);
        navigationLayout.setOnNavigationClickListener(this);
        NavigationBinder.bind(activity, navigationLayout, PhotoEditorLauncher.getConfig().getEditorConfig().getFreestyleToolbarItems());
        // This runs once, after the first layout, when the row's width is known. It removes
        // itself, jumps to the end, then animates to the end over 1000 ms.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollView.scrollToEnd();
                scrollView.animateScrollToEnd(1000L);
            }
        });
    }
}
