package com.prisario.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.photoeditor.entity.FrameBean;
import com.prisario.photoeditor.fragment.pager.ShopBackgroundFragment;
import com.prisario.photoeditor.fragment.pager.ShopDecorateFragment;
import com.prisario.photoeditor.fragment.pager.ShopFrameFragment;
import com.prisario.photoeditor.fragment.pager.ShopLayoutFragment;
import com.prisario.photoeditor.fragment.pager.ShopStickerFragment;
import com.prisario.photoeditor.fragment.pager.ShopTextFragment;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.view.collage.template.Template;

import app.photoeditor.bridge.PhotoEditorLauncher;
import app.util2.DensityUtil;
import app.util2.StateDrawableUtils;
import app.photo.config.FilterItemInfo;
import res.Colors;
import res.Ids;
import res.Layouts;
import app.util.TabLayoutStyler;

import java.util.List;

import tab.TabIndicator;
import com.google.android.material.tabs.TabLayoutMediator;

public class ShopActivity extends BaseActivity {

    private int openModule;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;

    public static void open(Activity activity, int openModule, int openPage, boolean showAll, int request) {
        Intent intent = new Intent(activity, ShopActivity.class);
        intent.putExtra("key_open_module", openModule);
        intent.putExtra("key_shop_open_pager", openPage);
        intent.putExtra("key_shop_show_all_pager", showAll);
        activity.startActivityForResult(intent, request);
    }

    public static void open(Fragment fragment, int openModule, int openPage, boolean showAll, int request) {
        Intent intent = new Intent(fragment.getActivity(), ShopActivity.class);
        intent.putExtra("key_open_module", openModule);
        intent.putExtra("key_shop_open_pager", openPage);
        intent.putExtra("key_shop_show_all_pager", showAll);
        fragment.startActivityForResult(intent, request);
    }

    @Override
    protected boolean useCustomStyle() {
        return true;
    }

    public void onFontSelected(FontEntity font) {
        // Module -1 is the default when no module extra was passed, and it opens the photo picker
        // straight away. Modules 0, 1, 2, 4 and 5 return the font to the caller and close. Any
        // other value does nothing.
        switch (openModule) {
            case -1:
                PhotoEditorLauncher.openPhotoSelect(this, 0, PhotoEditorLauncher.getConfig().getPhotoSelectCallback(),
                        new PhotoSelectParams().setClassType(-1).setMaxCount(18).setEditItem(font));
                break;
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
                Intent intent = new Intent();
                intent.putExtra("key_use_font", font);
                setResult(Activity.RESULT_OK, intent);
                finish();
        }
    }

    public void onFrameSelected(FrameBean.Frame frame) {
        // Module handling matches onFontSelected: -1 opens the picker with the frame, the listed
        // modules return it under key_use_frame, and other values are ignored.
        switch (openModule) {
            case -1:
                PhotoEditorLauncher.openPhotoSelect(this, 0, PhotoEditorLauncher.getConfig().getPhotoSelectCallback(),
                        new PhotoSelectParams().setClassType(-1).setMaxCount(18).setEditItem(frame));
                break;
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
                Intent intent = new Intent();
                intent.putExtra("key_use_frame", frame);
                setResult(Activity.RESULT_OK, intent);
                finish();
        }
    }

    public void onTemplateSelected(Template template) {
        // Unlike the other selections, a template always opens the picker whatever openModule is,
        // with the photo count taken from the template.
        PhotoEditorLauncher.openPhotoSelect(this, 0, PhotoEditorLauncher.getConfig().getPhotoSelectCallback(),
                new PhotoSelectParams().setClassType(-1).setMaxCount(template.getAmount()).setTemplate(template));
    }

    public void onGroupSelected(int type, String groupName) {
        // A null group name is ignored, so no picker is opened and no result is returned.
        if (groupName == null) return;
        switch (openModule) {
            case -1:
                PhotoEditorLauncher.openPhotoSelect(this, 0, PhotoEditorLauncher.getConfig().getPhotoSelectCallback(),
                        new PhotoSelectParams().setClassType(-1).setMaxCount(type == 2 ? 1 : 18).setEditType(type).setEditItem(groupName));
                break;
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
                Intent intent = new Intent();
                intent.putExtra("key_use_group", groupName);
                setResult(Activity.RESULT_OK, intent);
                finish();
        }
    }


