/*
 * Previews a single media item full-screen and lets the user toggle its selection or open trim or
 * duration editing. handleIntent takes the item either from intent extras or, when no id extra is
 * given, from the repository's temp MediaEntity. onInitView then builds either an embedded
 * VideoPlayer for type 2 or a Glide-loaded image for other types. The selected flag, media type
 * and video position survive recreation through onSaveInstanceState. The back button, a cancelled
 * trim and an applied duration all leave through onBackPressed, which hands the selected flag back
 * to the caller.
 */
package com.prisario.videoeditor.activity;

import config.AppConfig;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import videoplayer.VideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.PhotoMediaItem;
import com.prisario.mediasdk.module.opengl.theme.ThemeHelper;
import com.prisario.videoeditor.activity.edit.EditClipTrimActivity;
import com.prisario.videoeditor.base.ViewBindingActivity;
import com.prisario.videoeditor.databinding.ActivitySelectSingleMediaItemBinding;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.MediaEntity;
import com.prisario.videoeditor.popupwindow.DurationPopup;
import com.prisario.videoeditor.utils.ClickUtils;
import com.prisario.videoeditor.utils.SharedPreferencesUtil;

import app.util2.ToastUtils;

import photo.to.video.music.slideshow.R;

import kotlin.Unit;

