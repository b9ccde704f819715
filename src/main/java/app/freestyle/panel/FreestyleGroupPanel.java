/*
 * Lists background groups loaded from ResourceConfigs, after a set of fixed entries, and opens a
 * FreestyleImagePanel for a tapped group on the shared PanelHost. attach registers with EventBus
 * and starts loading the background config. A BackgroundUpdateEvent, like refreshData, calls
 * reload, and onDataLoaded replaces the groups list and pushes it to the adapter. detach
 * unregisters, so attach and detach are paired. A group's position in groups is passed to the
 * image panel and later reported to FreestyleTabPanel on confirm.
 */
package app.freestyle.panel;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.NavigationBinder;
import app.catalog.TemplateTitleMapper;
import app.model.BackgroundUpdateEvent;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;
import app.util2.ValueUtils;

import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.activity.ShopActivity;
import com.prisario.photoeditor.activity.ShopDetailsActivity;
import com.prisario.photoeditor.adapter.BgAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.entity.BgGroup;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.view.freestyle.FreestyleParentView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import config.resource.ResourceConfigs;

public class FreestyleGroupPanel extends BaseEditorPanel {

    private FreestyleActivity activity;
    private FreestyleParentView parentView;
    private FreestyleTabPanel host;
    private PanelHost panelHost;
    private RecyclerView list;
    private BgAdapter adapter;
    /**
     * Mirror of the loaded backgrounds; its order defines the group index used by openGroup and
     * reported by FreestyleImagePanel.
     */
    private List<ResourceBean.GroupBean> groups = new ArrayList<>();

    public FreestyleGroupPanel(FreestyleActivity activity, FreestyleParentView parentView, FreestyleTabPanel host, PanelHost panelHost) {
        super(activity);
        this.activity = activity;
        this.parentView = parentView;
        this.host = host;
        this.panelHost = panelHost;
        initViews();
    }

    private void openGroup(ResourceBean.GroupBean groupBean) {
        // Position in the loaded list, for example 2 for the third group; FreestyleImagePanel
        // passes this number to refreshAllPanels when confirmed.
        int index = groups.indexOf(groupBean);
        new FreestyleImagePanel(activity, parentView, host, index, NavigationBinder.getPaths(groupBean.getDataList(), groupBean.getGroup_name(), 0), TemplateTitleMapper.localizeStyleName(activity, groupBean.getGroup_name())).show(panelHost);
        // Adapter rows start with getDefaultCount fixed entries, so group 2 behind 3 fixed entries
        // sits at row 5.
        list.scrollToPosition(adapter.getDefaultCount() + index);
    }

    @Override
    protected Object loadData(Object arg) {
        // Returns the background resource from ResourceConfigs; onDataLoaded casts the loaded
        // object to ResourceBean.
        return ResourceConfigs.getBackgroundResource();
    }

    @Override
    protected void onDataLoaded(@Nullable Object arg, Object data) {
        // A null result keeps the previous groups and adapter contents.
        if (data == null) return;
        ResourceBean resourceBean = (ResourceBean) data;
        List<ResourceBean.GroupBean> list = resourceBean.getBackgrounds();
        // Cleared before refilling, so repeated loads replace the groups rather than append
        // duplicates.
        groups.clear();
        groups.addAll(list);
        updateAdapter();
    }

    @Override
    public void attach(ViewGroup parent) {
        super.attach(parent);
        // Subscribed to BackgroundUpdateEvent only while attached; detach unregisters before
        // BaseEditorPanel detaches.
        EventBus.getDefault().register(this);
        ResourceConfigs.loadBackgroundConfig();
    }

    @Override
    public void detach() {
        EventBus.getDefault().unregister(this);
        super.detach();
    }

    @Override
    public boolean handleBackPressed() {
        if (panelHost.closeTop()) {
            return true;
        }
        return super.handleBackPressed();
    }

    @Subscribe
    public void onBackgroundUpdate(BackgroundUpdateEvent event) {
        refreshData();
    }

    @Override
    public void refreshData() {
        reload();
    }

    public void updateAdapter() {
        adapter.updateGroups(groups);
    }

    public void initViews() {
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.freestyleGroupPanel, null);
        list = rootView.findViewById(ResourceIds.bgRecyclerView);
        int paddingHorizontal = DensityUtil.dp2px(activity, 4.0f);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.addItemDecoration(new LinearItemDecoration(0, true, false, paddingHorizontal, paddingHorizontal));
        adapter = new BgAdapter(activity, new BgAdapter.BgCallback() {
            @Override
            public int getCheckedIndex() {
                return host.getTabState();
            }

            @Override
            public void onGroupSelected(BgGroup bgGroup) {
                if (bgGroup.getResourcesIndex() == -1) {
                    // -1 opens the shop and -4 launches photo selection limited to one photo;
                    // every other index is handled as a loaded group.
                    ShopActivity.open(activity, 2, 4, false, 34);
                } else if (bgGroup.getResourcesIndex() == -4) {
                    PhotoSelectActivity.launch(activity, 52, new PhotoSelectCallback(), new PhotoSelectParams().setMaxCount(1).setClassType(6));
                } else {
                    openGroup(bgGroup.getGroupBean());
                }
            }

            @Override
            public void onGroupDownload(ResourceBean.GroupBean groupBean) {
                // Download requests open ShopDetailsActivity for that group.
                ShopDetailsActivity.open(activity, 0, groupBean, 39);
            }

            @Override
            public int getCheckedResourcesIndex() {
                // Always 0: this list tracks no checked resource of its own.
                return 0;
            }
        }, true);
        list.setAdapter(adapter);
        // Runs once the adapter is set; groups is still empty at construction, so the adapter
        // shows no groups until onDataLoaded fills them.
        updateAdapter();
        refreshData();
    }

    public void scrollToGroup(String groupName) {
        // Opens the first group whose name matches and stops; nothing happens when groups have not
        // loaded yet or no name matches.
        if (!groups.isEmpty()) {
            for (ResourceBean.GroupBean groupBean : groups) {
                if (ValueUtils.safeEquals(groupBean.getGroup_name(), groupName)) {
                    openGroup(groupBean);
                    break;
                }
            }
        }
    }

}
