/*
 * Shows the horizontal toolbar of per-cell actions for the collage, whose items NavigationBinder
 * builds from the editor config's collage list. A tap on an item reads the Integer tag stored on
 * that child and switches on it. Some ids edit the selected cell in place and redraw; others hand
 * off to activity panels, the crop picker or MosaicActivity, and ids with no case do nothing.
 * onHide hides the swap and remove items when the collage has one photo or fewer. The scroll view
 * moves to its end after the first layout and on every later hide.
 */
package collage.panels;

import android.view.View;
import android.view.ViewTreeObserver;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.activity.MosaicActivity;
import com.prisario.photoeditor.entity.CollagePhoto;
import com.prisario.photoeditor.view.collage.CollageView;
import com.welmerix.common.view.CustomHorizontalScrollView;
import com.welmerix.common.view.navigation.NavigationLayout;

import app.catalog.ImagePicker;
import app.catalog.NavigationBinder;
import app.collage.CollageItem;
import callback.OnNavigationClickListener;
import app.panel.BasePanel;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

public class LayoutToolbar extends BasePanel implements View.OnClickListener, OnNavigationClickListener {
    private CollageActivity activity;
    private CollageView collageView;
    private CustomHorizontalScrollView scrollView;
    private NavigationLayout navigation;
    private boolean initialized;

    public LayoutToolbar(CollageActivity activity, CollageView collageView) {
        super(activity);
        this.activity = activity;
        this.collageView = collageView;
        initViews();
    }

    @Override
    public void onNavigationClick(int position) {
        CollageItem currentLayout = collageView.getCurrentLayout();
        // Tested before the tag is read, so every item cancels when no cell is selected, even
        // items such as the background panel that do not use the cell.
        if (currentLayout == null) {
            activity.cancelOperation();
            return;
        }
        // each navigation item carries its menu id as tag
        int menuId = (Integer) navigation.getChildAt(position).getTag();
        switch (menuId) {
            case 0:
                // Swap mode is started in the view, and then the toolbar operation is cancelled.
                collageView.startSwapMode();
                activity.cancelOperation();
                break;
            case 1:
                activity.openSwapPanel();
                break;
            case 2:
                if (collageView.getCurrentPhoto() != null) {
                    // Needs a current photo as well as a current cell; without a photo the
                    // operation is cancelled.
                    MosaicActivity.launch(activity, collageView.getCurrentPhoto().getRealPath(), 66);
                } else {
                    activity.cancelOperation();
                }
                break;
            case 3:
                currentLayout.flipHorizontal();
                collageView.invalidate();
                break;
            case 4:
                currentLayout.flipVertical();
                collageView.invalidate();
                break;
            case 5:
                currentLayout.moveUp();
                collageView.invalidate();
                break;
            case 6:
                currentLayout.moveDown();
                collageView.invalidate();
                break;
            case 7:
                currentLayout.moveLeft();
                collageView.invalidate();
                break;
            case 8:
                currentLayout.moveRight();
                collageView.invalidate();
                break;
            case 9: {
                CollagePhoto currentPhoto = collageView.getCurrentPhoto();
                if (currentPhoto != null) {
                    ImagePicker.cropPhoto(activity, 65, currentPhoto.getPhoto().getData(), currentPhoto.getCropConfig());
                } else {
                    activity.cancelOperation();
                }
                break;
            }
            case 10:
                activity.openBackgroundPanel(1);
                break;
            case 11:
                // Removal needs at least two photos; with only one photo nothing happens and the
                // toolbar stays open.
                if (collageView.getCollagePhotos().size() > 1) {
                    collageView.removeSelectedPhoto();
                    activity.cancelOperation();
                }
                break;
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                // The six ids 100 to 105 share one branch and pass the id itself to
                // openFilterPanel.
                activity.openFilterPanel(menuId);
                break;
            default:
                break;
        }
    }

    @Override
    public int getPanelHeight() {
        return DensityUtil.dp2px(activity, 72);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.panelLayoutToolbar;
    }

    // Own flag; not a BasePanel hook.
    public boolean isCollapsible() {
        return false;
    }

    // Own flag; not a BasePanel hook.
    public boolean hasBackdrop() {
        return false;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClick(View v) {
        // initViews attaches this listener only to the close button, so any click that reaches
        // here cancels.
        activity.cancelOperation();
    }

    @Override
    public void onHide() {
        NavigationLayout navigationLayout;
        for (int i = 0; i < this.navigation.getChildCount(); i++) {
            navigationLayout = this.navigation;
            View childView = navigationLayout.getChildAt(i);
            switch (((Integer) childView.getTag()).intValue()) {
                case 0:
                    // 0 and 8 are View.VISIBLE and View.GONE. The item tagged 0 shows only when
                    // the collage holds more than one photo: 1 photo hides it, 2 photos show it.
                    childView.setVisibility(this.collageView.getCollagePhotos().size() > 1 ? 0 : 8);
                    break;
                case 11:
                    // The remove item, tagged 11, follows the same rule as the size check in
                    // onNavigationClick. The missing break only falls into an empty default.
                    childView.setVisibility(this.collageView.getCollagePhotos().size() > 1 ? 0 : 8);
                default:
            }
        }
        // The first hide only sets the flag; each later hide smooth-scrolls to the end.
        if (this.initialized) {
            this.scrollView.smoothScrollToEnd();
        }
        this.initialized = true;
    }

    public void initViews() {
        this.rootView.findViewById(ResourceIds.layoutToolbarClose).setOnClickListener(this);
        this.scrollView = (CustomHorizontalScrollView) this.rootView.findViewById(ResourceIds.toolbarScroll);
        this.navigation = this.rootView.findViewById(ResourceIds.toolbarNavigation);
        this.navigation.setOnNavigationClickListener(this);
        // The items and their tags come from the editor config, so the ids handled in
        // onNavigationClick must match that list.
        NavigationBinder.bind(this.activity, this.navigation, PhotoEditorLauncher.getConfig().getEditorConfig().getCollageList());
        this.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so the scroll calls run once,
                // after the scroll view has been laid out.
                LayoutToolbar.this.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LayoutToolbar.this.scrollView.scrollToEnd();
                LayoutToolbar.this.scrollView.animateScrollToEnd(1000L);
            }
        });
    }
}
