/*
 * Crop screen for PhotoEditorActivity: a CropView with ratio chips and lock, rotate, flip,
 * pixel-size and transform controls. initViews shows loading and runs CropLoadTask on a pool
 * thread to get the bitmap. CropApplyTask then loads that bitmap on the UI thread and restores any
 * saved CropConfig; the package-private fields are there so both tasks can reach them. Done crops
 * the image and hands the result and a CropConfig to the activity. Transform also crops, but keeps
 * the result in croppedBitmap and opens a TransformFragment built with this fragment.
 */
package com.prisario.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.RatioAdapter;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.dialog.DialogCropSize;
import com.prisario.photoeditor.entity.RatioEntity;
import com.welmerix.crop.CropConfig;
import com.welmerix.crop.CropView;

import app.catalog.EditorCatalog;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.ClickThrottle;

import threadpool.ProxyThreadPools;

import java.util.List;

public class CropFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, CropView.OnCropSizeChangeListener {
    CropView cropView;
    ImageView lockButton;
    PhotoEditorActivity activity;
    private TextView sizeText;
    private RecyclerView ratioList;
    RatioAdapter ratioAdapter;
    List<RatioEntity> ratios;
    /**
     * The ratio the adapter shows as checked; it is set only through applyRatio.
     */
    private RatioEntity selectedRatio;
    Bitmap bitmap;
    /**
     * Set once replaceBitmap swaps the source; after that, done passes a null config instead of a
     * new one.
     */
    private boolean keepConfig;
    /**
     * Result of the last transform crop; cleared when the source bitmap is replaced.
     */
    private Bitmap croppedBitmap;

