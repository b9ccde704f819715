/*
 * Shows one downloadable background or sticker group: its name, item count, total size, a
 * two-column grid of previews, and a progress button that drives the download. onCreate styles the
 * window and finds the views, then calls bindData. bindData picks the group from downloadBean by
 * type and groupIndex and sets dataList, savePath and totalSize for all later steps. onCreate then
 * asks DownloadHelper for the group's saved state and sets the button or resumes downloading.
 * Results and the use action go to OnDownloadListener, which must be non-null because it is called
 * unchecked.
 */
package com.prisario.photoeditor.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.model.download.ButtonProgressView;
import com.prisario.photoeditor.model.download.DownloadConstants;
import com.prisario.photoeditor.model.download.DownloadHelper;
import com.prisario.photoeditor.utils.ImageLoader;
import com.prisario.photoeditor.utils.NameFormatter;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;
import app.util2.NetworkUtils;

import app.core.download.DownloadProgressListener;
import app.core.download.DownloadTaskManager;
import app.core.res.IdRes;
import app.core.res.LayoutRes;
import app.core.res.ResDimen;
import app.core.res.ResDrawable;
import app.core.res.ResString;
import app.core.res.ResStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个模块下载弹窗
 */

public class SingleDownloadDialog extends AppCompatDialog implements View.OnClickListener {

    private int type;   //dialog类型（背景、贴纸）
    private int groupIndex;  //在线下载组列表下标
    private ResourceBean downloadBean; //在线下载列表
    private Activity activity;
    private RecyclerView recyclerView;
    private TextView groupNameView;
    private TextView sizeView;
    private TextView totalView;
    private ButtonProgressView downloadButton;
    /**
     * Preview items of the selected group. Their relative URLs, prefixed with
     * DownloadConstants.baseUrl, serve both as preview sources and as the files to download.
     */
    private List<ResourceBean.GroupBean.DataListBean> dataList;
    /**
     * Total group size in bytes, parsed from the group's size string; it is passed to
     * DownloadHelper.download and shown formatted.
     */
    private long totalSize;
    private String savePath;
    private OnDownloadListener listener;
    private ResourceBean.GroupBean group;

    public interface OnDownloadListener {
        void onSuccess();

        void onUse();
    }

    public SingleDownloadDialog(@NonNull Activity context, int themeResId, int type, ResourceBean downloadBean, int groupIndex, OnDownloadListener listener) {
        super(context, themeResId);
        activity = context;
        this.type = type;
        this.downloadBean = downloadBean;
        this.groupIndex = groupIndex;
        this.listener = listener;
    }

    public SingleDownloadDialog(@NonNull Activity context, int type, ResourceBean downloadBean, int groupIndex, OnDownloadListener listener) {
        this(context, ResStyle.BaseDialogStyle, type, downloadBean, groupIndex, listener);
    }

    /**
     * 数据绑定
     */
    private void bindData() {
        // type must be 0 (backgrounds) or 1 (stickers); any other value leaves group unset for the
        // lines after the switch.
        switch (type) {
            case 0:
                group = downloadBean.getBackgrounds().get(groupIndex);
                sizeView.setText(String.format(activity.getString(ResString.p_background_amount), group.getDataList().size()));
                // Files go under DownloadHelper.rootPath, in a Background or Sticker folder named
                // after the raw group name.
                savePath = DownloadHelper.rootPath + "/Background/" + group.getGroup_name();
                break;
            case 1:
                group = downloadBean.getStickers().get(groupIndex);
                sizeView.setText(String.format(activity.getString(ResString.p_sticker_amount), group.getDataList().size()));
                savePath = DownloadHelper.rootPath + "/Sticker/" + group.getGroup_name();
                break;
        }

        dataList = group.getDataList(); //获取预览图列表

        groupNameView.setText(NameFormatter.format(activity, group.getGroup_name())); //设置组名

        // getTotalSize must hold a plain integer after trimming, or Long.parseLong throws
        // NumberFormatException.
        totalSize = Long.parseLong(group.getTotalSize().trim());
        totalView.setText(Formatter.formatFileSize(activity, totalSize)); //转换文件大小单位

        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        PreviewAdapter previewAdapter = new PreviewAdapter(dataList);
        recyclerView.setAdapter(previewAdapter);
    }

