/*
 * Lets the user choose a frame for the activity's unframed bitmap from tabbed pages, one page per
 * frame type, and saves the choice to the activity on confirm. frameView holds the current
 * selection: it starts from the activity's current frame, and applyFrame changes it and posts a
 * Dummy event on EventBus. loadData returns the frame config, and onDataLoaded builds the pager
 * and tabs from it, then scrolls to the selected frame's type. The fragment is registered on
 * EventBus, and any Stub event calls reloadData. A frame chosen in the shop comes back through
 * request 36.
 */
package com.prisario.photoeditor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.activity.ShopActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.entity.FrameBean;
import com.prisario.photoeditor.fragment.pager.FramePagerFragment;
import com.prisario.photoeditor.view.EditFrameLayout;
import com.prisario.photoeditor.view.editor.frame.FrameView;

import app.photoeditor.bridge.PhotoEditorLauncher;
import org.greenrobot.eventbus.EventBus;
import app.catalog.TemplateTitleMapper;
import config.resource.ResourceConfigs;
import download.task.DownloadManager;
import app.model.Dummy;
import app.model.Stub;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import resources.ResourceUtils;
import org.greenrobot.eventbus.Subscribe;
import com.google.android.material.tabs.TabLayoutMediator;

public class FrameFragment extends BaseFragment implements View.OnClickListener {
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    /**
     * Stays null until onDataLoaded receives non-null data; the adapter and tab callbacks read it
     * each time they are called.
     */
    private FrameBean frameBean;
    private PhotoEditorActivity activity;
    private EditFrameLayout frameLayout;
    private FrameView frameView;
    private Bitmap bitmap;

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.fragmentFrame;
    }

    @Override
    protected Object loadData(Object savedInstanceState) {
        return ResourceConfigs.getFrameBean();
    }

    @Override
    protected void initViews(View parent, LayoutInflater inflater, Bundle savedInstanceState) {
        // frameView shows the unframed bitmap with the activity's current frame, so the existing
        // choice is what the user sees first.
        bitmap = activity.getUnframedBitmap();
        frameLayout = parent.findViewById(ResourceIds.editFrameLayout);
        frameView = parent.findViewById(ResourceIds.frameView);
        frameView.setImageBitmap(bitmap);
        frameView.setFrame(activity.getCurrentFrame());
        parent.findViewById(ResourceIds.btnClose).setOnClickListener(this);
        parent.findViewById(ResourceIds.btnConfirm).setOnClickListener(this);
        parent.findViewById(ResourceIds.btnShop).setOnClickListener(this);
        // The shop button is hidden when the shop is disabled in the launcher config.
        parent.findViewById(ResourceIds.btnShop).setVisibility(PhotoEditorLauncher.getConfig().isShopEnabled() ? View.VISIBLE : View.GONE);
        tabLayout = parent.findViewById(ResourceIds.tabLayout);
        viewPager = parent.findViewById(ResourceIds.viewPager);
        // Sized once now and again whenever the edit area changes size.
        updateFrameSize();
        frameLayout.setOnViewSizeChangeListener(new EditFrameLayout.OnViewSizeChangeListener() {
            @Override
            public void onViewSizeChanged(int width, int height) {
                updateFrameSize();
            }
        });
        // 首次加载数据
        onFrameUpdate(null);
        ResourceConfigs.loadFrameConfig();
    }

    @Override
    protected void onDataLoaded(@Nullable Object oldData, Object data) {
        // Null data is ignored, so any pager already built stays as it was.
        if (data == null) return;
        frameBean = (FrameBean) data;
        // A FragmentStateAdapter bound to this fragment's child FragmentManager is used. There is one
        // page per frame type, in the order of getTypes.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each page receives only the frames whose type matches the type at that position.
                return FramePagerFragment.newInstance(ResourceUtils.getFramesOfType(frameBean, frameBean.getTypes().get(position).getType()));
            }

            @Override
            public int getItemCount() {
                return frameBean.getTypes().size();
            }
        });
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Inflating with tab.view as parent but not attached gives the custom view that
                // parent's layout params.
                View view = LayoutInflater.from(activity).inflate(ResourceIdsPrimary.itemFrameTab, tab.view, false);
                ((TextView) view.findViewById(ResourceIds.tabTitle)).setText(TemplateTitleMapper.localizeStyleName(activity, frameBean.getTypes().get(position).getType()));
                tab.setCustomView(view);
            }
        }).attach();
        // 默认选中
        if (frameView.getFrame() != null) {
            scrollToFrame(frameView.getFrame());
        }
    }

    // 默认选中指定的边框
    private void scrollToFrame(FrameBean.Frame useFrame) {
        if (useFrame == null) return;
        // getTypeIndex gives a negative index when the frame's type is not found, and then the
        // pager is left where it is.
        int item = ResourceUtils.getTypeIndex(frameBean, useFrame);
        if (item >= 0) {
            viewPager.setCurrentItem(item);
        }
    }

    private void updateFrameSize() {
        frameView.post(new Runnable() {
            @Override
            public void run() {
                // Fits the bitmap's aspect into frameLayout after layout. A canvas wider than the
                // bitmap fills the height, otherwise the width is filled. For example, in
                // 1080×1600 a 3000×2000 bitmap (1.5) gets 1080×720.
                float canvasRatio = frameLayout.getWidth() / (float) frameLayout.getHeight();
                float bmpRatio = bitmap.getWidth() / (float) bitmap.getHeight();
                FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) frameView.getLayoutParams();
                if (canvasRatio > bmpRatio) {
                    lps.height = frameLayout.getHeight();
                    lps.width = (int) (frameLayout.getHeight() * bmpRatio);
                } else {
                    lps.width = frameLayout.getWidth();
                    lps.height = (int) (frameLayout.getWidth() / bmpRatio);
                }
                frameView.setLayoutParams(lps);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 36 is the one passed to ShopActivity.open.
        if (36 == requestCode) {
            if (Activity.RESULT_OK == resultCode && frameView != null && data != null) {
                FrameBean.Frame framePack = data.getParcelableExtra("key_use_frame");
                if (framePack != null) {
                    applyFrame(framePack);
                    // 选中
                    scrollToFrame(framePack);
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (PhotoEditorActivity) context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.btnClose) {
            handleBackPressed();
        } else if (id == ResourceIds.btnConfirm) {
            // Saves whatever frame frameView holds, which may be null, and then closes.
            activity.saveFrame(getSelectedFrame());
            handleBackPressed();
        } else if (id == ResourceIds.btnShop) {
            ShopActivity.open(this, 0, 5, false, 36);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels every download in DownloadManager, not only those this fragment started.
        DownloadManager.cancelAll();
        super.onDestroyView();
    }

    @Subscribe
    public void onFrameUpdate(Stub event) {
        reloadData();
    }

    public FrameBean.Frame getSelectedFrame() {
        return frameView.getFrame();
    }

    // 选中指定的边框
    public void applyFrame(FrameBean.Frame framePack) {
        frameView.setFrame(framePack);
        // Broadcasts a Dummy event after the frame changes, so subscribers can react to the new
        // selection.
        EventBus.getDefault().post(new Dummy());
    }
}
