package tool;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.activity.ShopActivity;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.ui.sticker.adapter.StickerAdapter;

import java.util.ArrayList;
import java.util.List;

import config.resource.ResourceConfigs;
import photo.to.video.music.slideshow.R;

/**
 * The sticker sheet of the freestyle screen: one page per sticker group (page 0 the user's own
 * cut-out stickers, page 1 the built-in and recent stickers, then the groups of the sticker
 * config). A tapped sticker is posted as an IndexedName event, which the screen adds to its
 * sticker layer.
 */
public class StickerTool extends BaseTool implements View.OnClickListener {
    private final List<ResourceBean.GroupBean> groups = new ArrayList<>();
    private StickerAdapter adapter;
    private ViewPager2 viewPager;

    public StickerTool(FreestyleActivity activity) {
        super(activity);
        loadGroups();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tool_sticker;
    }

    @Override
    protected void onCreateView(View view) {
        view.findViewById(R.id.tool_sticker_shop).setOnClickListener(this);
        view.findViewById(R.id.tool_sticker_close).setOnClickListener(this);
        viewPager = view.findViewById(R.id.tool_sticker_pager);
        adapter = new StickerAdapter(activity);
        adapter.setGroups(groups);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = view.findViewById(R.id.tool_sticker_tabs);
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(groups.get(position).getGroup_name());
            }
        }).attach();
        // The built-in stickers open first.
        viewPager.setCurrentItem(1, false);
    }

    /**
     * Shows the sheet.
     *
     * @param animate slide up instead of appearing at once
     * @param reload  read the sticker groups again before showing
     */
    public void showStickers(boolean animate, boolean reload) {
        if (reload) {
            refreshGroups();
        }
        show(animate);
    }

    /** Reads the groups again, e.g. after the sticker config or a download changed. */
    public void refreshGroups() {
        loadGroups();
        if (adapter != null) {
            adapter.setGroups(groups);
        }
    }

    private void loadGroups() {
        groups.clear();
        // Pages 0 and 1 take their items from their holders, so their entries only carry a title.
        ResourceBean.GroupBean custom = new ResourceBean.GroupBean();
        custom.setGroup_name(activity.getString(R.string.tool_sticker_custom));
        groups.add(custom);
        ResourceBean.GroupBean local = new ResourceBean.GroupBean();
        local.setGroup_name(activity.getString(R.string.tool_sticker_default));
        groups.add(local);
        ResourceBean resource = ResourceConfigs.getStickerResource();
        if (resource != null && resource.getStickers() != null) {
            groups.addAll(resource.getStickers());
        }
    }

    public boolean containsGroup(String groupName) {
        return indexOf(groupName) >= 0;
    }

    /** Turns to the page of the named group; an unknown name leaves the page as it is. */
    public void selectGroup(String groupName) {
        final int index = indexOf(groupName);
        if (index < 0 || viewPager == null) {
            return;
        }
        // Posted so the jump happens after the pager has taken the new list.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(index, false);
            }
        });
    }

    private int indexOf(String groupName) {
        if (groupName == null) {
            return -1;
        }
        for (int i = 2; i < groups.size(); i++) {
            if (groupName.equals(groups.get(i).getGroup_name())) {
                return i;
            }
        }
        return -1;
    }

    /** A new cut-out sticker was saved: the own-stickers page shows it. */
    public void onCutoutAdded() {
        if (adapter != null) {
            adapter.notifyItemChanged(0);
            viewPager.setCurrentItem(0, false);
        }
    }

    /** A sticker was used: the built-in page lists it among the recent ones. */
    public void refreshRecent() {
        if (adapter != null) {
            adapter.notifyItemChanged(1);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tool_sticker_close) {
            hide(true);
        } else if (id == R.id.tool_sticker_shop) {
            // The shop answers with the chosen group's name (request 33).
            ShopActivity.open(activity, 2, 1, false, 33);
        }
    }
}
