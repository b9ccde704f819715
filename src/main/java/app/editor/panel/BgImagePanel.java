/*
 * Shows the images of one background group on top of the editor and applies a tapped image as the
 * background right away. show snapshots the current background parameters, and back restores that
 * snapshot unless OK cleared the applied flag first. Confirming with an image checked stores this
 * group's index as BgPanelManager's result code, which refreshes every tab panel.
 */
package app.editor.panel;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.ImageLoader;
import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.adapter.BgImageAdapter;
import com.prisario.photoeditor.entity.BgParams;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import panel.EditPanel;
import res.Ids;
import res.Layouts;
import ui.background.BgState;
import app.util2.DensityUtil;

import java.util.List;

/**
 * Panel listing the images of one background group.
 */
public class BgImagePanel implements View.OnClickListener, EditPanel {
    private BgPanelManager panelManager;
    private MultiFitActivity activity;
    private BgState callback;
    private View rootView;
    private BgImageAdapter imageAdapter;
    private List<String> images;
    /**
     * Adapter position of the checked image, or -1 when no image of this group is the current
     * background.
     */
    private int selectedIndex = -1;
    /**
     * Position of this group in BgGroupPanel's list; written as the result code on OK.
     */
    private int groupIndex;
    private BgParams savedParams;
    /**
     * True while the panel is open and unconfirmed; while it is true, onBackPressed reverts to
     * savedParams.
     */
    private boolean applied;

    public BgImagePanel(MultiFitActivity activity, BgState callback, BgPanelManager panelManager, int groupIndex, List<String> images, String title) {
        this.activity = activity;
        this.callback = callback;
        this.panelManager = panelManager;
        this.groupIndex = groupIndex;
        this.images = images;
        rootView = activity.getLayoutInflater().inflate(Layouts.panel_bg_images, null);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Consuming every touch keeps taps on the panel from reaching views beneath it.
                return true;
            }
        });

        rootView.findViewById(Ids.back).setOnClickListener(this);
        rootView.findViewById(Ids.ok).setOnClickListener(this);
        TextView titleView = rootView.findViewById(Ids.ads);
        titleView.setText(title);

        RecyclerView imageList = rootView.findViewById(Ids.img_list);
        int space = DensityUtil.dp2px(this.activity, 4.0F);
        imageList.addItemDecoration(new LinearItemDecoration(space, true, false));
        imageList.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.HORIZONTAL, false));
        imageAdapter = new BgImageAdapter(this.activity, this.images, new BgImageAdapter.ImageCallback() {
            @Override
            public int getCheckedPosition() {
                return selectedIndex;
            }

            @Override
            public void onImageSelected(int position, final String path) {
                // The bitmap loads asynchronously; setting the background, its path and the redraw
                // all wait for onResourceReady.
                ImageLoader.loadBitmap(activity, path, new CustomTarget<Bitmap>() {

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callback.setImageBg(resource);
                        callback.setImagePath(path);
                        activity.updateBackground();
                    }
                });
                // Set at once, before the bitmap arrives, so the checked mark moves even if
                // loading is slow or never finishes.
                selectedIndex = position;
            }
        });
        imageList.setAdapter(imageAdapter);
    }

    public void show(OverlayHolder holder) {
        holder.showView(this, rootView);
        // Taken on each show, so back reverts to the background from just before this opening.
        savedParams = callback.toParams();
        applied = true;
        if (callback.getBgObject() instanceof Bitmap) {
            // Matching by the stored path marks the current image; indexOf gives -1 when that path
            // is not in this group's list.
            selectedIndex = images.indexOf(callback.getImagePath());
        }
    }

    @Override
    public void onBackPressed() {
        if (applied) {
            callback.applyParams(savedParams);
            activity.updateBackground();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Ids.back) {
            activity.onBackPressed();
        } else if (id == Ids.ok) {
            // Cleared before going back so onBackPressed keeps the new background instead of
            // restoring the snapshot.
            applied = false;
            if (selectedIndex >= 0) {
                // Skipped when nothing is checked, leaving the previous result code in place.
                panelManager.setResultCode(groupIndex);
            }
            activity.onBackPressed();
        }
    }
}
