/*
 * Shows the background resource groups as a horizontal list and opens an image sub-panel for the
 * chosen group. attach starts loading the background config, loadData returns the background
 * resource, and onDataLoaded copies its groups into the groups list that the adapter renders. A
 * BackgroundUpdateEvent posted on EventBus while the panel is attached triggers a reload.
 * Selection is not stored here: the adapter reads BgPanelManager's result code as its checked
 * index, and BgImagePanel sets that code to a group's index when an image is confirmed.
 */
package app.editor.panel;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import app.catalog.NavigationBinder;
import app.catalog.TemplateTitleMapper;
import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.activity.ShopActivity;
import com.prisario.photoeditor.activity.ShopDetailsActivity;
import com.prisario.photoeditor.adapter.BgAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.entity.BgGroup;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import config.resource.ResourceConfigs;
import app.model.BackgroundUpdateEvent;
import res.Ids;
import res.Layouts;
import ui.background.BgState;
import org.greenrobot.eventbus.Subscribe;
import app.util2.DensityUtil;
import app.util2.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel listing the background resource groups.
 */
public class BgGroupPanel extends BaseEditorPanel {
    private BgPanelManager panelManager;
    private MultiFitActivity activity;
    private BgState callback;
    private OverlayHolder listener;
    private RecyclerView groupList;
    private BgAdapter adapter;
    /**
     * Refilled in place by onDataLoaded; openGroup and selectGroupByName look groups up here, so
     * indexes follow the order of getBackgrounds.
     */
    private List<ResourceBean.GroupBean> groups = new ArrayList<>();

    public BgGroupPanel(MultiFitActivity activity, BgState callback, BgPanelManager panelManager, OverlayHolder listener) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        this.panelManager = panelManager;
        this.listener = listener;
        initView();
    }

    private void openGroup(ResourceBean.GroupBean group) {
        // This index later becomes the result code through BgImagePanel; it is -1 if the group is
        // not in the current list.
        int groupIndex = groups.indexOf(group);
        List<String> images = NavigationBinder.getImagePaths(group.getDataList(), group.getGroup_name(), 0);
        BgImagePanel panel = new BgImagePanel(activity, callback, panelManager, groupIndex, images, TemplateTitleMapper.localizeStyleName(activity, group.getGroup_name()));
        panel.show(listener);
        // The scroll position is the group index plus the adapter's default count; with a default
        // count of 3, group index 2 scrolls to position 5.
        groupList.scrollToPosition(groupIndex + adapter.getDefaultCount());
    }

    @Override
    protected Object loadData(Object input) {
        return ResourceConfigs.getBackgroundResource();
    }

    @Override
    protected void onDataLoaded(@Nullable Object input, Object output) {
        // A null result leaves the previous groups and the adapter as they were.
        if (output == null) {
            return;
        }

        ResourceBean resourceBean = (ResourceBean) output;
        List<ResourceBean.GroupBean> groups = resourceBean.getBackgrounds();
        // The local groups shadows the field; clearing and refilling keeps the field pointing at
        // the same list object.
        this.groups.clear();
        this.groups.addAll(groups);
        refreshGroups();
    }

    @Override
    public void attach(ViewGroup container) {
        super.attach(container);
        // Paired with the unregister in detach; EventBus rejects registering the same subscriber
        // twice, so attach must not run again without a detach in between.
        EventBus.getDefault().register(this);
        ResourceConfigs.loadBackgroundConfig();
    }

    @Override
    public void detach() {
        EventBus.getDefault().unregister(this);
        super.detach();
    }

    @Subscribe
    public void onBackgroundUpdate(BackgroundUpdateEvent event) {
        refresh();
    }

    @Override
    public void refresh() {
        reload();
    }

    public void refreshGroups() {
        adapter.updateGroups(groups);
    }

    public void initView() {
        rootView = activity.getLayoutInflater().inflate(Layouts.panel_bg_group, null);
        groupList = rootView.findViewById(Ids.group_list);
        int paddingSmall = DensityUtil.dp2px(activity, 4.0F);
        groupList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        groupList.addItemDecoration(new LinearItemDecoration(0, true, false, paddingSmall, paddingSmall));
        adapter = new BgAdapter(activity, new BgAdapter.BgCallback() {
            @Override
            public int getCheckedIndex() {
                // The manager's result code doubles as the checked entry: a group index after an
                // image is confirmed, or a negative kind code set by another panel.
                return panelManager.getResultCode();
            }

            @Override
            public void onGroupSelected(BgGroup group) {
                // -1 is the shop entry, -4 picks a photo from the gallery
                if (group.getResourcesIndex() == -1) {
                    ShopActivity.open(activity, 4, 4, false, 34);
                } else if (group.getResourcesIndex() == -4) {
                    PhotoSelectActivity.launch(activity, 52,
                            new PhotoSelectCallback(),
                            new PhotoSelectParams()
                                    .setMaxCount(1).setClassType(6));
                } else {
                    openGroup(group.getGroupBean());
                }
            }

            @Override
            public void onGroupDownload(ResourceBean.GroupBean group) {
                ShopDetailsActivity.open(activity, 0, group, 39);
            }

            @Override
            public int getCheckedResourcesIndex() {
                return 0;
            }
        }, true);
        groupList.setAdapter(adapter);
        // groups is still empty at this point; refresh then requests the data that onDataLoaded
        // passes back through refreshGroups.
        refreshGroups();
        refresh();
    }

    public void selectGroupByName(String name) {
        // Before the first load completes nothing can match, so the call returns without opening
        // anything.
        if (groups.isEmpty()) {
            return;
        }

        for (ResourceBean.GroupBean group : groups) {
            // Only the first group whose name matches is opened.
            if (ValueUtils.safeEquals(group.getGroup_name(), name)) {
                openGroup(group);
                break;
            }
        }
    }
}
