/*
 * Lets the user place a picked photo as a movable layer over the editor's current image, then
 * erase parts of it, adjust it, crop it or change its opacity, and bake the result back into the
 * image. initViews waits for layout, sizes the sticker view to the base image's aspect ratio, and
 * only then loads the photo with Glide into a DoodleLayer. The cutout and adjust panels are
 * created on first use and toggled by setCutoutMode and setAdjustMode. Back closes an open cutout
 * or adjust panel before leaving, and the close and save buttons do the same for the cutout panel,
 * discarding or keeping its edits. Save renders a snapshot at the base image's resolution on a
 * worker thread and hands it to the activity on the UI thread.
 */
package com.prisario.photoeditor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.catalog.ImagePicker;
import app.panel2.EraserPanel;
import app.panel2.PanelManager;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util.CollectionUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;
import com.welmerix.crop.CropConfig;

import listener.SeekBarListener;

import photo.editor.overlay.DoodleLayer;
import photo.editor.overlay.LayerListener;

import threadpool.ProxyThreadPools;

import com.bumptech.glide.request.target.CustomTarget;

import layer.BaseLayer;

public class OverlayFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener,
                SeekBarListener {

        /**
         * The editor's current image: it is drawn as the background, gives the sticker view its
         * aspect ratio, and sets the pixel size of the saved snapshot.
         */
        private Bitmap bitmap;
        private StickerView stickerView;
        private TextView valueText;
        private CustomSeekBar seekBar;
        private ImageView imageView;
        /**
         * Null until the first setCutoutMode call, then reused; the null checks elsewhere read
         * null as "no cutout panel open".
         */
        private EraserPanel cutoutHelper;
        private View optionPanel;
        private View controlPanel;
        /**
         * Null until the first setAdjustMode call, then reused; the null checks elsewhere read
         * null as "no adjust panel open".
         */
        private PanelManager adjustHelper;
        /**
         * Assigned in onAttach by casting the host context.
         */
        private PhotoEditorActivity activity;

        /**
         * Decodes the picked photo asynchronously and adds it as a layer. The loading indicator
         * stays on for the whole request and is turned off on both success and failure. A failed
         * load leaves the fragment through handleBackPressed, because there is nothing to edit.
         */
        private void addPhotoSticker(Photo photo)
        {
                activity.showLoading(true);

                // Asks Glide for a 640 by 640 target with no disk caching, so the layer bitmap
                // stays small and is not written to Glide's disk cache.
                com.bumptech.glide.Glide.with(this).asBitmap().load(photo.getData())
                                .diskCacheStrategy(DiskCacheStrategy.NONE).override(640, 640)
                                .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                                // The photo's data string is handed to the layer
                                                // together with the decoded bitmap.
                                                DoodleLayer sticker = new DoodleLayer(activity, resource, photo.getData(),
                                                                                         0);

                                                stickerView.addSticker(sticker);
                                                activity.showLoading(false);
                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable placeholder) {
                                                activity.showLoading(false);
                                                handleBackPressed();
                                        }

                                        // The bitmap goes to the layer in onResourceReady and is
                                        // not kept by this target, so clearing needs no action
                                        // here.
                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }
                                });
        }

        /**
         * Passes the photo through the arguments bundle under the key "photo", which initViews
         * reads back; initViews expects these arguments to be present.
         */
        public static OverlayFragment newInstance(Photo photo) {
                OverlayFragment fragment = new OverlayFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("photo", photo);
                fragment.setArguments(bundle);
                return fragment;
        }

        @Override
        protected int getLayoutId() {
                return ResourceIdsPrimary.fragmentOverlay;
        }

        @Override
        public void handleBackPressed() {
                // An open cutout or adjust panel is closed first instead of the fragment
                if (canExit()) {
                        return;
                }
                // Reached only when canExit found no open panel to close.
                super.handleBackPressed();
        }

        @Override
        protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
                // Because onTouch returns true, every touch that reaches the root is consumed and
                // does not fall through to whatever lies beneath the fragment.
                view.setOnTouchListener(this);
                bitmap = activity.getCurrentBitmap();
                final Photo photo = getArguments().getParcelable("photo");
                // Without a base image or a photo there is nothing to compose, so the fragment
                // backs out at once.
                if (bitmap == null || photo == null) {
                        handleBackPressed();
                        return;
                }

                controlPanel = view.findViewById(ResourceIds.controlLayout);
                view.findViewById(ResourceIds.btnClose).setOnClickListener(this);
                view.findViewById(ResourceIds.btnSave).setOnClickListener(this);

                stickerView = view.findViewById(ResourceIds.stickerView);
                imageView = view.findViewById(ResourceIds.imageView);

                FrameLayout frameLayout = view.findViewById(ResourceIds.editContainer);
                // Posted so that it runs after layout, when the container has real width and
                // height; the photo is loaded only after the sticker view has its final size.
                stickerView.post(
                                new Runnable() {
                                        @Override
                                        public void run() {
                                                float frameRatio = frameLayout.getWidth() * 1f / frameLayout.getHeight();
                                                float bitmapRatio = bitmap.getWidth() * 1f / bitmap.getHeight();

                                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) stickerView
                                                                                                                           .getLayoutParams();

                                                // Fits the sticker view inside the container while
                                                // keeping the image's ratio. For a 1080 by 1920
                                                // container (0.5625) and a 4000 by 3000 image
                                                // (1.333), the else branch gives width 1080 and
                                                // height 1080 / 1.333 = 810. When the container is
                                                // wider than the image, the view fills the height
                                                // instead.
                                                if (frameRatio > bitmapRatio) {
                                                        layoutParams.height = frameLayout.getHeight();
                                                        layoutParams.width = (int) (frameLayout.getHeight() * bitmapRatio);
                                                } else {
                                                        layoutParams.width = frameLayout.getWidth();
                                                        layoutParams.height = (int) (frameLayout.getWidth() / bitmapRatio);
                                                }

                                                stickerView.setLayoutParams(layoutParams);
                                                imageView.setImageBitmap(bitmap);

                                                addPhotoSticker(photo);
                                        }
                                });

                // Editing a layer closes any open cutout or adjust panel and then runs the back
                // handling; touching a layer closes only the adjust panel.
                stickerView.setOnStickerOperationListener(new LayerListener() {

                        @Override
                        public void onLayerEdit(@NonNull BaseLayer sticker) {
                                if (cutoutHelper != null && cutoutHelper.isModePanelShown()) {
                                        setCutoutMode(false);
                                }
                                if (adjustHelper != null && adjustHelper.isPanelShown()) {
                                        setAdjustMode(false, 0);
                                }
                                handleBackPressed();
                        }

                        @Override
                        public void onLayerTouch(MotionEvent event) {
                                if (adjustHelper != null && adjustHelper.isPanelShown()) {
                                        // The adjust panel's back handling runs before adjust mode
                                        // is turned off.
                                        adjustHelper.canHandleBack();
                                        setAdjustMode(false, 0);
                                }
                        }
                });

                optionPanel = view.findViewById(ResourceIds.optionLayout);
                seekBar = view.findViewById(ResourceIds.alphaSeekBar);
                // onProgressChanged reads the progress as a percentage of opacity for the first
                // layer.
                seekBar.setOnSeekBarChangeListener(this);
                valueText = view.findViewById(ResourceIds.alphaText);
                view.findViewById(ResourceIds.btnCrop).setOnClickListener(this);
                view.findViewById(ResourceIds.btnCutout).setOnClickListener(this);
                view.findViewById(ResourceIds.btnAdjust).setOnClickListener(this);
                view.findViewById(ResourceIds.btnAdjustAlt).setOnClickListener(this);
        }

        /**
         * Returns true when a panel was open and this call dealt with it, so the fragment stays.
         * Cutout edits are committed on the way out, as the save button does, not discarded as the
         * close button does. The adjust panel first gets a chance to handle back itself, and
         * adjust mode is closed only when the panel declines.
         */
        @Override
        public boolean canExit() {
                if (cutoutHelper != null && cutoutHelper.isModePanelShown()) {
                        setStickerFlipped(true);
                        setCutoutMode(false);
                        return true;
                }
                if (adjustHelper != null && adjustHelper.isPanelShown()) {
                        if (adjustHelper.canHandleBack()) {
                                return true;
                        }
                        setAdjustMode(false, 0);
                        return true;
                }
                return false;
        }

        /**
         * With true, the current bitmap layer's history is committed, which keeps the erasures;
         * with false, it is cleared. Either way the view is redrawn. Nothing happens when no
         * bitmap layer is current.
         */
        private void setStickerFlipped(boolean flipped) {
                DoodleLayer sticker = stickerView.getCurrentBitmapSticker();
                if (sticker != null) {
                        if (flipped) {
                                sticker.commitHistory();
                        } else {
                                sticker.clearHistory();
                        }
                        stickerView.invalidate();
                }
        }

        /**
         * Swaps the option panel for the cutout panel and makes the first layer the handled one,
         * so at least one layer must exist when show is true.
         */
        private void setCutoutMode(boolean show) {
                stickerView.setCutout(show);
                if (show) {
                        stickerView.setHandlingSticker(stickerView.getStickers().get(0));
                        optionPanel.setVisibility(View.GONE);
                } else {
                        optionPanel.setVisibility(View.VISIBLE);
                }

                // The eraser panel is built once, on first use, and is shown or hidden on every
                // call.
                if (cutoutHelper == null) {
                        cutoutHelper = new EraserPanel(activity, getRootView(), stickerView);
                }
                cutoutHelper.setPanelsVisible(show);
        }

        /**
         * Hides both the control panel and the option panel while adjusting, and restores them on
         * close. The index picks the starting tab and is used only when show is true. As with
         * cutout mode, showing needs at least one layer.
         */
        private void setAdjustMode(boolean show, int index) {
                if (show) {
                        stickerView.setHandlingSticker(stickerView.getStickers().get(0));
                        controlPanel.setVisibility(View.GONE);
                        optionPanel.setVisibility(View.GONE);
                } else {
                        controlPanel.setVisibility(View.VISIBLE);
                        optionPanel.setVisibility(View.VISIBLE);
                }

                if (adjustHelper == null) {
                        adjustHelper = new PanelManager(activity, getRootView(), stickerView);
                }
                if (show) {
                        adjustHelper.setupTabs(index);
                }
                adjustHelper.setPanelVisible(show);
        }

        @Override
        public void onClick(View v) {
                // The close button discards erasures made in cutout mode, and the save button
                // keeps them. Outside cutout mode, close just leaves and save bakes the layers
                // into the image.
                int id = v.getId();
                if (id == ResourceIds.btnClose) {
                        if (cutoutHelper != null && cutoutHelper.isModePanelShown()) {
                                setStickerFlipped(false);
                                setCutoutMode(false);
                                return;
                        }
                        handleBackPressed();

                } else if (id == ResourceIds.btnSave) {
                        if (cutoutHelper != null && cutoutHelper.isModePanelShown()) {
                                setStickerFlipped(true);
                                setCutoutMode(false);
                                return;
                        }

                        // Deselects any layer before the snapshot is taken.
                        stickerView.setHandlingSticker(null);
                        activity.showLoading(true);
                        ProxyThreadPools.getProxyExecutor().execute(
                                                                           new Runnable() {
                                                                                   @Override
                                                                                   public void run() {
                                                                                           // This is the scale from view pixels to image
                                                                                           // pixels. For example, a 4000 pixel wide image in a
                                                                                           // 1080 pixel wide view gives about 3.70, and the
                                                                                           // snapshot is created at the image's own width and
                                                                                           // height.
                                                                                           float size = bitmap.getWidth()
                                                                                                                                * 1f / stickerView
                                                                                                                                               .getWidth();
                                                                                           final Bitmap resultBitmap = stickerView.createSnapshot(size,
                                                                                                                                                         bitmap.getWidth(), bitmap.getHeight());
                                                                                           // The activity update, hiding the loading indicator
                                                                                           // and leaving the fragment all run on the UI thread.
                                                                                           activity.runOnUiThread(new Runnable() {
                                                                                                   @Override
                                                                                                   public void run() {
                                                                                                           activity.showLoading(false);
                                                                                                           activity.updateBitmap(resultBitmap);
                                                                                                           handleBackPressed();
                                                                                                   }
                                                                                           });
                                                                                   }
                                                                           });
                } else if (id == ResourceIds.btnCrop) {
                        // Crop works on the first layer and does nothing when no layer has been
                        // added yet; the cast assumes that layer is a DoodleLayer.
                        DoodleLayer sticker = CollectionUtil.isEmpty(stickerView.getStickers()) ? null
                                        : (DoodleLayer) stickerView.getStickers().get(0);
                        if (sticker != null) {
                                // The result comes back in onActivityResult with request code 97
                                ImagePicker.startCrop(this, 97, sticker.getSourcePath(), sticker.getCropConfig());
                        }
                } else if (id == ResourceIds.btnCutout) {
                        setCutoutMode(true);
                } else if (id == ResourceIds.btnAdjust) {
                        // The two adjust buttons differ only in the tab index passed to the panel.
                        setAdjustMode(true, 100);
                } else if (id == ResourceIds.btnAdjustAlt) {
                        setAdjustMode(true, 105);
                }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
                return true;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!CollectionUtil.isEmpty(stickerView.getStickers())) {
                        valueText.setText(String.valueOf(progress));
                        // Maps progress from 0..100 to alpha in 0..255: 50 gives 127.5, truncated
                        // to 127, and 100 gives 255. Nothing changes while no layer exists.
                        stickerView.getStickers().get(0).setAlpha((int) (progress * 255 / 100f));
                        stickerView.invalidate();
                }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Only a successful crop that returns an intent is applied. The new output path
                // and crop settings are stored on the current bitmap layer, which refreshSticker
                // then rebuilds.
                if (requestCode == 97 && Activity.RESULT_OK == resultCode && data != null) {
                        DoodleLayer sticker = stickerView.getCurrentBitmapSticker();
                        if (sticker != null) {
                                String path = data.getStringExtra("key_crop_path");
                                CropConfig config = data.getParcelableExtra("key_crop_config");
                                sticker.setOutputPath(path);
                                sticker.setCropConfig(config);
                                stickerView.refreshSticker(activity, sticker);
                        }
                }
        }

        @Override
        public void onAttach(Context context) {
                super.onAttach(context);
                // The host must be a PhotoEditorActivity; any other host fails here with a
                // ClassCastException.
                this.activity = (PhotoEditorActivity) context;
        }
}
