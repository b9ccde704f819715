/*
 * Shows the frame catalog as one tab and one pager page per frame type, each page a
 * FramePagerFragment holding that type's frames, so the user can pick a frame for the host editing
 * screen. The chosen frame lives in the host activity and is read and written through
 * getCurrentFrame and applyFrame. The fragment itself keeps only a snapshot of the host's frame
 * from the first load. Leaving without pressing done puts that snapshot back in canExit, while
 * done first moves the snapshot to the current frame. Frames returned from the shop screen arrive
 * through onActivityResult, and Stub events reload the catalog.
 */
package com.prisario.photoeditor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.activity.ShopActivity;
import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.entity.FrameBean;
import com.prisario.photoeditor.fragment.pager.FramePagerFragment;

import app.catalog.TemplateTitleMapper;
import app.model.Stub;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

import config.resource.ResourceConfigs;

import resources.ResourceUtils;

import com.google.android.material.tabs.TabLayoutMediator;

import org.greenrobot.eventbus.Subscribe;

public class CollageFrameFragment extends BaseFragment implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private BaseActivity activity;
    private FrameBean frameBean;
    /**
     * Host frame at the first catalog load; canExit restores it unless the done button replaced it
     * with the current frame.
     */
    private FrameBean.Frame currentFrame;
    /**
     * Keeps later reloads from overwriting the snapshot with a frame the user has already changed.
     */
    private boolean frameSnapshotTaken;

    /**
     * Jumps the pager without animation to the page for the frame's type; a null frame or a
     * negative index leaves the pager where it is.
     */
    private void scrollToFrame(FrameBean.Frame frame) {
        if (frame == null) {
            return;
        }
        int index = ResourceUtils.getTypeIndex(frameBean, frame);
        if (index >= 0) {
            viewPager.setCurrentItem(index, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.fragment_collage_frame;
    }

    @Override
    protected Object loadData(Object o) {
        return ResourceConfigs.getFrameBean();
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        view.findViewById(ResourceIds.btn_shop).setOnClickListener(this);
        // The shop button is hidden entirely when the launcher config has the shop disabled.
        view.findViewById(ResourceIds.btn_shop).setVisibility(PhotoEditorLauncher.getConfig().isShopEnabled() ? View.VISIBLE : View.GONE);
        view.findViewById(ResourceIds.btn_frame_done).setOnClickListener(this);
        tabLayout = view.findViewById(ResourceIds.frame_tab_layout);
        viewPager = view.findViewById(ResourceIds.frame_view_pager);
        // Starts the first catalog load through the same method that frame update events use.
        onFrameUpdate(null);
        ResourceConfigs.loadFrameConfig();
    }

    @Override
    protected void onDataLoaded(@Nullable Object model, Object data) {
        // Without a catalog the pager gets no adapter and no snapshot is taken.
        if (data == null) return;
        frameBean = (FrameBean) data;
        // Page count and each page's frames come from frameBean.getTypes() by position, so page
        // order and tab order both follow the type list.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                String type = frameBean.getTypes().get(position).getType();
                return FramePagerFragment.newInstance(ResourceUtils.getFramesOfType(frameBean, type));
            }

            @Override
            public int getItemCount() {
                return frameBean.getTypes().size();
            }
        });
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Inflated with the host activity set in onAttach; the title is the type name
                // localized by TemplateTitleMapper.
                View itemView = LayoutInflater.from(activity).inflate(ResourceIdsPrimary.item_frame_tab, tab.view, false);
                TextView textView = itemView.findViewById(ResourceIds.tab_title);
                String type = frameBean.getTypes().get(position).getType();
                textView.setText(TemplateTitleMapper.localizeStyleName(activity, type));
                tab.setCustomView(itemView);
            }
        });
        tabLayoutMediator.attach();
        // Snapshot of the host's frame at the first load; it becomes the value restored if the user
        // backs out.
        if (!frameSnapshotTaken) {
            currentFrame = getCurrentFrame();
            frameSnapshotTaken = true;
        }
        // Every load, including later reloads, moves the pager to the host's current frame type.
        scrollToFrame(getCurrentFrame());
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    public boolean canExit() {
        // Compares by reference: if the host now holds a different frame object than the snapshot,
        // the snapshot is applied back before the base class decides on exit.
        if (currentFrame != getCurrentFrame()) {
            applyFrame(currentFrame);
        }
        return super.canExit();
    }

    /**
     * The host must be CollageActivity, FreestyleActivity or MultiFitActivity; any other host
     * falls to the last branch and fails the MultiFitActivity cast.
     */
    public FrameBean.Frame getCurrentFrame() {
        if (activity instanceof CollageActivity) {
            return ((CollageActivity) activity).getFrame();
        } else if (activity instanceof FreestyleActivity) {
            return ((FreestyleActivity) activity).getFrame();
        } else {
            return ((MultiFitActivity) activity).getFrame();
        }
    }

    /**
     * Same host dispatch as getCurrentFrame, writing the frame instead of reading it.
     */
    public void applyFrame(FrameBean.Frame frame) {
        if (activity instanceof CollageActivity) {
            ((CollageActivity) activity).setFrame(frame);
        } else if (activity instanceof FreestyleActivity) {
            ((FreestyleActivity) activity).setFrame(frame);
        } else {
            ((MultiFitActivity) activity).setFrame(frame);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 36 is also the last argument passed to ShopActivity.open in onClick; only an OK result
        // with a non-null key_use_frame extra is applied to the host and scrolled to.
        if (requestCode == 36) {
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    FrameBean.Frame frame = data.getParcelableExtra("key_use_frame");
                    if (frame != null) {
                        applyFrame(frame);
                        scrollToFrame(frame);
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must run before tabs are configured or the host frame is read, as both use this field; a
        // host that isn't a BaseActivity throws here.
        activity = (BaseActivity) context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.btn_frame_done) {
            // With the snapshot equal to the current frame, canExit finds no difference and keeps
            // the chosen frame.
            currentFrame = getCurrentFrame();
            handleBackPressed();
        } else if (id == ResourceIds.btn_shop) {
            // Only the first argument to ShopActivity.open depends on the host type; the other
            // arguments are the same in all three branches.
            if (activity instanceof CollageActivity) {
                ShopActivity.open(this, 1, 5, false, 36);
            } else if (activity instanceof FreestyleActivity) {
                ShopActivity.open(this, 2, 5, false, 36);
            } else {
                ShopActivity.open(this, 4, 5, false, 36);
            }
        }
    }

    /**
     * Runs for each Stub event (needsEventBus returns true here) and once from initViews with
     * null; the event itself is ignored.
     */
    @Subscribe
    public void onFrameUpdate(Stub stub) {
        reloadData();
    }
}
