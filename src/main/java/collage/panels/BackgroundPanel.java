/*
 * Shows a horizontal list of background groups read from the resource config and opens a
 * BgImagePanel in the shared overlay for the group the user taps. loadData fetches the background
 * resource, and onDataLoaded copies its groups into the groups list and pushes them to the adapter
 * through refreshGroups. Both refresh() and every BackgroundUpdateEvent go through reload(). A
 * group requested by name before any groups exist is parked in pendingGroupName and opened by
 * refreshGroups once the list is filled. The adapter's checked entry is the menu's pending code.
 */
package collage.panels;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.activity.ShopActivity;
import com.prisario.photoeditor.activity.ShopDetailsActivity;
import com.prisario.photoeditor.adapter.BgAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.entity.BgGroup;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.view.collage.CollageParentView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import org.greenrobot.eventbus.Subscribe;
import app.catalog.NavigationBinder;
import app.catalog.TemplateTitleMapper;
import config.resource.ResourceConfigs;
import org.greenrobot.eventbus.EventBus;
import app.model.BackgroundUpdateEvent;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;
import app.util2.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public class BackgroundPanel extends BaseEditorPanel {
    private CollageActivity activity;
    private CollageParentView parentView;
    private CollageMenuPanel menu;
    private OverlayPanel panelHost;
    private RecyclerView recyclerView;
    private BgAdapter adapter;
    /**
     * Filled in place by onDataLoaded; openGroup passes positions in this list to BgImagePanel,
     * and selectGroup searches it by name.
     */
    private List<ResourceBean.GroupBean> groups = new ArrayList();
    /**
     * Name asked for by selectGroup while groups was still empty; refreshGroups opens it and then
     * clears it, so it is applied at most once.
     */
    private String pendingGroupName;

    /**
     * initViews runs here, before any data exists, so the adapter first receives an empty group
     * list.
     */
    public BackgroundPanel(CollageActivity activity, CollageParentView parentView, CollageMenuPanel menu, OverlayPanel panelHost) {
        super(activity);
        this.activity = activity;
        this.parentView = parentView;
        this.menu = menu;
        this.panelHost = panelHost;
        initViews();
    }

    /**
     * The index passed on is this group's position in groups, or -1 if it is absent. BgImagePanel
     * later stores it as the menu's pending code when the user confirms.
     */
    private void openGroup(ResourceBean.GroupBean groupBean) {
        int index = this.groups.indexOf(groupBean);
        List<String> paths = NavigationBinder.getPaths(groupBean.getDataList(), groupBean.getGroup_name(), 0);
        new BgImagePanel(this.activity, this.parentView, this.menu, index, paths, TemplateTitleMapper.localizeStyleName(this.activity, groupBean.getGroup_name())).show(this.panelHost);
        // The list is scrolled past the adapter's default entries: group index 2 with 3 default
        // entries scrolls to position 5.
        this.recyclerView.scrollToPosition(index + this.adapter.getDefaultCount());
    }

    @Override
    protected Object loadData(Object data) {
        // The data argument is ignored; the result is always the current background resource.
        return ResourceConfigs.getBackgroundResource();
    }

    @Override
    protected void onDataLoaded(@Nullable Object data, Object result) {
        // A null result leaves the existing groups and the adapter untouched.
        if (result == null) {
            return;
        }
        List<ResourceBean.GroupBean> backgrounds = ((ResourceBean) result).getBackgrounds();
        // The list is cleared and refilled instead of replaced, so the field keeps the same
        // instance.
        this.groups.clear();
        this.groups.addAll(backgrounds);
        refreshGroups();
    }

    @Override
    public void onAttach(ViewGroup viewGroup) {
        super.onAttach(viewGroup);
        // The panel is registered only while attached, so onBackgroundUpdate fires only then. Each
        // attach also starts another config load.
        EventBus.getDefault().register(this);
        ResourceConfigs.loadBackgroundConfig();
    }

    @Override
    public void onDetach() {
        // Unregisters before the base detach, matching the registration in onAttach.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public boolean handleBackPressed() {
        // Back first tries to close whatever the overlay shows, such as an open BgImagePanel. The
        // base handling runs only if dismiss reports that nothing was closed.
        return this.panelHost.dismiss() || super.handleBackPressed();
    }

    @Subscribe
    public void onBackgroundUpdate(BackgroundUpdateEvent backgroundUpdateEvent) {
        refresh();
    }

    @Override
    public void refresh() {
        reload();
    }

    public void refreshGroups() {
        // The adapter is always updated first, so the list reflects the data even when no pending
        // selection applies.
        this.adapter.updateGroups(this.groups);
        // The pending name is applied only when it is non-empty and there are groups to match it
        // against; otherwise it stays parked for the next call.
        if (TextUtils.isEmpty(this.pendingGroupName) || this.groups.isEmpty()) {
            return;
        }
        selectGroup(this.pendingGroupName);
        this.pendingGroupName = null;
    }

    public void initViews() {
        View inflate = this.activity.getLayoutInflater().inflate(ResourceIdsPrimary.collage_background_panel, null);
        // rootView is the base panel's content view; it must be set before the panel is attached
        // anywhere.
        this.rootView = inflate;
        this.recyclerView = (RecyclerView) inflate.findViewById(ResourceIds.bg_group_list);
        int edgeSpacing = DensityUtil.dp2px(this.activity, 4.0f);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        // Puts 4dp of spacing at both ends of the list.
        this.recyclerView.addItemDecoration(new LinearItemDecoration(0, true, false, edgeSpacing, edgeSpacing));
        BgAdapter bgAdapter = new BgAdapter(this.activity, new BgAdapter.BgCallback() {
            @Override
            public int getCheckedResourcesIndex() {
                return 0;
            }

            @Override
            public int getCheckedIndex() {
                // Ties the highlight to the menu's pending code, which BgImagePanel sets to the
                // group index on confirm.
                return BackgroundPanel.this.menu.getPendingCode();
            }

            @Override
            public void onGroupSelected(BgGroup bgGroup) {
                // -1 opens the store, -4 picks a photo from the gallery
                if (bgGroup.getResourcesIndex() == -1) {
                    ShopActivity.open(BackgroundPanel.this.activity, 1, 4, false, 34);
                } else if (bgGroup.getResourcesIndex() == -4) {
                    PhotoSelectActivity.launch(BackgroundPanel.this.activity, 52, new PhotoSelectCallback(), new PhotoSelectParams().setMaxCount(1).setClassType(6));
                } else {
                    // Any other resources index is an ordinary group, which opens its image panel.
                    BackgroundPanel.this.openGroup(bgGroup.getGroupBean());
                }
            }

            @Override
            public void onGroupDownload(ResourceBean.GroupBean groupBean) {
                // A group that still needs downloading opens its details screen instead of the
                // image panel.
                ShopDetailsActivity.open(BackgroundPanel.this.activity, 0, groupBean, 39);
            }
        }, true);
        this.adapter = bgAdapter;
        this.recyclerView.setAdapter(bgAdapter);
        // At construction this pushes the empty list; refresh then starts the real load.
        refreshGroups();
        refresh();
    }

    /**
     * With no groups yet, the name is parked and nothing opens. Otherwise the first group whose
     * name matches (null-tolerant through safeEquals) is opened. No match does nothing and does
     * not park the name.
     */
    public void selectGroup(String groupName) {
        if (this.groups.isEmpty()) {
            this.pendingGroupName = groupName;
            return;
        }
        for (ResourceBean.GroupBean groupBean : this.groups) {
            if (ValueUtils.safeEquals(groupBean.getGroup_name(), groupName)) {
                openGroup(groupBean);
                return;
            }
        }
    }
}
