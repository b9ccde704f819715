/*
 * Shows decoration sticker groups as pages of a ViewPager2 tied to an image tab strip, with shop
 * and close buttons, and slides the panel in and out. reload() calls the BackgroundLoader's
 * load(). loadInBackground reads the decorate resource's groups, and onLoaded stores them in
 * allGroups and rebuilds the pages with refreshGroups. A group requested by name before any groups
 * are loaded is held in pendingGroupName and applied on the next refreshGroups. Showing and hiding
 * both animate the panel's bottom margin, between 0 and minus the panel height. The two
 * ValueAnimators share this class as their update listener.
 */
package app.panel2;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.download.AppPaths;
import download.task.DownloadManager;

import app.catalog.ImageLoader;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.SimpleAnimatorListener;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.activity.ShopActivity;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.fragment.DecorateFragment;
import com.prisario.photoeditor.ui.sticker.adapter.DecorateStickerAdapter;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.welmerix.common.view.viewpager.CustomTabLayout;
import com.welmerix.common.view.viewpager.TabLayoutPagerBinder;

import config.resource.ResourceConfigs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import task.BackgroundLoader;

public class DecoratePanel extends BackgroundLoader implements View.OnClickListener, ValueAnimator.AnimatorUpdateListener {
    private final PhotoEditorActivity activity;
    private final DecorateFragment decorateFragment;
    private final StickerView stickerView;
    private final ViewGroup panelView;
    private DecorateStickerAdapter decorateAdapter;
    private List<ResourceBean.GroupBean> allGroups;
    private final ViewPager2 viewPager;
    private final CustomTabLayout tabLayout;
    /**
     * The list given to the adapter; it is cleared and refilled in place on each refresh, so the
     * adapter keeps the same instance.
     */
    private final List<ResourceBean.GroupBean> shownGroups = new ArrayList<>();
    /**
     * Group name asked for through scrollToGroup while allGroups was still null; refreshGroups
     * consumes and clears it.
     */
    private String pendingGroupName;
    /**
     * The group on the current page, kept so refreshGroups can return to it after the list is
     * rebuilt; it stays null until a page is selected.
     */
    private ResourceBean.GroupBean selectedGroup;
    private TabLayoutPagerBinder pagerAdapter;
    private ConstraintLayout.LayoutParams layoutParams;
    protected ValueAnimator showAnimator, hideAnimator;

