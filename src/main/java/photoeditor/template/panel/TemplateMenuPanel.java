/*
 * Runs the template's bottom menu: a horizontal, scrollable row of items built from the editor
 * config's template menu, where each pick is sent to a template-view or activity action chosen by
 * the item's tag. Photo swapping is turned off while the menu is shown and turned back on when it
 * hides. The first layout jumps the row to its end and then animates it there. Each later show
 * smooth-scrolls to the end, and the initialized flag skips that only on the first show.
 */
package photoeditor.template.panel;

import android.view.View;
import android.view.ViewTreeObserver;

import app.photoeditor.bridge.PhotoEditorLauncher;
import app.catalog.ImagePicker;
import app.catalog.NavigationBinder;
import app.panel.BasePanel;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.TemplateActivity;
import com.prisario.photoeditor.entity.TemplatePhoto;
import com.prisario.photoeditor.view.template.TemplateViewGroup;
import com.welmerix.common.view.CustomHorizontalScrollView;
import com.welmerix.common.view.navigation.NavigationLayout;

import callback.OnNavigationClickListener;

public class TemplateMenuPanel extends BasePanel implements View.OnClickListener, OnNavigationClickListener {

    private TemplateActivity activity;
    private TemplateViewGroup templateView;
    private NavigationLayout navigation;
    private CustomHorizontalScrollView scrollView;
    private boolean initialized;

    public TemplateMenuPanel(TemplateActivity activity, TemplateViewGroup templateView) {
        super(activity);
        this.activity = activity;
        this.templateView = templateView;
        initViews();
    }

    @Override
    public void onMenuItemSelected(int index) {
        // index is the child's position in the navigation view. Its tag must be an Integer item
        // id, or unboxing throws (NullPointerException for a missing tag, ClassCastException for
        // another type).
        int itemId = (int) navigation.getChildAt(index).getTag();
        switch (itemId) {
            case 0:
                activity.openTemplateSettings();
                break;
            case 1:
                templateView.showBackground();
                break;
            case 2:
                templateView.showBorder();
                break;
            case 3:
                templateView.showSpacing();
                break;
            case 4:
                templateView.showFrame();
                break;
            case 5:
                templateView.showCorner();
                break;
            case 6:
                templateView.showMargin();
                break;
            case 7:
                TemplatePhoto photo = templateView.getCurrentPhoto();
                if (photo != null) {
                    // Runs only when a photo is selected. It passes that photo's data and crop
                    // config, together with the code 65.
                    ImagePicker.pickAndCrop(activity, 65, photo.getPhoto().getData(), photo.getCropConfig());
                }
                break;
            case 8:
                // Like the crop entry, this only acts when a photo is selected.
                TemplatePhoto current = templateView.getCurrentPhoto();
                if (current != null) {
                    // Passes the selected photo's real path with the code 66.
                    ImagePicker.pickFromPath(activity, current.getRealPath(), 66);
                }
                break;
            case 9:
                activity.openTemplateSize(1);
                break;
            // Tags 100 to 105 open a template mode
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                // The tag itself is passed on as the mode, so 100 to 105 reach openTemplateMode
                // unchanged.
                activity.openTemplateMode(itemId);
                break;
            default:
                // Tags with no case here do nothing.
                break;
        }
    }

    @Override
    public int getPanelHeight() {
        // 72 dp, converted to pixels.
        return DensityUtil.dpToPx(activity, 72);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.layoutTemplateMenu;
    }

    @Override
    public void onPanelHidden() {
        templateView.setSwapEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // Only the close button registers this listener, so any click that arrives here closes the
        // panel.
        activity.closeTemplatePanel();
    }

    @Override
    public boolean shouldKeepOpen() {
        return false;
    }

    @Override
    public boolean shouldDismissOnTouch() {
        return false;
    }

    @Override
    public void onPanelShown() {
        templateView.setSwapEnabled(false);
        // Skipped on the first show; the one-shot layout listener in initViews handles the first
        // scroll.
        if (initialized) {
            scrollView.smoothScrollToEnd();
        }
        initialized = true;
    }

    public void initViews() {

        rootView.findViewById(ResourceIds.menuCloseButton).setOnClickListener(this);
        scrollView = rootView.findViewById(ResourceIds.templateScrollView);
        navigation = rootView.findViewById(ResourceIds.navigationView);
        navigation.setOnNavigationClickListener(this);
        // Fills the navigation view from the config's template menu. The tags read in
        // onMenuItemSelected come from these items.
        NavigationBinder.bind(activity, navigation, PhotoEditorLauncher.getConfig().getEditorConfig().getTemplateMenu());

        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first, so it runs on the first layout only. Without this, every
                // later layout pass would scroll the row again.
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollView.scrollToEnd();
                scrollView.animateScrollToEnd(1000);
            }
        });
    }


}