    public static CropFragment newInstance(CropConfig cropConfig) {
        CropFragment cropFragment = new CropFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_crop_config", cropConfig);
        cropFragment.setArguments(bundle);
        return cropFragment;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.fragment_crop;
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        // May be null; CropLoadTask then only loads the bitmap and CropApplyTask skips the
        // restore.
        CropConfig cropConfig = getArguments().getParcelable("key_crop_config");
        view.setOnTouchListener(this);
        view.findViewById(ResourceIds.btn_crop_cancel).setOnClickListener(this);
        view.findViewById(ResourceIds.btn_crop_done).setOnClickListener(this);
        view.findViewById(ResourceIds.btn_crop_size).setOnClickListener(this);
        sizeText = view.findViewById(ResourceIds.crop_size_text);
        lockButton = view.findViewById(ResourceIds.btn_crop_lock);
        lockButton.setOnClickListener(this);
        view.findViewById(ResourceIds.btn_crop_rotate).setOnClickListener(this);
        view.findViewById(ResourceIds.btn_crop_flip_vertical).setOnClickListener(this);
        view.findViewById(ResourceIds.btn_crop_flip_horizontal).setOnClickListener(this);
        view.findViewById(ResourceIds.btn_crop_transform).setOnClickListener(this);

        // Index 0 of this list is the default ratio on load, and a saved CropConfig refers to
        // entries by their index here.
        ratios = EditorCatalog.getRatiosVisible(activity);
        ratioList = view.findViewById(ResourceIds.crop_ratio_list);
        ratioList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        ratioAdapter = new RatioAdapter(activity, ratios, new RatioAdapter.RatioSelectListener() {
            @Override
            public boolean isSelected(RatioEntity ratio) {
                return ratio.equals(selectedRatio);
            }

            @Override
            public void onRatioClick(RatioEntity ratio) {
                // Tapping the ratio that is already selected does nothing; any other tap moves to
                // it with animation.
                if (ratio.equals(selectedRatio)) return;
                applyRatio(ratio, true);
            }
        });
        ratioList.setAdapter(ratioAdapter);

        cropView = view.findViewById(ResourceIds.crop_view);
        cropView.setOnCropSizeChangeListener(this);
        // Loading stays shown until CropApplyTask hides it on the UI thread.
        activity.showLoading(true);
        ProxyThreadPools.getProxyExecutor().execute(new CropLoadTask(this, cropConfig));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // initViews uses this field, so attach has to come first; a host of any other type throws
        // here.
        activity = (PhotoEditorActivity) context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.btn_crop_cancel) {
            handleBackPressed();
        } else if (id == ResourceIds.btn_crop_done) {
            // A crop request made while the CropView is animating is dropped, so the user has to
            // tap again.
            if (cropView.isAnimating()) {
                return;
            }
            cropView.cropImage(new CropView.CropCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onCropped(Bitmap bitmap, CropView.CropInfo cropInfo) {
                    // Stores the selected ratio's list index and the crop rectangle so
                    // CropApplyTask can restore both later.
                    CropConfig cropConfig = new CropConfig(ratios.indexOf(selectedRatio), cropInfo);
                    activity.updateBitmap(bitmap, false, true, keepConfig ? null : cropConfig);
                    handleBackPressed();
                }
            });
        } else if (id == ResourceIds.btn_crop_size) {
            if (ClickThrottle.isAvailable()) {
                DialogCropSize dialog = new DialogCropSize(cropView);
                dialog.setListener(new DialogCropSize.CropSizeListener() {
                    @Override
                    public void onCropSizeChanged(int width, int height) {
                        // Pixel sizes entered in the dialog are applied by zooming the crop area.
                        cropView.zoomToPixelSize(width, height);
                    }
                });
                dialog.show(activity.getSupportFragmentManager(), DialogCropSize.class.getSimpleName());
            }
        } else if (id == ResourceIds.btn_crop_lock) {
            // The lock button's selected state and the CropView fixed-ratio flag are toggled
            // together.
            boolean selected = !lockButton.isSelected();
            lockButton.setSelected(selected);
            cropView.setFixedRatio(selected);
        } else if (id == ResourceIds.btn_crop_rotate) {
            cropView.rotateImage();
        } else if (id == ResourceIds.btn_crop_flip_vertical) {
            cropView.flipVertical();
        } else if (id == ResourceIds.btn_crop_flip_horizontal) {
            cropView.flipHorizontal();
        } else if (id == ResourceIds.btn_crop_transform) {
            if (cropView.isAnimating()) {
                return;
            }
            cropView.cropImage(new CropView.CropCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onCropped(Bitmap bitmap, CropView.CropInfo cropInfo) {
                    // Kept for getCroppedBitmap before the transform screen is shown.
                    croppedBitmap = bitmap;
                    activity.showFragment(new TransformFragment(CropFragment.this));
                }
            });
        }
    }

    public Bitmap getCroppedBitmap() {
        return croppedBitmap;
    }

    /**
     * The entry with position 1 sets a crop ratio of 0 and shows the lock, reset to unselected;
     * any other entry uses width divided by height and hides the lock.
     */
    public void applyRatio(RatioEntity ratio, boolean anim) {
        selectedRatio = ratio;
        if (selectedRatio.getPosition() == 1) {
            lockButton.setVisibility(View.VISIBLE);
            lockButton.setSelected(false);
            cropView.setCropRatio(0.0F, anim);
        } else {
            lockButton.setVisibility(View.GONE);
            cropView.setCropRatio(selectedRatio.getWidth() / selectedRatio.getHeight(), anim);
        }
    }

    @Override
    public void onCropSizeChanged(int width, int height) {
        // Shows the size as width, " x ", height, for example 1080 x 720.
        sizeText.setText(width + " x " + height);
    }

    /**
     * Used for the first load: it resets to the first ratio and refreshes the chip checks, leaving
     * keepConfig and croppedBitmap unchanged.
     */
    public void loadBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropView.setBitmap(bitmap);
        applyRatio(ratios.get(0), false);
        ratioAdapter.notifyCheckChanged();
    }

    /**
     * Like loadBitmap, but it also sets keepConfig and drops the cropped result that was made from
     * the old source.
     */
    public void replaceBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropView.setBitmap(bitmap);
        applyRatio(ratios.get(0), false);
        ratioAdapter.notifyCheckChanged();
        keepConfig = true;
        croppedBitmap = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true to consume every touch on the root view, so touches on empty parts of the
        // layout stop here and don't reach parent views.
        return true;
    }
}