    public DecoratePanel(PhotoEditorActivity activity, DecorateFragment decorateFragment, StickerView stickerView) {
        super(activity);
        this.activity = activity;
        this.decorateFragment = decorateFragment;
        this.stickerView = stickerView;

        panelView = decorateFragment.getRootView().findViewById(ResourceIds.decorate_layout);
        // Returning true consumes every touch on the panel, so touches do not reach views behind
        // it.
        panelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return true;
            }
        });
        panelView.findViewById(ResourceIds.decorate_shop).setOnClickListener(this);
        panelView.findViewById(ResourceIds.decorate_shop).setVisibility(PhotoEditorLauncher.getConfig().isShopEnabled() ? View.VISIBLE : View.GONE);
        panelView.findViewById(ResourceIds.decorate_close).setOnClickListener(this);
        tabLayout = (CustomTabLayout) panelView.findViewById(ResourceIds.tab_layout);
        viewPager = (ViewPager2) panelView.findViewById(ResourceIds.view_pager);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Pages index shownGroups, which refreshGroups fills in the same order as
                // allGroups.
                selectedGroup = shownGroups.get(position);
            }
        });
        decorateAdapter = new DecorateStickerAdapter(activity, decorateFragment);
        viewPager.setAdapter(decorateAdapter);
        pagerAdapter = new TabLayoutPagerBinder(tabLayout, viewPager, new TabLayoutPagerBinder.TabBinder() {
            @Override
            public int getItemLayoutId() {
                return ResourceIdsPrimary.item_decorate_tab;
            }

            @Override
            public void onBindTab(View v, int position) {
                ImageView imageView = v.findViewById(ResourceIds.tab_image);
                // Tabs read allGroups directly; after refreshGroups it holds the same groups in
                // the same order as the pages.
                ResourceBean.GroupBean currentGroup = allGroups.get(position);
                // The cache file is named by the hashCode of the background URL; for example, a
                // hash of 12345 gives CACHE_DIR followed by "12345".
                String localPath = AppPaths.CACHE_DIR + currentGroup.getGroup_bg_url().hashCode();
                // A cached file is loaded from disk; otherwise the image is loaded from BASE_URL
                // plus the path and also downloaded to localPath, so later binds can use the file.
                if (new File(localPath).exists()) {
                    ImageLoader.loadFile(activity, localPath, imageView);
                } else {
                    ImageLoader.loadUrl(activity, AppPaths.BASE_URL + currentGroup.getGroup_bg_url(), imageView);
                    DownloadManager.download(AppPaths.BASE_URL + currentGroup.getGroup_bg_url(), localPath, true, null);
                }
            }
        });
        pagerAdapter.attach();
        layoutParams = (ConstraintLayout.LayoutParams) panelView.getLayoutParams();
        // Created without values; setPanelShown sets the start and end margins before each start.
        showAnimator = ValueAnimator.ofInt();
        showAnimator.setDuration(200);
        showAnimator.addUpdateListener(this);
        showAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible when the slide begins, so the margin change is seen; the hide
                // animator sets GONE only after the slide ends.
                panelView.setVisibility(View.VISIBLE);
            }
        });

        hideAnimator = ValueAnimator.ofInt();
        hideAnimator.setDuration(200);
        hideAnimator.addUpdateListener(this);
        hideAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                panelView.setVisibility(View.GONE);
            }
        });

        // With allGroups still null, this first refresh leaves the pages empty until onLoaded
        // runs.
        refreshGroups();
        reload();
        // load resource
        ResourceConfigs.loadDecorateConfig();
    }

    @Override
    protected Object loadInBackground(Object param) {
        // With no resource it returns null, and onLoaded then clears the pages through
        // refreshGroups.
        ResourceBean resourceBean = ResourceConfigs.getDecorateResource();
        if (resourceBean != null) {
            return resourceBean.getDecorates();
        } else {
            return null;
        }
    }

    @Override
    protected void onLoaded(@Nullable Object param, Object result) {
        // Unchecked cast of the list returned by loadInBackground.
        allGroups = (List<ResourceBean.GroupBean>) result;
        refreshGroups();
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated int is a bottom margin in pixels; setting the params again makes the new
        // margin take effect.
        layoutParams.bottomMargin = (int) animation.getAnimatedValue();
        panelView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.decorate_shop) {
            ShopActivity.open(decorateFragment, 0, 2, false, 33);
        } else if (view.getId() == ResourceIds.decorate_close) {
            // With no bitmap stickers placed, the whole fragment closes; otherwise only this panel
            // slides away and the placed stickers stay.
            if (stickerView.getBitmapStickerCount() == 0) {
                decorateFragment.closeFragment();
            } else {
                setPanelShown(false);
            }
        }
    }

    public void refreshGroups() {
        shownGroups.clear();
        if (allGroups != null) {
            shownGroups.addAll(allGroups);
        }
        decorateAdapter.setGroups(shownGroups);
        // Without a pending name, or before groups load, the pager returns to selectedGroup;
        // indexOf gives -1 when selectedGroup is null or no longer listed.
        if (TextUtils.isEmpty(pendingGroupName) || allGroups == null) {
            viewPager.setCurrentItem(shownGroups.indexOf(selectedGroup), false);
        } else {
            // The pending name is used only once and then cleared, whether or not a group matches
            // it.
            scrollToGroup(pendingGroupName);
            pendingGroupName = null;
        }
    }

    public void reload() {
        load();
    }

    public void scrollToGroup(String group) {
        if (allGroups != null) {
            for (ResourceBean.GroupBean groupBean : allGroups) {
                if (groupBean.getGroup_name().equals(group)) {
                    int itemIndex = allGroups.indexOf(groupBean);
                    // The page switch is posted, so it runs after the current call returns, after
                    // refreshGroups has handed the new list to the adapter.
                    viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(itemIndex, false);
                        }
                    });
                    // The first group whose name matches wins; with no match nothing changes.
                    return;
                }
            }
        } else {
            // Stored until onLoaded brings groups and refreshGroups applies it.
            pendingGroupName = group;
        }
    }

    public void setPanelShown(boolean shown) {
        if (shown) {
            // The opposite animator is cancelled first so the two never drive the margin together.
            // Starting from the current margin lets a reversal continue smoothly: with a height of
            // 300, a hide stopped at -150 shows by animating from -150 to 0.
            hideAnimator.cancel();
            showAnimator.setIntValues(layoutParams.bottomMargin, 0);
            showAnimator.start();
        } else {
            showAnimator.cancel();
            // A margin of minus the panel height moves the whole panel out of view before it
            // becomes GONE.
            hideAnimator.setIntValues(layoutParams.bottomMargin, -panelView.getHeight());
            hideAnimator.start();
        }
    }
}
