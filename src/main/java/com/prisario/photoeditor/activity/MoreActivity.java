/*
 * Lists the background or sticker groups that can be downloaded, chosen by the "key_resource_type"
 * extra, and applies the chosen group either by opening a photo picker or by returning its name to
 * the caller. Creation starts a spinner and registers for a download callback. On success, the
 * cached JSON is parsed into groupData and the list is built. On failure, an error toast and a
 * network-error stub appear. Row holders write the shared clickedPosition and downloadPath fields.
 * A row tap opens MoreDetailsActivity with request code 24, and either its result or a tap on a
 * ready download button applies the group according to openModule.
 */
package com.prisario.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.google.gson.Gson;
import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.manager.PhotoSelectListener;
import com.prisario.photoeditor.manager.PhotoSelectManager;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.model.download.ButtonProgressView;
import com.prisario.photoeditor.model.download.DownloadConstants;
import com.prisario.photoeditor.model.download.DownloadHelper;
import com.prisario.photoeditor.model.download.DownloadManager;
import com.prisario.photoeditor.utils.AppUtils;
import com.prisario.photoeditor.utils.DownloadDataCache;
import com.prisario.photoeditor.utils.ImageLoader;
import com.prisario.photoeditor.utils.ListUtils2;
import com.prisario.photoeditor.utils.NameFormatter;
import com.prisario.photoeditor.view.NewTagView;
import com.prisario.photoeditor.view.SquareImageView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.lb.library.DisplayUtils;
import app.util2.ToastUtils;

import lib.editor.download.DownloadTaskManager;
import lib.editor.res.DrawableRes2;
import lib.editor.res.IdRes;
import lib.editor.res.LayoutRes;
import lib.editor.res.ResString;

import java.util.List;

public class MoreActivity extends BaseActivity implements View.OnClickListener, DownloadManager.DownloadCallback {

    /**
     * 0 selects backgrounds and 1 selects stickers in bind and getItemCount, and any other value
     * leaves the list empty; the toolbar title shows stickers for every value except 0.
     */
    private int resourceType;
    /**
     * Decides what applying a group does: -1 opens the photo picker, 0, 1, 2, 4 and 5 return the
     * group name to the caller, and other values only finish the screen.
     */
    private int openModule;
    private FrameLayout contentLayout;
    private CircularProgressDrawable progressDrawable;
    /**
     * Null until onDownloadSucceeded parses the cached JSON; the adapter is created only after
     * that, so getItemCount and bind read it without a null check.
     */
    private ResourceBean groupData;
    /**
     * Adapter position of the row whose details screen was opened last, redrawn when that screen
     * returns RESULT_OK.
     */
    private int clickedPosition;
    private GroupAdapter adapter;
    /**
     * Overwritten by each bind call with the folder of the row just bound, so it holds the most
     * recently bound row's path and not a fixed one.
     */
    private String downloadPath;
    /**
     * One instance is reused for every setResult call, so the caller sees the latest
     * "key_use_group" written into it.
     */
    private Intent resultIntent;

    @Override
    protected void initViews(@Nullable View viewContent, Bundle savedInstanceState) {
        // Missing extras fall back to type 0 (backgrounds) and module -1 (photo picker).
        resourceType = getIntent().getIntExtra("key_resource_type", 0);
        openModule = getIntent().getIntExtra("key_open_module", -1);
        Toolbar toolbar = findViewById(IdRes.toolbar);
        toolbar.setNavigationOnClickListener(this);
        toolbar.setTitle(resourceType == 0 ? ResString.p_background : ResString.p_sticker);
        contentLayout = findViewById(IdRes.content_layout);
        progressDrawable = AppUtils.createProgressDrawable(this);
        // The same drawable object is started and stopped later by showProgress.
        findViewById(IdRes.process_progress).setBackground(progressDrawable);
        resultIntent = new Intent();
        showProgress(true);
        // Registered after the spinner and resultIntent exist, because both download callbacks use
        // them.
        DownloadManager.register(this, this, true);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_more;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Opens this screen for a result, so the caller receives "key_use_group" when a group is
     * applied with module 0, 1, 2, 4 or 5.
     */
    public static void start(Activity activity, int resourceType, int openModule, int requestCode) {
        Intent intent = new Intent(activity, MoreActivity.class);
        intent.putExtra("key_resource_type", resourceType);
        intent.putExtra("key_open_module", openModule);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same extras as start, but the result is delivered to the fragment's onActivityResult.
     */
    public static void startFromFragment(Fragment fragment, int resourceType, int openModule, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), MoreActivity.class);
        intent.putExtra("key_resource_type", resourceType);
        intent.putExtra("key_open_module", openModule);
        fragment.startActivityForResult(intent, requestCode);
    }

