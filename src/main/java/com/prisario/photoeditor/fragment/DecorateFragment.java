/*
 * Runs a sticker-decoration tool over the activity's current bitmap. initViews sizes the sticker
 * view to the bitmap's aspect ratio, ties the rotation and opacity sliders to the selected sticker
 * and the eraser-size slider to the sticker view, and creates a DecoratePanel over that view.
 * EventBus events either reload the panel or load a chosen image with Glide and add it as a
 * DoodleLayer. The four tool tabs are enabled only while a sticker is selected or just added, and
 * selectPanel tracks the current and previous tab so reselecting a sticker brings back the last
 * tab. Save renders the stickers at the bitmap's own size on a pool thread, then passes the result
 * to the activity on the UI thread and leaves.
 */
package com.prisario.photoeditor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.view.CursorSeekBar;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import app.catalog.NavigationBinder;
import app.model.Placeholder;
import app.model.TextHolder;
import app.panel2.DecoratePanel;
import app.resources2.ResourceIdTable;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;

import listener.SeekBarListener;

import photo.editor.overlay.DoodleLayer;
import photo.editor.overlay.LayerListener;

import com.bumptech.glide.request.target.CustomTarget;

import threadpool.ProxyThreadPools;

import com.bumptech.glide.request.transition.Transition;

import org.greenrobot.eventbus.Subscribe;

import layer.BaseLayer;

public class DecorateFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener {

