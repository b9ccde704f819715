/*
 * Shows the background image groups as a horizontal list and opens an image panel for the group
 * the user picks. The constructor builds the list and adapter, then calls refresh, which calls the
 * base class's reload. The loadData and onDataLoaded overrides supply the background resource and
 * copy its groups into groupBeans for the adapter. While attached, the panel listens for
 * BackgroundUpdateEvent and reloads when one arrives. The checked item follows the state kept by
 * BgPanelManager. Tapping a group opens the shop, a single-photo picker, or a BgImagePanel in the
 * shared reveal container.
 */
package background.panel;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.NavigationBinder;
import app.catalog.TemplateTitleMapper;
import app.resources2.ResourceIds;
import app.resources2.ResourceLayouts;
import app.util2.DensityUtil;
import app.util2.ValueUtils;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.activity.ShopActivity;
import com.prisario.photoeditor.activity.ShopDetailsActivity;
import com.prisario.photoeditor.adapter.BgAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.entity.BgGroup;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.fragment.FitFragment;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.view.editor.fit.FitView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import config.resource.ResourceConfigs;

import app.model.BackgroundUpdateEvent;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BgCategoryPanel extends BaseEditorPanel {
    private PhotoEditorActivity activity;
    private FitFragment fitFragment;
    private FitView fitView;
    /**
     * Groups from the last loaded resource. Their order sets the index given to BgImagePanel and
     * the scroll offset used in openGroup.
     */
    private List<ResourceBean.GroupBean> groupBeans = new ArrayList();

    private RecyclerView recyclerView;
    private BgAdapter adapter;
    private RevealPanelHolder container;
    private BgPanelManager panelHost;

    public BgCategoryPanel(PhotoEditorActivity activity, FitFragment fragment, FitView fitView, BgPanelManager panelHost, RevealPanelHolder container) {
        super(activity);
        this.activity = activity;
        this.fitFragment = fragment;
        this.fitView = fitView;
        this.panelHost = panelHost;
        this.container = container;
        this.initView();
    }

    /**
     * The group's position becomes the new panel's groupIndex, and indexOf gives -1 for a group
     * that is not in the list. The scroll skips the adapter's default entries first: with 3
     * default entries and index 2, it scrolls to position 5.
     */
    private void openGroup(ResourceBean.GroupBean groupBean) {
        int index = groupBeans.indexOf(groupBean);
        List<String> list = NavigationBinder.getImagePaths(groupBean.getDataList(), groupBean.getGroup_name(), 0);
        BgImagePanel p = new BgImagePanel(activity, fitView, panelHost, index, list, TemplateTitleMapper.localizeStyleName(activity, groupBean.getGroup_name()));
        p.show(container);
        recyclerView.scrollToPosition(this.adapter.getDefaultCount() + index);
    }

    @Override
    protected Object loadData(Object source) {
        return ResourceConfigs.getBackgroundResource();
    }

    @Override
    protected void onDataLoaded(@Nullable Object source, Object t) {
        // A null result leaves the current groups and the adapter as they were.
        if (t == null) {
            return;
        }
        ResourceBean bgResources = (ResourceBean) t;
        List<ResourceBean.GroupBean> groups = bgResources.getBackgrounds();
        // Clearing and refilling changes the existing list rather than swapping in a new one, so
        // the field keeps pointing at the same object.
        groupBeans.clear();
        groupBeans.addAll(groups);
        refreshAdapter();
    }

    @Override
    public void attach(ViewGroup parent) {
        super.attach(parent);
        // This registration is paired with the unregister in detach, so update events only reach
        // the panel while it is attached.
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
        this.refresh();
    }

    @Override
    public void refresh() {
        this.reload();
    }

    public void refreshAdapter() {
        adapter.updateGroups(groupBeans);
    }

    public void initView() {
        // The view is inflated with no parent and is attached later through the base class.
        rootView = activity.getLayoutInflater().inflate(ResourceLayouts.msl_panel_background_image, null);
        recyclerView = rootView.findViewById(ResourceIds.group_recycler_view);
        int r = DensityUtil.dpToPx(activity, 4);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new LinearItemDecoration(0, true, false, r, r));
        this.adapter = new BgAdapter(activity, new BgAdapter.BgCallback() {
            @Override
            public int getCheckedIndex() {
                // The adapter's checked entry is the manager's shared state. Other panels
                // overwrite that state with their own codes when the user confirms.
                return panelHost.getState();
            }

            @Override
            public void onGroupSelected(BgGroup group) {
                // Negative resource indexes mark special entries: -1 opens the shop and -4 opens a
                // picker limited to one photo. Any other value is a real group, which opens in a
                // BgImagePanel.
                if (group.getResourcesIndex() == -1) {
                    ShopActivity.open(fitFragment, 0, 4, false, 34);
                } else if (group.getResourcesIndex() == -4) {
                    PhotoSelectParams params = new PhotoSelectParams().setMaxCount(1).setClassType(6);
                    PhotoSelectActivity.launch(fitFragment, 52, new PhotoSelectCallback(), params);
                } else {
                    ResourceBean.GroupBean groupBean = group.getGroupBean();
                    openGroup(groupBean);
                }
            }

            @Override
            public int getCheckedResourcesIndex() {
                // The checked resource index is always reported as 0.
                return 0;
            }

            @Override
            public void onGroupDownload(ResourceBean.GroupBean groupBean) {
                ShopDetailsActivity.open(fitFragment, 0, groupBean, 39);
            }
        }, true);
        this.recyclerView.setAdapter(adapter);
        // The adapter first gets the current groups, which are empty on first build, before
        // refresh starts a reload.
        refreshAdapter();
        this.refresh();
    }

    /**
     * Opens the first group whose name matches, so with duplicate names the earliest wins. Nothing
     * happens if the groups have not loaded yet or no name matches.
     */
    public void selectGroupByName(String name) {
        if (!this.groupBeans.isEmpty()) {
            ResourceBean.GroupBean targetGroup = null;
            Iterator iterator = this.groupBeans.iterator();

            while (iterator.hasNext()) {
                ResourceBean.GroupBean groupBean = (ResourceBean.GroupBean) iterator.next();
                if (ValueUtils.safeEquals(groupBean.getGroup_name(), name)) {
                    targetGroup = groupBean;
                    break;
                }
            }

            if (targetGroup != null) {
                this.openGroup(targetGroup);
            }
        }
    }


}