public class PreviewSingleMediaItemActivity extends ViewBindingActivity<ActivitySelectSingleMediaItemBinding> implements
        View.OnClickListener {

    /**
     * These keys also name Bundle entries: EXTRA_SELECTED and EXTRA_TYPE are reused in
     * onSaveInstanceState and read back in onInitView.
     */
    public static String EXTRA_PHOTO_EDIT = "photoEdit";
    public static String EXTRA_ID = "id";
    public static String EXTRA_TYPE = "type";
    public static String EXTRA_PATH = "path";
    public static String EXTRA_SELECTED = "selected";
    public static String EXTRA_INDEX = "index";
    public static String EXTRA_READ_ONLY = "readOnly";
    /**
     * Drives the toggle icon and is returned to the caller; saved state overrides the intent value
     * unless the preview is read-only.
     */
    private boolean selected = false;

    private String path;
    private int mediaType;
    private int rotation;
    /**
     * Position in the repository's getDataOperate list, or -1 when the intent has none; reads of
     * the list compare it against the list size first.
     */
    private int index;
    /**
     * Created only in onInitView for type 2, so lifecycle methods check mediaType before using it.
     */
    private VideoPlayer videoPlayer;

    private Bitmap cachedBitmap = null;

    @Override
    protected void onPreInit(Bundle savedInstanceState) {
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        // A missing or -1 id means the item comes from the temp entity, whose trimmed path is
        // preferred over the original path; otherwise type and path come straight from the extras.
        if (intent.getIntExtra(EXTRA_ID, -1) == -1) {
            MediaEntity tempMediaEntity = MediaDataRepository.INSTANCE.getTempMediaEntity();
            if (tempMediaEntity == null) {
                finish();
                return;
            } else {
                rotation = tempMediaEntity.getRotation();
                mediaType = tempMediaEntity.getType();
                path = tempMediaEntity.getTrimPath() != null ? tempMediaEntity.getTrimPath() : tempMediaEntity.getPath();
            }
        } else {
            mediaType = intent.getIntExtra(EXTRA_TYPE, 0);
            path = intent.getStringExtra(EXTRA_PATH);
        }
        // Only types 1 and 2 are handled; finish() only schedules closing, so execution continues
        // to the checks below.
        if (mediaType != 1 && mediaType != 2) {
            LogUtil.log(getClass().getSimpleName() + "#getIntentExtras", "mediaType Unsupported");
            finish();
        }
        if (path == null) {
            finish();
            return;
        }
        // For videos, a screenOrientation extra is applied only when it differs from the
        // orientation already requested.
        if (mediaType == 2) {
            if (intent.hasExtra("android.intent.extra.screenOrientation")) {
                int orientation = intent.getIntExtra("android.intent.extra.screenOrientation", -1);
                if (orientation != getRequestedOrientation()) {
                    setRequestedOrientation(orientation);
                }
            }
        }
        // Both fall back to defaults when absent: index to -1, selected to false.
        index = intent.getIntExtra(EXTRA_INDEX, -1);
        selected = intent.getBooleanExtra(EXTRA_SELECTED, false);
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        if (isDestroyed()) {
            return;
        }
        // The trim/duration button is hidden when launched from photo edit or when the current
        // theme disables trimming; otherwise onClick routes it to trim or duration editing.
        if (getIntent().getBooleanExtra(EXTRA_PHOTO_EDIT, false)
            || ThemeHelper.disablesTrim(AppConfig.theme)) {
            ((ActivitySelectSingleMediaItemBinding) binding).trimButtons.setVisibility(View.GONE);
        } else {
            ((ActivitySelectSingleMediaItemBinding) binding).trimButtons.setOnClickListener(this);
        }
        // A zero type during recreation falls back to the type stored under EXTRA_TYPE.
        if (mediaType == 0 && savedInstanceState != null) {
            mediaType = savedInstanceState.getInt(EXTRA_TYPE);
        }
        // Videos give the container weight 1 so the player fills the free space, inflate the
        // embedded player into it, and restore the "pos" position saved by onSaveInstanceState.
        if (mediaType == 2) {
            LinearLayout.LayoutParams surfaceParamsl = (LinearLayout.LayoutParams) ((ActivitySelectSingleMediaItemBinding) binding).videoContainer.getLayoutParams();
            surfaceParamsl.weight = 1;
            ((ActivitySelectSingleMediaItemBinding) binding).videoContainer.setLayoutParams(surfaceParamsl);
            ((ActivitySelectSingleMediaItemBinding) binding).trimText.setText(R.string.trim);
            View surfaceLayout = LayoutInflater.from(this).inflate(R.layout.select_single_media_embedded_video_player, ((ActivitySelectSingleMediaItemBinding) binding).videoContainer, true);
            videoPlayer = new VideoPlayer(surfaceLayout, this, path, true);
            surfaceLayout.findViewById(R.id.surface_layout).setOnClickListener(this);
            ((ActivitySelectSingleMediaItemBinding) binding).trimIcon.setImageResource(R.drawable.vector_trim);
            if (savedInstanceState != null) {
                videoPlayer.setSavedPosition(savedInstanceState.getInt("pos"));
            }
        } else {
            LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) ((ActivitySelectSingleMediaItemBinding) binding).previewImage.getLayoutParams();
            ivParams.weight = 1;
            ((ActivitySelectSingleMediaItemBinding) binding).previewImage.setLayoutParams(ivParams);
            MediaDataRepository repo = MediaDataRepository.INSTANCE;
            // The repository's cached bitmap is shown only when index is in range, the bitmap
            // exists and is not recycled, and AppConfig does not ask to avoid cached bitmaps;
            // otherwise Glide loads the path at high priority, with a drawable of PhotoMediaItem's
            // default bitmap passed to k.
            if (index >= 0
                && repo.getDataOperate().size() > index
                && repo.getDataOperate().get(index).getBitmap() != null
                && !repo.getDataOperate().get(index).getBitmap().isRecycled()
                && !AppConfig.avoidCachedBitmaps()) {
                Bitmap bitmap = repo.getDataOperate().get(index).getBitmap();
                Glide.with(this).load(bitmap).into(((ActivitySelectSingleMediaItemBinding) binding).previewImage);
            } else {
                Glide.with(this)
                    .load(path)
                    .priority(Priority.HIGH)
                    .k(new BitmapDrawable(PhotoMediaItem.getDefaultBitmap()))
                    .into(((ActivitySelectSingleMediaItemBinding) binding).previewImage);
            }
            ((ActivitySelectSingleMediaItemBinding) binding).trimIcon.setImageResource(R.drawable.vector_main_duration);
            ((ActivitySelectSingleMediaItemBinding) binding).trimText.setText(R.string.duration);
        }
        ((ActivitySelectSingleMediaItemBinding) binding).back.setOnClickListener(this);
        // Read-only previews hide the selection toggle entirely, so it receives no click listener.
        if (getIntent().getBooleanExtra(EXTRA_READ_ONLY, false)) {
            ((ActivitySelectSingleMediaItemBinding) binding).mediaItemSerialNumberToggle.setVisibility(View.GONE);
        } else {
            if (savedInstanceState != null) {
                selected = savedInstanceState.getBoolean(EXTRA_SELECTED);
            }
            if (selected) {
                ((ActivitySelectSingleMediaItemBinding) binding).mediaItemSerialNumberToggle.setImageResource(R.drawable.vector_drawable_item_fragment_media_selected);
            }
            ((ActivitySelectSingleMediaItemBinding) binding).mediaItemSerialNumberToggle.setOnClickListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 8 is the trim screen opened from onClick. On a cancelled result the temp
        // entity is reread, its trim path or original path is loaded into the player, the item at
        // index is passed to setVideoTrimCuttedToMediaItem when in range, and the activity closes.
        if (requestCode == 8 && resultCode == RESULT_CANCELED) {
            MediaDataRepository repo = MediaDataRepository.INSTANCE;
            MediaEntity tempData = repo.getTempMediaEntity();
            path = tempData.getTrimPath() != null ? tempData.getTrimPath() : tempData.getPath();
            if (index >= 0 && index < repo.getDataOperate().size()) {
                tempData.setVideoTrimCuttedToMediaItem(repo.getDataOperate().get(index));
            }
            videoPlayer.setVideoPath(path);
            // This marks the toggle view as selected but leaves the selected field, which
            // onBackPressed returns, unchanged.
            if (!((ActivitySelectSingleMediaItemBinding) binding).mediaItemSerialNumberToggle.isSelected()) {
                ((ActivitySelectSingleMediaItemBinding) binding).mediaItemSerialNumberToggle.setSelected(true);
            }
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK with the current flag, so a plain back press still tells the
        // caller the choice.
        Intent result = new Intent();
        result.putExtra(EXTRA_SELECTED, selected);
        setResult(RESULT_OK, result);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.media_item_serial_number_toggle:
                // Flips the flag and swaps between the selected and unselected icons to match.
                selected = !selected;
                if (selected) {
                    ((ActivitySelectSingleMediaItemBinding) binding).mediaItemSerialNumberToggle.setImageResource(R.drawable.vector_drawable_item_fragment_media_selected);
                } else {
                    ((ActivitySelectSingleMediaItemBinding) binding).mediaItemSerialNumberToggle.setImageResource(R.drawable.vector_drawable_item_fragment_media_select);
                }
                break;
            case R.id.surface_layout:
                // Rapid repeat taps are dropped before the controller is shown or hidden.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (videoPlayer.getMediaController().shouldShow()) {
                    videoPlayer.getMediaController().show();
                } else {
                    videoPlayer.getMediaController().hide();
                }
                break;
            case R.id.trim_buttons:
                // A video is refused with a toast only when both the current and the original
                // duration are under 1000 ms, e.g. 800 and 900; an original of 1500 lets an 800 ms
                // clip through. Otherwise the trim screen opens with request code 8.
                if (mediaType == 2) {
                    MediaDataRepository repo = MediaDataRepository.INSTANCE;
                    if (repo.getTempMediaEntity().getDuration() < 1000
                            && repo.getTempMediaEntity().getOriginDuration() < 1000) {
                        ToastUtils.show(getApplicationContext(), getResources().getString(R.string.duration_too_short));
                        return;
                    }
                    startActivityForResult(new Intent(this, EditClipTrimActivity.class), 8);
                    return;
                }

                // For photos the popup starts from the temp entity's duration, replaced by the
                // list item's duration when index is in range; both are cast from long to int
                // milliseconds.
                MediaDataRepository repo = MediaDataRepository.INSTANCE;
                int currentDuration = (int) repo.getTempMediaEntity().getDuration();
                if (index != -1 && index < repo.getDataOperate().size()) {
                    MediaItem mediaItem = repo.getDataOperate().get(index);
                    currentDuration = (int) mediaItem.getDuration();
                }

                DurationPopup popup = new DurationPopup();
                // The popup reports back through applyDurationFromPopup.
                popup.setup(false, currentDuration, this::applyDurationFromPopup);
                popup.show(getSupportFragmentManager(), null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the bitmap if one was set and drops the reference.
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    @Override
    public void onPause() {
        // The position is saved before super.onPause, and the controller is marked hidden and
        // hidden so it stays off while paused.
        if (mediaType == 2) {
            videoPlayer.savePosition();
            super.onPause();
            videoPlayer.getMediaController().setHidden(true);
            videoPlayer.getMediaController().hide();
        } else {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        // Playback resumes and the controller is re-enabled before super.onResume.
        if (mediaType == 2) {
            videoPlayer.resume();
            videoPlayer.getMediaController().setHidden(false);
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle state) {
        super.onSaveInstanceState(state);

        // These keys match what onInitView reads back; "pos" is written only for videos, where a
        // player exists.
        state.putBoolean(EXTRA_SELECTED, selected);
        state.putInt(EXTRA_TYPE, mediaType);
        if (mediaType == 2) {
            state.putInt("pos", videoPlayer.getSavedPosition());
        }
    }

    @NonNull
    @Override
    public ActivitySelectSingleMediaItemBinding inflateBinding() {
        return ActivitySelectSingleMediaItemBinding.inflate(getLayoutInflater());
    }

    /**
     * Stores false for "image_duration_apply_all", converts seconds to milliseconds with
     * truncation (2.5 gives 2500, 1.2345 gives 1234), writes the value to the temp entity and to
     * the in-range item at index, marks the toggle view selected and closes.
     */
    private void applyDuration(boolean applyToAll, float seconds) {
        SharedPreferencesUtil.putBoolean("image_duration_apply_all", false);
        MediaDataRepository repo = MediaDataRepository.INSTANCE;
        MediaEntity entity = repo.getTempMediaEntity();
        long durationMs = (long) (seconds * 1000);
        entity.setDuration(durationMs);

        if (index != -1 && index < repo.getDataOperate().size()) {
            MediaItem item = repo.getDataOperate().get(index);
            item.setDuration(durationMs);
        }

        if (!((ActivitySelectSingleMediaItemBinding) binding).mediaItemSerialNumberToggle.isSelected()) {
            ((ActivitySelectSingleMediaItemBinding) binding).mediaItemSerialNumberToggle.setSelected(true);
        }

        onBackPressed();
    }

    /**
     * Wraps applyDuration in the Unit-returning form passed to DurationPopup.setup, returning
     * Unit.INSTANCE.
     */
    private Unit applyDurationFromPopup(Boolean applyToAll, Float seconds) {
        applyDuration(applyToAll, seconds);
        return Unit.INSTANCE;
    }


}