    /**
     * Set in onAttach; the cast there requires the host to be a PhotoEditorActivity, and initViews
     * reads the bitmap from it.
     */
    private PhotoEditorActivity activity;
    private StickerView stickerView;
    private ImageView imageView;
    private Bitmap bitmap;
    private CursorSeekBar rotateSeekBar;
    private CustomSeekBar alphaSeekBar;
    private CustomSeekBar widthSeekBar;
    private TextView rotateText;
    private TextView alphaText;
    private TextView widthText;
    private DecoratePanel decorateManager;
    /**
     * Group tag read from the arguments; the panel scrolls to it only when it is non-empty.
     */
    private String useGroup;
    private View extraView;
    private View stickerPanelHint;
    private View penPanelHint;
    private View eraserPanelHint;
    /**
     * A null currentPanel means no tab is selected. previousPanel keeps the tab that was replaced,
     * so onStickerSelected can restore it after a blank touch cleared the selection.
     */
    private LinearLayout previousPanel;
    private LinearLayout currentPanel;
    private LinearLayout rotatePanel;
    private LinearLayout stretchPanel;
    private LinearLayout alphaPanel;
    private LinearLayout eraserPanel;
    /**
     * Starts true so the setPanelsEnabled(false) call at the end of initViews is not skipped by
     * that method's early return and really disables the tabs.
     */
    private boolean panelsEnabled = true;

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.fragmentDecorate;
    }

    /**
     * canExit here always returns false, so back always goes on to the base handling without a
     * confirmation.
     */
    @Override
    public void handleBackPressed() {
        if (canExit()) return;
        super.handleBackPressed();
    }

    /**
     * Closes the tool without asking (the decorate panel closes it when no sticker was placed).
     */
    public void closeFragment() {
        activity.closeFragment();
    }

    /** Fits the sticker view into the laid-out container with the bitmap's aspect ratio, then shows the bitmap. */
    static void fitToBitmap(View stickerView, ImageView imageView, FrameLayout imageContainer, Bitmap bitmap) {
        // Compares width-to-height ratios. Example: container 1080x1500 gives 0.72 and bitmap
        // 4000x3000 gives 1.333. The container is narrower, so the else branch runs: width 1080,
        // height 1080 / 1.333 = 810.
        float containW = imageContainer.getWidth() * 1.0f / imageContainer.getHeight();
        float incomeW = bitmap.getWidth() * 1.0f / bitmap.getHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) stickerView.getLayoutParams();
        // The container is relatively wider than the bitmap, so the height is the limit and the
        // width is scaled from it.
        if (containW > incomeW) {
            params.height = imageContainer.getHeight();
            params.width = (int) (imageContainer.getHeight() * incomeW);
        } else {
            params.width = imageContainer.getWidth();
            params.height = (int) (imageContainer.getWidth() / incomeW);
        }
        stickerView.setLayoutParams(params);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        // onTouch always returns true, so touches that reach the root stop there.
        rootView.setOnTouchListener(this);
        bitmap = activity.getCurrentBitmap();
        // With no bitmap the tool leaves at once and the rest of the setup is skipped.
        if (bitmap == null) {
            handleBackPressed();
            return;
        }
        useGroup = getArguments().getString("key_use_group");
        rootView.findViewById(ResourceIds.decorateCancel).setOnClickListener(this);
        rootView.findViewById(ResourceIds.decorateSave).setOnClickListener(this);
        extraView = rootView.findViewById(ResourceIds.eraserActionLayout);
        rootView.findViewById(ResourceIds.flipHorizontal).setOnClickListener(this);
        rootView.findViewById(ResourceIds.flipVertical).setOnClickListener(this);
        stickerView = rootView.findViewById(ResourceIds.stickerView);
        imageView = rootView.findViewById(ResourceIds.decorateImage);
        FrameLayout imageContainer = rootView.findViewById(ResourceIds.decorateContainer);
        // Posted so it runs after layout, when the container reports its real width and height for
        // fitToBitmap.
        stickerView.post(new Runnable() {
            @Override
            public void run() {
                fitToBitmap(stickerView, imageView, imageContainer, bitmap);
            }
        });

        stickerView.setOnStickerOperationListener(new LayerListener() {
            @Override
            public void onStickerAdded(@NonNull BaseLayer sticker) {
                // A new sticker turns the eraser off, opens the rotate tab and enables the tabs.
                // The rotation slider goes back to 0, and the opacity slider shows the sticker's
                // 0–255 alpha as a percentage: 128 / 255 * 100 = 50.2, shown as 50.
                stickerView.setEraser(false);
                selectPanel(rotatePanel);
                setPanelsEnabled(true);
                rotateSeekBar.setProgressAnimated(0.0F, true);
                alphaSeekBar.setProgress((int) (sticker.getAlpha() / 255f * 100));
            }

            @Override
            public void onStickerDeleted(@NonNull BaseLayer sticker) {
                // When getBitmapStickerCount reports 1 the tool is left. Otherwise the tabs are
                // cleared and disabled until another sticker is selected.
                if (stickerView.getBitmapStickerCount() == 1) {
                    handleBackPressed();
                } else {
                    selectPanel(null);
                    setPanelsEnabled(false);
                }
            }

            @Override
            public void onBlankTouched(MotionEvent event) {
                selectPanel(null);
                setPanelsEnabled(false);
            }

            @Override
            public void onStickerSelected(@NonNull BaseLayer sticker) {
                // Only restores a tab when none is selected. After a blank touch,
                // selectPanel(null) moved the old tab into previousPanel, so this brings it back.
                if (currentPanel == null) {
                    selectPanel(previousPanel);
                }
                setPanelsEnabled(true);
                ((DoodleLayer) sticker).resetRotation();
                rotateSeekBar.setProgressAnimated(0.0F, true);
                alphaSeekBar.setProgress((int) (sticker.getAlpha() / 255f * 100));
            }
        });

        stickerPanelHint = rootView.findViewById(ResourceIds.rotateLayout);
        rotateSeekBar = rootView.findViewById(ResourceIds.rotateSeekBar);
        rotateSeekBar.setListener(new CursorSeekBar.Listener() {
            @Override
            public void onTouchStart(CursorSeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(CursorSeekBar seekBar, float progress, boolean fromUser) {
                // The label shows the angle cut to an int, for example 37.8 becomes 37.
                rotateText.setText(String.valueOf((int) progress));

                // The fromUser check keeps the programmatic reset to 0 in the sticker callbacks
                // from rotating the sticker. Rotation applies only to the current sticker.
                if (fromUser && stickerView.getCurrentBitmapSticker() != null) {
                    stickerView.getCurrentBitmapSticker().rotateTo(progress);
                    stickerView.invalidate();
                }
            }

            @Override
            public void onTouchEnd(CursorSeekBar seekBar) {
            }
        });
        rotateText = rootView.findViewById(ResourceIds.rotateValue);
        penPanelHint = rootView.findViewById(ResourceIds.opacityLayout);
        alphaSeekBar = rootView.findViewById(ResourceIds.opacitySeekBar);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                alphaText.setText(String.valueOf(progress));
                if (fromUser && stickerView.getCurrentBitmapSticker() != null) {
                    // Converts the percentage back to 0–255: 50 gives 127.5, stored as 127.
                    stickerView.getCurrentBitmapSticker().setAlpha((int) (255 * progress / 100f));
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        alphaText = rootView.findViewById(ResourceIds.opacityValue);
        eraserPanelHint = rootView.findViewById(ResourceIds.eraserSizeLayout);
        widthSeekBar = rootView.findViewById(ResourceIds.eraserSizeSeekBar);
        widthSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                widthText.setText(String.valueOf(progress));
                // Applied on every change, including programmatic ones, and whether or not a
                // sticker is selected.
                stickerView.setPaintWidthProgress(progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        widthText = rootView.findViewById(ResourceIds.eraserSizeValue);
        rotatePanel = rootView.findViewById(ResourceIds.rotateTab);
        rotatePanel.setOnClickListener(this);
        NavigationBinder.bindItem(rotatePanel, ResourceIdTable.rotateIcon, ResourceIds2.sizeText);
        stretchPanel = rootView.findViewById(ResourceIds.stretchTab);
        stretchPanel.setOnClickListener(this);
        NavigationBinder.bindItem(stretchPanel, ResourceIdTable.stretchIcon, ResourceIds2.stretchText);
        alphaPanel = rootView.findViewById(ResourceIds.opacityTab);
        alphaPanel.setOnClickListener(this);
        NavigationBinder.bindItem(alphaPanel, ResourceIdTable.opacityIcon, ResourceIds2.opacityText);
        eraserPanel = rootView.findViewById(ResourceIds.eraser);
        eraserPanel.setOnClickListener(this);
        NavigationBinder.bindItem(eraserPanel, ResourceIdTable.eraserIcon, ResourceIds2.eraserText);
        rootView.findViewById(ResourceIds.addDecorate).setOnClickListener(this);

        // The tabs stay disabled until a sticker is added or selected.
        setPanelsEnabled(false);
        decorateManager = new DecoratePanel(activity, this, stickerView);
        decorateManager.setPanelShown(true);
        if (!TextUtils.isEmpty(useGroup)) decorateManager.scrollToGroup(useGroup);
    }

    /**
     * Choosing the tab that is already current returns early, so previousPanel is never
     * overwritten with the same tab. Each hint row is visible only for its own tab, the eraser tab
     * also shows extraView, and stretch mode is on only for the stretch tab.
     */
    private void selectPanel(LinearLayout selected) {
        if (selected == currentPanel) {
            return;
        }
        previousPanel = currentPanel;
        currentPanel = selected;

        if (previousPanel != null) {
            NavigationBinder.setItemSelected(activity, previousPanel, false);
        }
        if (currentPanel != null) {
            NavigationBinder.setItemSelected(activity, currentPanel, true);
        }
        stickerPanelHint.setVisibility(currentPanel == rotatePanel ? View.VISIBLE : View.GONE);
        penPanelHint.setVisibility(currentPanel == alphaPanel ? View.VISIBLE : View.GONE);
        eraserPanelHint.setVisibility(currentPanel == eraserPanel ? View.VISIBLE : View.GONE);
        extraView.setVisibility(currentPanel == eraserPanel ? View.VISIBLE : View.GONE);
        stickerView.setStretchPro(currentPanel == stretchPanel);
    }

    /**
     * The tag is stored under "key_use_group", the same key initViews reads.
     */
    public static DecorateFragment newInstance(String groupTag) {
        DecorateFragment fragment = new DecorateFragment();
        Bundle args = new Bundle();
        args.putString("key_use_group", groupTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean needsEventBus() {
        // Opts this fragment into EventBus so that onDecorateUpdate and onSelectedDecorate receive
        // events.
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The decorate config that initViews asked for may have come before this fragment
        // listened for its update: the panel reads the groups again now that it listens.
        if (decorateManager != null) {
            decorateManager.reload();
        }
    }

    @Override
    public boolean canExit() {
        // Always false, so leaving is never blocked or confirmed.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 33 reloads only on RESULT_OK, then scrolls to the group named in the result
        // extra when one is given. Request 38 reloads for any result code.
        if (requestCode == 33 && Activity.RESULT_OK == resultCode) {
            if (decorateManager != null) {
                decorateManager.reload();
                String useGroup = data.getStringExtra("key_use_group");
                if (useGroup != null) decorateManager.scrollToGroup(useGroup);
            }
        } else if (requestCode == 38) {
            if (decorateManager != null) {
                decorateManager.reload();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (PhotoEditorActivity) context;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == ResourceIds.decorateCancel) {
            handleBackPressed();
        } else if (id == ResourceIds.decorateSave) {
            // Clears the handled sticker before rendering starts.
            stickerView.setHandlingSticker(null);
            activity.showLoading(true);
            ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Maps view pixels to bitmap pixels. A 3000-wide bitmap in a 1080-wide view
                    // gives about 2.78, so the result is rendered at the bitmap's full width and
                    // height.
                    float scale = bitmap.getWidth() * 1.0f / stickerView.getWidth();
                    final Bitmap resultBitmap = stickerView.createResultBitmap(scale,
                            bitmap.getWidth(), bitmap.getHeight());
                    // The UI updates go back to the main thread: hide loading, hand over the
                    // bitmap, then leave.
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
        } else if (id == ResourceIds.flipHorizontal) {
            // Flips act only on the current sticker; with none selected the click does nothing.
            DoodleLayer bitmapSticker = stickerView.getCurrentBitmapSticker();
            if (bitmapSticker != null) {
                bitmapSticker.flipHorizontal();
                stickerView.invalidate();
            }
        } else if (id == ResourceIds.flipVertical) {
            DoodleLayer bitmapSticker = stickerView.getCurrentBitmapSticker();
            if (bitmapSticker != null) {
                bitmapSticker.flipVertical();
                stickerView.invalidate();
            }
        } else if (id == ResourceIds.rotateTab) {
            selectPanel(rotatePanel);
            stickerView.setEraser(false);
        } else if (id == ResourceIds.stretchTab) {
            selectPanel(stretchPanel);
            stickerView.setEraser(false);
        } else if (id == ResourceIds.opacityTab) {
            selectPanel(alphaPanel);
            stickerView.setEraser(false);
        } else if (id == ResourceIds.eraser) {
            selectPanel(eraserPanel);
            // Only the eraser tab turns the eraser on; the other three tabs turn it off.
            this.stickerView.setEraser(true);
        } else if (id == ResourceIds.addDecorate) {
            decorateManager.setPanelShown(true);
        }
    }

    private void setPanelsEnabled(boolean enabled) {
        if (panelsEnabled == enabled) return;
        panelsEnabled = enabled;
        NavigationBinder.setItemEnabled(rotatePanel, enabled);
        NavigationBinder.setItemEnabled(stretchPanel, enabled);
        NavigationBinder.setItemEnabled(alphaPanel, enabled);
        NavigationBinder.setItemEnabled(eraserPanel, enabled);
    }

    @Subscribe
    public void onDecorateUpdate(Placeholder placeholder) {
        if (decorateManager != null) {
            decorateManager.reload();
        }
    }

    @Subscribe
    public void onSelectedDecorate(final TextHolder holder) {
        // at most 25 bitmap stickers can be added
        if (stickerView.getBitmapStickerCount() < 25) {
            // holder.getText() is the image source. Memory and disk caching are both skipped and
            // no transformation is applied. The loaded bitmap becomes a DoodleLayer that also
            // keeps the source string.
            Glide.with(activity).asBitmap().load(holder.getText()).dontTransform().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            stickerView.addSticker(new DoodleLayer(activity, resource, holder.getText(), 1));
                        }
                    });
        } else {
            // When 25 stickers are already present, nothing is loaded and only the limit tip is
            // shown.
            NavigationBinder.showLimitTip(activity);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch on the root view.
        return true;
    }
}
