package com.prisario.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;

import com.prisario.photoeditor.base.BaseEditorActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.entity.FrameBean;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.fragment.CropFragment;
import com.prisario.photoeditor.fragment.CutoutFragment;
import com.prisario.photoeditor.fragment.DecorateFragment;
import com.prisario.photoeditor.fragment.DrawFragment;
import com.prisario.photoeditor.fragment.FitFragment;
import com.prisario.photoeditor.fragment.FrameFragment;
import com.prisario.photoeditor.fragment.GpuFilterFragment;
import com.prisario.photoeditor.fragment.HDRFragment;
import com.prisario.photoeditor.fragment.MirrorFragment;
import com.prisario.photoeditor.fragment.MosaicFragment;
import com.prisario.photoeditor.fragment.OverlayFragment;
import com.prisario.photoeditor.fragment.PosterFragment;
import com.prisario.photoeditor.fragment.TestFragment;
import com.prisario.photoeditor.fragment.TextFragment;
import com.prisario.photoeditor.manager.IGoShareDelegate;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.EditorParams;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.manager.params.ShareParams;
import com.prisario.photoeditor.view.editor.frame.FrameView;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.welmerix.crop.CropConfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.export.BitmapSaveTask;
import app.export.SaveManager;
import app.export.SaveTask;
import app.photoeditor.bridge.BitmapProvider;
import app.util2.ToastUtils;
import media.scan.MediaPathUtils;
import photo.editor.overlay.TextSticker2;
import photo.to.video.music.slideshow.R;
import threadpool.ProxyThreadPools;

/**
 * The single-photo editor. It loads the photo of the params, keeps the working bitmap that the
 * tool fragments read (getCurrentBitmap) and replace (updateBitmap), shows it, and saves it
 * through the save manager before the share screen opens. The photo as loaded stays as the
 * source bitmap, so a crop can be redone from it with the crop config kept here.
 */
public class PhotoEditorActivity extends BaseEditorActivity implements View.OnClickListener {

    /**
     * The longest edge the photo is decoded to; larger photos are sampled down.
     */
    private static final int MAX_EDGE = 2048;

    /**
     * Request of the photo picker that the overlay tool opens with: the picked photo is laid
     * over the working bitmap.
     */
    private static final int REQUEST_OVERLAY_PHOTO = 81;

    private EditorParams params;
    private ImageView imageView;
    /**
     * Set once the photo loads, and replaced only by updateBitmap with replaceSource.
     */
    private Bitmap sourceBitmap;
    private Bitmap currentBitmap;
    /**
     * Set only by a crop result; null until then or after a crop that passes null.
     */
    private CropConfig cropConfig;
    private FrameBean.Frame currentFrame;
    /**
     * The working bitmap as it was before the frame tool drew its frame into it; null once another result replaces it.
     */
    private Bitmap unframedBitmap;
    private Fragment currentFragment;
    /**
     * Stack of open tools; the last entry is always currentFragment.
     */
    private final List<Fragment> openFragments = new ArrayList<>();

    public static void launch(Activity activity, int requestCode, EditorParams params) {
        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        intent.putExtra(EditorParams.EXTRA_KEY, params);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_editor;
    }

    @Override
    protected boolean isEditorActivity() {
        return true;
    }

