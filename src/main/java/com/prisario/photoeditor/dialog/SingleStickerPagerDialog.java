/*
 * Shows one sticker group as a download prompt: a centered dialog with the group's name, item
 * count, total size, a two-column grid of previews and a download button whose state decides what
 * a tap does. The owner passes a DialogCallback and is told when the dialog shows, when a download
 * should start and, on dismiss, the button's final state. It then feeds progress back through
 * setDownloadProgress and can roll the button back with resetDownloadState. The button's starting
 * state comes from DownloadHelper, which checks every preview URL when the dialog is created.
 */
package com.prisario.photoeditor.dialog;

import android.app.Activity;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import photo.to.video.music.slideshow.R;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.model.download.ButtonProgressView;
import com.prisario.photoeditor.model.download.DownloadConstants;
import com.prisario.photoeditor.model.download.DownloadHelper;
import com.prisario.photoeditor.utils.ImageLoader;
import com.prisario.photoeditor.utils.NameFormatter;
import app.util2.NetworkUtils;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleStickerPagerDialog extends AppCompatDialog implements View.OnClickListener {
    private Activity activity;
    private DialogCallback callback;
    private ResourceBean.GroupBean group;
    private RecyclerView recyclerView;
    private List<ResourceBean.GroupBean.DataListBean> dataList;
    /**
     * Local folder for this group, DOWNLOAD_DIR/Sticker/ plus the group name, passed with the URL
     * list to DownloadHelper.getDownloadState.
     */
    private String groupDir;
    private long totalBytes;
    private ButtonProgressView downloadButton;
    private TextView groupNameView;
    private TextView sizeView;
    private TextView totalView;

    public SingleStickerPagerDialog(@NonNull Activity context, ResourceBean.GroupBean group, DialogCallback callback) {
        super(context, R.style.BaseDialogStyle);
        this.activity = context;
        this.group = group;
        this.callback = callback;
    }

    /**
     * Fills the header and the grid from the group, writing into views looked up in onCreate, so
     * it must run after them. totalSize must be a whole byte count in decimal digits; surrounding
     * spaces are trimmed before parsing, and the value is shown through Formatter.formatFileSize.
     */
    private void bindGroup() {
        sizeView.setText(String.format(activity.getString(R.string.p_sticker_amount), group.getDataList().size()));
        groupDir = DownloadHelper.DOWNLOAD_DIR + "/Sticker/" + group.getGroup_name();
        dataList = group.getDataList();
        groupNameView.setText(NameFormatter.format(activity, group.getGroup_name()));
        totalBytes = Long.parseLong(group.getTotalSize().trim());
        totalView.setText(Formatter.formatFileSize(activity, totalBytes));
        // Two columns; StickerAdapter makes each cell half of the dialog's inner width.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        StickerAdapter adapter = new StickerAdapter(dataList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void dismiss() {
        // The callback runs after the window is gone and gets the button state, so the owner can
        // tell state 2, which the switch in onCreate sets for an already downloaded group, from an
        // untouched 0. downloadButton is only set in onCreate, so this method, resetDownloadState
        // and setDownloadProgress need the dialog to have been shown once.
        super.dismiss();
        callback.onDismiss(downloadButton.getState());
    }

    public void resetDownloadState() {
        // Back to state 0, so the next tap asks the owner for a download again.
        downloadButton.setState(0);
    }

    public void setDownloadProgress(float progress) {
        downloadButton.setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.download_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(activity, R.layout.dialog_single_download, null);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window is 80% of screen width and height; StickerAdapter uses the same 0.8 factor for
        // its cell width.
        lp.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.8f);
        lp.height = (int) (ScreenUtils.getScreenHeight(activity) * 0.8f);
        window.setAttributes(lp);
        // Transparent window background, so only the layout's own shape shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        contentView.findViewById(R.id.download_close).setOnClickListener(this);
        downloadButton = contentView.findViewById(R.id.btn_download);
        groupNameView = contentView.findViewById(R.id.group_name);
        sizeView = contentView.findViewById(R.id.size);
        totalView = contentView.findViewById(R.id.total);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        // Views must be found first, because bindGroup writes into them.
        bindGroup();
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In state 0 a tap asks the owner to start a download, but only when a network is
                // connected. In state 2 a tap just closes the dialog, and in any other state it
                // does nothing.
                if (downloadButton.getState() == 0) {
                    if (!NetworkUtils.isConnected(activity)) {
                        ToastUtils.showToast(activity, R.string.p_network_request_exception, 500);
                        return;
                    }
                    callback.onStartDownload();
                } else if (downloadButton.getState() == 2) {
                    dismiss();
                }
            }
        });

        // These full preview URLs, the same ones the grid loads, let DownloadHelper judge whether
        // the group is already on disk.
        List<String> urls = new ArrayList<>();
        for (ResourceBean.GroupBean.DataListBean bean : dataList) {
            urls.add(DownloadConstants.BASE_URL + bean.getUrl());
        }
        // 0: not downloaded, 1 and 2: in progress, 3: already downloaded
        switch (DownloadHelper.getDownloadState(group.getGroup_name(), groupDir, urls)) {
            case 0:
                downloadButton.setState(0);
                break;
            case 1:
            case 2:
                // A download in progress shows the progress UI from zero, and later values come
                // through setDownloadProgress. A result outside 0 to 3 leaves the button as laid
                // out.
                downloadButton.setProgress(0);
                break;
            case 3:
                downloadButton.setState(2);
                break;
        }
    }

    @Override
    public void show() {
        // Dialog.show creates the dialog on its first call, so onCreate and bindGroup have run
        // before onShow fires.
        super.show();
        callback.onShow();
    }

    private class StickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {
        private LayoutInflater inflater;
        private List<ResourceBean.GroupBean.DataListBean> items;
        private int itemSize;

        StickerAdapter(List<ResourceBean.GroupBean.DataListBean> items) {
            this.items = items;
            inflater = getLayoutInflater();
            // Cell side is the dialog width minus two icon_size margins, halved: with a 1080 px
            // screen and a 60 px icon_size, (864 - 120) / 2 = 372 px.
            itemSize = (int) (ScreenUtils.getScreenWidth(activity) * 0.8f - activity.getResources().getDimension(R.dimen.icon_size) * 2) / 2;
        }

        @Override
        public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
            // The position is stored as a tag under R.id.perview_image, and that key and position
            // go to ImageLoader.loadTaggedImage along with loading_fail.
            holder.previewImage.setTag(R.id.perview_image, position);
            ImageLoader.loadTaggedImage(activity, DownloadConstants.BASE_URL + items.get(position).getUrl(), R.drawable.loading_fail, holder.previewImage, R.id.perview_image, position);
        }

        @NonNull
        @Override
        public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StickerViewHolder(inflater.inflate(R.layout.item_dialog_download_perview, parent, false), itemSize);
        }

        @Override
        public int getItemCount() {
            // A group with a null item list gives an empty grid.
            return items == null ? 0 : items.size();
        }
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {
        private ImageView previewImage;

        public StickerViewHolder(@NonNull View itemView, int itemSize) {
            super(itemView);
            // Forces a square cell of itemSize on every item view.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            previewImage = itemView.findViewById(R.id.perview_image);
            // Groups with light == 1 get a backing shape behind each preview; others get none.
            previewImage.setBackground(group.getLight() == 1 ? ContextCompat.getDrawable(activity, R.drawable.shape_sticker_item_bg) : null);
        }
    }

    /**
     * onShow fires after show, onStartDownload when a tap in state 0 finds a network, and
     * onDismiss after dismiss with the button state.
     */
    public interface DialogCallback {
        void onShow();

        void onDismiss(int state);

        void onStartDownload();
    }
}