    public void showProgress(boolean show) {
        if (show) {
            progressDrawable.start();
        } else {
            progressDrawable.stop();
        }
    }

    /**
     * Builds the list in code: a full-size vertical RecyclerView is added to contentLayout with
     * 16dp side padding and 8dp spacing between rows, and each call adds another RecyclerView.
     */
    private void initList() {
        showProgress(false);
        adapter = new GroupAdapter();
        RecyclerView recyclerView = new RecyclerView(this);
        int padding = DisplayUtils.dp2px(this, 16.0F);
        recyclerView.setPadding(padding, 0, padding, 0);
        // -1 by -1 is MATCH_PARENT in both directions.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        contentLayout.addView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        int vSpace = DisplayUtils.dp2px(this, 8.0F);
        recyclerView.addItemDecoration(new LinearItemDecoration(vSpace, false, true, vSpace, vSpace));
        recyclerView.setAdapter(adapter);
    }

    /**
     * A ViewStub is removed from the layout once it is inflated, so a later lookup returns null
     * and the check stops a second inflate.
     */
    private void showNetworkError() {
        showProgress(false);
        ViewStub viewStub = findViewById(IdRes.network_wrong);
        if (viewStub != null) {
            viewStub.inflate();
        }
    }

    @Override
    public void onDownloadFailed(final int retCode) {
        // runOnUiThread lets the callback update views whatever thread it arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress(false);
                ToastUtils.showError(MoreActivity.this, retCode);
                showNetworkError();
            }
        });
    }

    @Override
    public void onDownloadSucceeded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress(false);
                // The group list comes from the JSON held by DownloadDataCache, mapped onto
                // ResourceBean by Gson.
                String json = DownloadDataCache.getInstance().getJson();
                Gson gson = new Gson();
                groupData = gson.fromJson(json, ResourceBean.class);
                initList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 24 is the request code used when opening MoreDetailsActivity
        if (requestCode == 24 && resultCode == RESULT_OK) {
            // Redraws the row that opened the details screen, so its button reflects a download
            // finished there.
            adapter.notifyItemChanged(clickedPosition);
            // A name is present only when the details screen applied a group; its back press
            // returns RESULT_OK with an empty intent, which only refreshes the row and keeps this
            // screen open.
            String groupName = data.getStringExtra("key_use_group");
            if (groupName != null) {
                // Same routing as the ready-button branch in GroupViewHolder.onClick, so the two
                // branches must be changed together.
                switch (openModule) {
                    case -1: {
                        PhotoSelectListener listener = new PhotoSelectListener();
                        listener.setResourceType(resourceType);
                        listener.setGroupName(groupName);
                        PhotoSelectParams params = new PhotoSelectParams();
                        params.setPosition(-1);
                        params.setMaxCount(18);
                        params.setListener(listener);
                        // The picker opens with position -1 and at most 18 photos, and the
                        // listener carries the resource type and group name.
                        PhotoSelectManager.start(MoreActivity.this, 0, params);
                        break;
                    }
                    case 0:
                    case 1:
                    case 2:
                    case 4:
                    case 5: {
                        resultIntent.putExtra("key_use_group", groupName);
                        MoreActivity.this.setResult(RESULT_OK, resultIntent);
                        break;
                    }
                    default:
                        break;
                }
                // Finishes for every openModule value once a group name has come back, including
                // values that set no result.
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The toolbar's navigation button is the only view that uses this listener.
        onBackPressed();
    }

    class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private NewTagView newTagView;
        private SquareImageView previewImage;
        private TextView nameView;
        private TextView sizeView;
        private ButtonProgressView downloadButton;
        /**
         * Group from the latest bind, used by openDetails and the apply branch of onClick.
         */
        private ResourceBean.GroupBean group;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            newTagView = itemView.findViewById(IdRes.newTagView);
            previewImage = itemView.findViewById(IdRes.group_image_preview);
            nameView = itemView.findViewById(IdRes.group_name);
            sizeView = itemView.findViewById(IdRes.group_size);
            downloadButton = itemView.findViewById(IdRes.group_download);
            itemView.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
        }

        /**
         * Takes the group at this position from the list that matches resourceType, then fills in
         * the name, item count and preview and sets the button to ready or not downloaded. Any
         * other resourceType makes getItemCount return 0, so bind is never reached with a group
         * left unset.
         */
        public void bind(int position) {
            String groupSize = null;
            switch (resourceType) {
                case 0: {
                    group = groupData.getBackgrounds().get(position);
                    // The amount string is formatted with the group's item count; for example, a
                    // group with 12 items passes 12.
                    groupSize = String.format(getString(ResString.p_background_amount), group.getDataList().size());
                    downloadPath = DownloadHelper.basePath + "/Background/" + group.getGroup_name();
                    break;
                }
                case 1: {
                    group = groupData.getStickers().get(position);
                    groupSize = String.format(getString(ResString.p_sticker_amount), group.getDataList().size());
                    downloadPath = DownloadHelper.basePath + "/Sticker/" + group.getGroup_name();
                    break;
                }
                default:
                    break;
            }
            nameView.setText(NameFormatter.format(MoreActivity.this, group.getGroup_name()));
            sizeView.setText(groupSize);
            List<ResourceBean.GroupBean.DataListBean> dataList = group.getDataList();
            // The position is stored under the same key that is passed to loadPreview, together
            // with the position.
            previewImage.setTag(IdRes.group_image_preview, position);
            ImageLoader.loadPreview(MoreActivity.this, DownloadConstants.baseUrl + group.getPreview_bg_url(), DrawableRes2.loading_fail, 8, previewImage, IdRes.group_image_preview, position);
            // state 2: already downloaded and ready to use, state 0: not downloaded
            if (ListUtils2.contains(dataList, downloadPath)) {
                downloadButton.setState(2);
            } else {
                downloadButton.setState(0);
            }
            // A newTag of 1 shows the badge, and any other value hides it without reserving space.
            newTagView.setVisibility(group.getNewTag() == 1 ? View.VISIBLE : View.GONE);
        }

        /**
         * Records the position before leaving, so onActivityResult can redraw this row when
         * request 24 returns.
         */
        public void openDetails(int pos) {
            clickedPosition = pos;
            MoreDetailsActivity.start(MoreActivity.this, resourceType, group, 24);
        }

        @Override
        public void onClick(View v) {
            // A tap on the row, or on the button in state 0, opens details. A button tap in state
            // 2 applies the group directly. A button tap in any other state does nothing.
            int pos = getAdapterPosition();
            if (v.getId() == IdRes.group_download && downloadButton.getState() != 0) {
                if (downloadButton.getState() == 2) {
                    String groupName = group.getGroup_name();
                    switch (openModule) {
                        case -1: {
                            PhotoSelectListener listener = new PhotoSelectListener();
                            listener.setResourceType(resourceType);
                            listener.setGroupName(groupName);
                            PhotoSelectParams params = new PhotoSelectParams();
                            params.setPosition(-1);
                            params.setMaxCount(18);
                            params.setListener(listener);
                            PhotoSelectManager.start(MoreActivity.this, 0, params);
                            break;
                        }
                        case 0:
                        case 1:
                        case 2:
                        case 4:
                        case 5: {
                            resultIntent.putExtra("key_use_group", groupName);
                            MoreActivity.this.setResult(RESULT_OK, resultIntent);
                            break;
                        }
                        default:
                            break;
                    }
                    finish();
                }
            } else {
                openDetails(pos);
            }
        }
    }

    /**
     * Creates one row per group of the selected type; it is built only after groupData is set.
     */
    private class GroupAdapter extends RecyclerView.Adapter<GroupViewHolder> {
        private LayoutInflater inflater;

        public GroupAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
            holder.bind(position);
        }

        @NonNull
        @Override
        public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GroupViewHolder(inflater.inflate(LayoutRes.item_more_group, parent, false));
        }

        @Override
        public int getItemCount() {
            // Counts backgrounds for type 0 and stickers for type 1.
            List<ResourceBean.GroupBean> groupBeanList;
            if (resourceType == 0) {
                groupBeanList = groupData.getBackgrounds();
            } else if (resourceType == 1) {
                groupBeanList = groupData.getStickers();
            } else {
                return 0;
            }
            return groupBeanList.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending download tasks are cancelled on every destroy, including the finish that follows
        // applying a group.
        DownloadTaskManager.cancelAll();
    }
}