    @Override
    protected void initView(@Nullable View view, Bundle savedInstanceState) {
        params = getIntent().getParcelableExtra(EditorParams.EXTRA_KEY);
        imageView = findViewById(R.id.photo_editor_image);
        findViewById(R.id.photo_editor_back).setOnClickListener(this);
        findViewById(R.id.photo_editor_save).setOnClickListener(this);
        findViewById(R.id.photo_editor_crop).setOnClickListener(this);
        findViewById(R.id.photo_editor_draw).setOnClickListener(this);
        findViewById(R.id.photo_editor_mosaic).setOnClickListener(this);
        findViewById(R.id.photo_editor_mirror).setOnClickListener(this);
        findViewById(R.id.photo_editor_fit).setOnClickListener(this);
        findViewById(R.id.photo_editor_filter).setOnClickListener(this);
        findViewById(R.id.photo_editor_decorate).setOnClickListener(this);
        findViewById(R.id.photo_editor_overlay).setOnClickListener(this);
        findViewById(R.id.photo_editor_hdr).setOnClickListener(this);
        findViewById(R.id.photo_editor_test).setOnClickListener(this);
        findViewById(R.id.photo_editor_cutout).setOnClickListener(this);
        findViewById(R.id.photo_editor_poster).setOnClickListener(this);
        findViewById(R.id.photo_editor_frame).setOnClickListener(this);
        findViewById(R.id.photo_editor_text).setOnClickListener(this);
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        // Without a photo path there is nothing to load, so the editor closes at once.
        if (params == null || params.getPhotoPath() == null) {
            finish();
            return;
        }
        showLoading(true);
        final String path = params.getPhotoPath();
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decodePhoto(path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loading view is hidden before the finishing check, so it goes away
                        // on every path.
                        showLoading(false);
                        // The screen closed while decoding, so the result is dropped.
                        if (isFinishing()) {
                            return;
                        }
                        if (bitmap == null) {
                            ToastUtils.showLongRes(PhotoEditorActivity.this, R.string.photo_editor_load_failed);
                            finish();
                            return;
                        }
                        // The first loaded bitmap is both the source and the working bitmap.
                        sourceBitmap = bitmap;
                        updateBitmap(bitmap);
                        // Edit type 1: opened for a cutout (CutoutHelper.openCutout).
                        if (params.getEditType() == 1) {
                            showFragment(new CutoutFragment());
                        }
                    }
                });
            }
        });
    }

    /**
     * Decodes the photo sampled down to MAX_EDGE and turned upright by its EXIF orientation;
     * null when the file cannot be decoded.
     */
    static Bitmap decodePhoto(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the size; no pixels are decoded in this pass.
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        // A file that could not be read or decoded leaves no size set, so it is treated as
        // undecodable.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles until the longer edge fits. For 5000 x 3000: 5000 and 2500 are over 2048, 1250
        // is not, so sampleSize is 4 and the result is about 1250 x 750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_EDGE) {
            sampleSize *= 2;
        }
        // Fresh options, so this pass decodes pixels instead of bounds only.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            // Unreadable EXIF, or any orientation other than the three rotations (mirrored ones
            // included), leaves the bitmap as decoded.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A 90 or 270 degree turn swaps the sides: 1250 x 750 becomes 750 x 1250.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * BitmapFactory.decodeFile through a stream the editor opens and closes itself; null when the
     * file cannot be read.
     */
    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        // The stream is closed on every path. A missing file is an IOException too, so it yields
        // null.
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    /**
     * The photo as it was loaded, before any tool changed it.
     */
    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public String getCurrentPath() {
        return params.getPhotoPath();
    }

    public CropConfig getCropConfig() {
        return cropConfig;
    }

    /**
     * Makes the bitmap the working bitmap and shows it.
     */
    public void updateBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        currentBitmap = bitmap;
        // A new working bitmap has no unframed copy, so the frame tool frames this bitmap next.
        unframedBitmap = null;
        imageView.setImageBitmap(bitmap);
    }

    /**
     * As updateBitmap(Bitmap), for a tool that worked on the source bitmap: replaceSource makes the
     * result the new source, and a crop result keeps its crop config (null clears it) so the crop
     * tool can reopen on it; a result that is not a crop leaves the crop config as it was.
     */
    public void updateBitmap(Bitmap bitmap, boolean replaceSource, boolean cropResult, CropConfig config) {
        if (bitmap == null) {
            return;
        }
        if (replaceSource) {
            sourceBitmap = bitmap;
        }
        if (cropResult) {
            cropConfig = config;
        }
        updateBitmap(bitmap);
    }

    public FrameBean.Frame getCurrentFrame() {
        return currentFrame;
    }

    /**
     * The working bitmap without the frame the frame tool drew into it: the frame tool frames this one anew.
     */
    public Bitmap getUnframedBitmap() {
        return unframedBitmap != null ? unframedBitmap : currentBitmap;
    }

    /**
     * The frame tool's confirm: what its frame view shows (the photo as placed there, the frame over it) is drawn
     * at the working bitmap's size and becomes the working bitmap.
     */
    public void saveFrame(FrameBean.Frame frame) {
        currentFrame = frame;
        FrameView frameView = findViewById(R.id.frameView);
        // A frame view not yet laid out has no width to scale by. Only the frame is recorded then.
        if (frameView != null && frameView.getWidth() > 0) {
            // Taken before updateBitmap, which clears unframedBitmap.
            Bitmap unframed = getUnframedBitmap();
            // Scale is the working width over the view width. A 2048-wide bitmap in a 1024-wide
            // view draws at 2.0, giving a result at the bitmap's own size.
            updateBitmap(frameView.renderToBitmap(currentBitmap.getWidth() / (float) frameView.getWidth(), currentBitmap.getWidth(), currentBitmap.getHeight()));
            // Restored after updateBitmap cleared it, so a second frame replaces the first instead
            // of stacking on it.
            unframedBitmap = unframed;
        }
    }

    /**
     * Opens a tool over the one shown, if any (the crop tool opens the transform tool over itself),
     * so closing it shows the tool under it again.
     */
    @Override
    public void showFragment(Fragment fragment) {
        openFragments.add(fragment);
        currentFragment = fragment;
        // Tagged by class name. The commit does not throw when the state is already saved, but the
        // change may then be lost.
        getSupportFragmentManager().beginTransaction()
                .add(getFragmentContainerId(fragment), fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Closes the tool fragment that is shown, if any.
     */
    public void closeFragment() {
        if (currentFragment != null) {
            removeFragment(currentFragment);
            // After removal, the tool below on the stack becomes current again, or none.
            openFragments.remove(currentFragment);
            currentFragment = openFragments.isEmpty() ? null : openFragments.get(openFragments.size() - 1);
        }
    }

    /**
     * Lets the user retype the text of the text sticker selected in the shown tool's sticker view.
     */
    public void showTextInput() {
        // Searches the shown tool's view depth first, stopping at the first sticker view.
        final StickerView stickerView = currentFragment == null ? null : findStickerView(currentFragment.getView());
        final TextSticker2 sticker = stickerView == null ? null : stickerView.getCurrentTextSticker();
        if (sticker == null) {
            return;
        }
        askText(R.string.sticker_text_edit_title, sticker.getText(), new Consumer<String>() {
            @Override
            public void accept(String text) {
                sticker.setText(text).refresh();
                stickerView.invalidate();
            }
        });
    }

    /**
     * Asks for a text in a dialog (starting from initial); a text typed and confirmed is handed to onText.
     */
    public void askText(int titleId, CharSequence initial, final Consumer<String> onText) {
        final EditText input = new EditText(this);
        input.setText(initial);
        new AlertDialog.Builder(this)
                .setTitle(titleId)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString();
                        // Empty text is ignored; the dialog closes either way.
                        if (!TextUtils.isEmpty(text)) {
                            onText.accept(text);
                        }
                    }
                })
                .show();
    }

    /**
     * The text colour panel's custom slot opens the text tool's colour picker.
     */
    public void showColorPicker() {
        if (currentFragment instanceof TextFragment) {
            ((TextFragment) currentFragment).showColorPicker();
        }
    }

    public void onColorPickerHidden() {
        if (currentFragment instanceof TextFragment) {
            ((TextFragment) currentFragment).hideColorPicker();
        }
    }

    private static StickerView findStickerView(View view) {
        if (view instanceof StickerView) {
            return (StickerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                StickerView found = findStickerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null) {
            // A tool with unsaved work asks first (canExit true: it handled the back press).
            if (!(currentFragment instanceof BaseFragment) || !((BaseFragment) currentFragment).canExit()) {
                closeFragment();
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photo_editor_back) {
            onBackPressed();
        } else if (id == R.id.photo_editor_save) {
            // Save is checked before the loading guard; save() itself returns while no bitmap is
            // loaded.
            save();
        } else if (currentBitmap == null) {
            // The photo is still loading: no tool opens yet.
        } else if (id == R.id.photo_editor_crop) {
            // The crop tool works on the working bitmap, so an earlier crop rect is not reapplied.
            showFragment(CropFragment.newInstance(null));
        } else if (id == R.id.photo_editor_draw) {
            showFragment(new DrawFragment());
        } else if (id == R.id.photo_editor_mosaic) {
            showFragment(new MosaicFragment());
        } else if (id == R.id.photo_editor_mirror) {
            showFragment(new MirrorFragment());
        } else if (id == R.id.photo_editor_fit) {
            showFragment(new FitFragment());
        } else if (id == R.id.photo_editor_filter) {
            // 100: the filter tool with all the tabs the config lists.
            showFragment(GpuFilterFragment.newInstance(100));
        } else if (id == R.id.photo_editor_decorate) {
            showFragment(DecorateFragment.newInstance(null));
        } else if (id == R.id.photo_editor_overlay) {
            // Picks one photo. The result comes back in onActivityResult, which opens the overlay
            // tool with it.
            PhotoSelectActivity.launch(this, REQUEST_OVERLAY_PHOTO, new PhotoSelectCallback(),
                    new PhotoSelectParams().setMaxCount(1).setClassType(6));
        } else if (id == R.id.photo_editor_hdr) {
            showFragment(new HDRFragment());
        } else if (id == R.id.photo_editor_test) {
            showFragment(new TestFragment());
        } else if (id == R.id.photo_editor_cutout) {
            showFragment(new CutoutFragment());
        } else if (id == R.id.photo_editor_poster) {
            showFragment(new PosterFragment());
        } else if (id == R.id.photo_editor_frame) {
            showFragment(new FrameFragment());
        } else if (id == R.id.photo_editor_text) {
            showFragment(new TextFragment());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An overlay needs a working bitmap to lie over.
        if (requestCode == REQUEST_OVERLAY_PHOTO && resultCode == RESULT_OK && data != null && currentBitmap != null) {
            Photo photo = data.getParcelableExtra("key_selected_photo");
            if (photo != null) {
                showFragment(OverlayFragment.newInstance(photo));
            }
        }
    }

    /**
     * Saves the working bitmap as a JPG in the folder of the params, then opens the share screen,
     * through the share delegate when the params have one.
     */
    private void save() {
        // The bitmap referenced at the tap is what the save task hands out, even if another
        // working bitmap replaces it later.
        final Bitmap bitmap = currentBitmap;
        if (bitmap == null) {
            return;
        }
        SaveTask task = new BitmapSaveTask(new BitmapProvider() {
            @Override
            public Bitmap getThumbnail() {
                return bitmap;
            }
        }, params.getName(), MediaPathUtils.IMAGE_EXTENSIONS[0]);
        task.setSaveListener(params.getSaveListener());
        SaveManager.getInstance().start(task);
        Runnable shareTask = new Runnable() {
            @Override
            public void run() {
                ShareActivity.launch(PhotoEditorActivity.this, new ShareParams().setGoHomeDelegate(params.getGoHomeDelegate()));
            }
        };
        IGoShareDelegate delegate = params.getShareDelegate();
        if (delegate != null) {
            delegate.goShare(this, shareTask);
        } else {
            shareTask.run();
        }
    }
}