    private void startDownload() {
        List<String> url = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            url.add(DownloadConstants.baseUrl + dataList.get(i).getUrl());
        }
        // Passes the group name as the task name, together with the full URL list, the expected
        // total and the target folder.
        DownloadHelper.download(group.getGroup_name(), url, totalSize, savePath, new DownloadProgressListener() {
            @Override
            public void onProgress(String s, long soFarBytes, long totalBytes) {
                // Percent of the group's bytes: 512 of 2048 bytes gives 25.0.
                float progress = (float) soFarBytes / totalBytes * 100;
                downloadButton.setProgress(progress);
            }

            @Override
            public void onFinish(String modelName, int status) {
                // Status 2 and any status other than 0 put the button back in state 0 so it can be
                // pressed again. Status 0 only notifies the listener and does not change the
                // button here.
                switch (status) {
                    case 2:
                        downloadButton.setState(0);
                        DownloadHelper.showDownloadWarning(activity);
                        break;
                    case 0:
                        listener.onSuccess();
                        break;
                    default:
                        ToastUtils.showRes(activity, ResString.p_download_failed, 500);
                        downloadButton.setState(0);
                }
            }

            @Override
            public void onStart(String s) {

            }
        });
        // Progress is reset to 0 right after the download is requested; later values arrive
        // through onProgress.
        downloadButton.setProgress(0);
    }

    private class PreviewAdapter extends RecyclerView.Adapter<PreviewHolder> {

        private LayoutInflater inflater;
        private List<ResourceBean.GroupBean.DataListBean> items;
        private int itemWidth;

        PreviewAdapter(List<ResourceBean.GroupBean.DataListBean> datas) {
            items = datas;
            inflater = getLayoutInflater();
            // Cells fill a dialog that is 80% of the screen wide, minus two icon_size margins,
            // split into two columns. A 1080 px screen with a 48 px icon size gives (864 - 96) / 2
            // = 384 px.
            itemWidth = (int) ((ScreenUtils.getScreenWidth(activity) * 0.8f
                    - (activity.getResources().getDimension(ResDimen.icon_size)) * 2) / 2);
        }

        @Override
        @NonNull
        public PreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PreviewHolder(inflater.inflate(LayoutRes.item_dialog_download_perview, parent, false), itemWidth);
        }

        @Override
        public void onBindViewHolder(@NonNull PreviewHolder holder, int position) {
            // The position is stored as a tag under IdRes.perview_image, the same key and position
            // passed to ImageLoader.loadWithTag.
            holder.previewImage.setTag(IdRes.perview_image, position);
            ImageLoader.loadWithTag(activity, DownloadConstants.baseUrl + items.get(position).getUrl(),
                    ResDrawable.loading_fail, holder.previewImage, IdRes.perview_image, position);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }


    class PreviewHolder extends RecyclerView.ViewHolder {
        private ImageView previewImage;

        public PreviewHolder(@NonNull View itemView, int itemWidth) {
            super(itemView);
            // Square cells, itemWidth on each side, set as LinearLayout params.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            itemView.setLayoutParams(params);
            previewImage = itemView.findViewById(IdRes.perview_image);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the window closes, so every dismissal calls DownloadTaskManager.cancelAll,
        // including the one made before onUse.
        DownloadTaskManager.cancelAll();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.download_close) {
            dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(activity, LayoutRes.dialog_single_download, null);

        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width and height are each 80% of the screen, and touches outside the window do not close
        // it.
        params.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.8f);
        params.height = (int) (ScreenUtils.getScreenHeight(activity) * 0.8f);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);

        view.findViewById(IdRes.download_close).setOnClickListener(this);
        downloadButton = view.findViewById(IdRes.btn_download);
        groupNameView = view.findViewById(IdRes.group_name);
        sizeView = view.findViewById(IdRes.size);
        totalView = view.findViewById(IdRes.total);
        recyclerView = view.findViewById(IdRes.recyclerView);

        // Must follow the findViewById calls, because bindData writes into these views and sets
        // the fields the code below reads.
        bindData();

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 0 starts a download once a network connection is confirmed. State 2 closes
                // the dialog and reports onUse. Other states do nothing.
                if (downloadButton.getState() == 0) {
                    if (!NetworkUtils.isConnected(activity)) {
                        ToastUtils.showRes(activity, ResString.p_network_request_exception, 500);
                        return;
                    }
                    startDownload();
                } else if (downloadButton.getState() == 2) {
                    dismiss();
                    listener.onUse();
                }
            }
        });

        // Builds the same URL list that startDownload uses, so the state check and the download
        // cover the same files.
        List<String> url = new ArrayList<>();
        for (ResourceBean.GroupBean.DataListBean dataBean : dataList) {
            url.add(DownloadConstants.baseUrl + dataBean.getUrl());
        }
        int flag = DownloadHelper.getDownloadState(group.getGroup_name(), savePath, url);

        // Flag 3 sets button state 2 and reports success at once. Flag 2 starts the download
        // immediately. Flag 1 shows zero progress, and flag 0 resets the button to state 0. Any
        // other value leaves the button unchanged.
        switch (flag) {
            case 3:
                downloadButton.setState(2);
                listener.onSuccess();
                break;
            case 2:
                startDownload();
                break;
            case 1:
                downloadButton.setProgress(0);
                break;
            case 0:
                downloadButton.setState(0);
                break;
        }
    }

}