    @Override
    protected void initView(@Nullable View view, Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(Ids.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Missing extras default to module -1, page 0 and showing all tabs.
        openModule = getIntent().getIntExtra("key_open_module", -1);
        int openPage = getIntent().getIntExtra("key_shop_open_pager", 0);
        boolean showAll = getIntent().getBooleanExtra("key_shop_show_all_pager", true);

        tabLayout = findViewById(Ids.tabLayout);
        viewPager = findViewById(Ids.viewPager);
        // Keeps up to three pages on each side of the current one alive, so tab switches don't
        // rebuild the shop fragments.
        viewPager.setOffscreenPageLimit(3);

        final List<FilterItemInfo> filterItems = PhotoEditorLauncher.getConfig().getEditorConfig().getShopTabs();
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // With showAll, each page's fragment comes from the filter item type at that
                // position: 0 layout, 1 sticker, 2 decorate, 3 text, 4 background. Any other type
                // falls back to the frame page.
                if (showAll) {
                    FilterItemInfo item = filterItems.get(position);
                    if (item.getType() == 0) {
                        return new ShopLayoutFragment();
                    } else if (item.getType() == 1) {
                        return new ShopStickerFragment();
                    } else if (item.getType() == 2) {
                        return new ShopDecorateFragment();
                    } else if (item.getType() == 3) {
                        return new ShopTextFragment();
                    } else if (item.getType() == 4) {
                        return new ShopBackgroundFragment();
                    }
                    return new ShopFrameFragment();
                } else {
                    // With a single page, openPage picks the fragment using the same type numbers,
                    // and unknown values also give the frame page.
                    if (openPage == 0) {
                        return new ShopLayoutFragment();
                    } else if (openPage == 1) {
                        return new ShopStickerFragment();
                    } else if (openPage == 2) {
                        return new ShopDecorateFragment();
                    } else if (openPage == 3) {
                        return new ShopTextFragment();
                    } else if (openPage == 4) {
                        return new ShopBackgroundFragment();
                    }
                    return new ShopFrameFragment();
                }
            }

            @Override
            public int getItemCount() {
                // One page when showAll is false, so position is always 0 and the filter list is
                // never read.
                return showAll ? filterItems.size() : 1;
            }
        });
        // A lone page needs no tabs, so tab setup and initial selection are skipped.
        if (!showAll) {
            tabLayout.setVisibility(View.GONE);
            return;
        }
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                View childView = LayoutInflater.from(ShopActivity.this).inflate(Layouts.itemShopTab, tab.view, false);
                TextView textView = childView.findViewById(Ids.titleView);
                textView.setTextColor(StateDrawableUtils.createSelectedColorList(ContextCompat.getColor(ShopActivity.this, Colors.tabText), ContextCompat.getColor(ShopActivity.this, Colors.tabTextSelected)));
                textView.setText(filterItems.get(position).getTitleRes());
                tab.setCustomView(childView);
            }
        }).attach();
        tabLayout.setSelectedTabIndicator(new TabIndicator(this, DensityUtil.dp(this, 30), DensityUtil.dp(this, 4)));
        TabLayoutStyler.style(tabLayout);
        int index = 0;
        // Selects the last item whose type equals openPage. If none match, the first tab is used.
        // Jumping without animation avoids scrolling through the pages in between.
        for (int i = 0; i < filterItems.size(); i++) {
            if (filterItems.get(i).getType() == openPage) {
                index = i;
            }
        }
        viewPager.setCurrentItem(index, false);
    }

    @Override
    protected int getLayoutId() {
        return Layouts.activityShop;
    }

    @Override
    public void onBackPressed() {
        // Backing out still reports RESULT_OK, with an empty intent, so callers must check for the
        // extra rather than the result code.
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
    }
}
