/*
 * Builds a poster from a template's frame and a picked photo, edits text stickers on top, and
 * hands a rendered bitmap to the save pipeline. The frame is decoded once in onInit. The poster
 * and sticker views are resized to it after the content area is laid out, and again each time a
 * new photo arrives. Text is entered in a bottom bar that either edits the selected text sticker
 * or adds a new one; the colour picker recolours the selected text sticker. Saving starts a
 * BitmapSaveTask in SaveManager and then opens ShareActivity, which follows that same save.
 */
package com.prisario.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.entity.TemplateBean;
import com.prisario.photoeditor.manager.IGoShareDelegate;
import com.prisario.photoeditor.manager.params.PosterParams;
import com.prisario.photoeditor.manager.params.ShareParams;
import com.prisario.photoeditor.view.ColorPickerView;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.prisario.photoeditor.view.template.PosterView;

import java.io.File;

import app.catalog.EditorManager;
import app.catalog.ImagePicker;
import app.database.FontDao;
import app.export.BitmapSaveTask;
import app.export.SaveManager;
import app.export.SaveTask;
import app.photoeditor.bridge.BitmapProvider;
import app.util.StorageUtils;
import app.util2.KeyboardUtils;
import app.util2.ToastUtils;
import color.GradientColor;
import layer.BaseLayer;
import media.scan.MediaPathUtils;
import photo.editor.overlay.TextSticker2;
import photo.to.video.music.slideshow.R;
import res.StringIds;
import util.ViewCaptureUtils;

/**
 * The poster editor: the template's frame image (the file "frame" in its unzipped folder) over a
 * photo the user picks, which follows drag, pinch and rotate gestures, with text stickers on top.
 * Saving draws the poster and the stickers into one bitmap, saved with the params' save listener,
 * then opens the share screen.
 */
public class TemplateActivity extends BaseActivity implements View.OnClickListener,
        ColorPickerView.OnColorPickerChangeListener {

    /**
     * Key of the template extra; launch and initView both use it.
     */
    private static final String EXTRA_TEMPLATE = "key_template";

    private TemplateBean.Template template;
    /**
     * Never null after initView, because a default PosterParams replaces a missing extra.
     * savePoster reads it without a check.
     */
    private PosterParams params;
    private View contentView;
    private PosterView posterView;
    private StickerView stickerView;
    private ColorPickerView colorPicker;
    private View textInputBar;
    private EditText textInput;
    /**
     * Null until a photo is picked in onActivityResult.
     */
    private Bitmap photo;
    /**
     * Null when there is no template or the frame file cannot be decoded; fitPoster then takes its
     * shape from the photo.
     */
    private Bitmap frame;

    /**
     * The list screen calls this with params that may be null; initView supplies the default.
     */
    public static void launch(Activity activity, TemplateBean.Template template, PosterParams params) {
        Intent intent = new Intent(activity, TemplateActivity.class);
        intent.putExtra(EXTRA_TEMPLATE, template);
        intent.putExtra(PosterParams.EXTRA_KEY, params);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_template;
    }

    @Override
    protected void initView(@Nullable View view, Bundle savedInstanceState) {
        template = getIntent().getParcelableExtra(EXTRA_TEMPLATE);
        params = getIntent().getParcelableExtra(PosterParams.EXTRA_KEY);
        if (params == null) {
            params = new PosterParams();
        }
        contentView = findViewById(R.id.template_content);
        posterView = findViewById(R.id.template_poster_view);
        stickerView = findViewById(R.id.template_sticker_view);
        colorPicker = findViewById(R.id.template_color_picker);
        colorPicker.setOnColorPickerChangeListener(this);
        textInputBar = findViewById(R.id.template_text_bar);
        textInput = findViewById(R.id.template_text_input);
        findViewById(R.id.template_back).setOnClickListener(this);
        findViewById(R.id.template_save).setOnClickListener(this);
        findViewById(R.id.template_add_photo).setOnClickListener(this);
        findViewById(R.id.template_add_text).setOnClickListener(this);
        findViewById(R.id.template_text_confirm).setOnClickListener(this);
        findViewById(R.id.template_text_cancel).setOnClickListener(this);
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        if (template != null) {
            // BitmapFactory.decodeFile returns null for a missing or undecodable file, which
            // leaves frame null.
            frame = BitmapFactory.decodeFile(template.getUnzipPath() + File.separator + "frame");
        }
        // Posted so the content area has its size before the poster is fitted into it.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                fitPoster();
            }
        });
    }

    /**
     * Sizes the poster and the sticker layer to the frame's aspect ratio inside the content area
     * (the photo's when there is no frame), then shows the photo under the frame.
     */
    private void fitPoster() {
        Bitmap shape = frame != null ? frame : photo;
        // Sizing is skipped while there is no bitmap or the content area is not yet measured. The
        // bitmaps are still handed to the poster view below.
        if (shape != null && contentView.getWidth() > 0 && contentView.getHeight() > 0) {
            float areaRatio = contentView.getWidth() * 1f / contentView.getHeight();
            float ratio = shape.getWidth() * 1f / shape.getHeight();
            int width;
            int height;
            // For example, a 1080x1920 area (ratio 0.5625) with a 1000x1000 frame (ratio 1) takes
            // the else branch and gives 1080x1080. A 1080x1200 area (0.9) with a 600x900 frame
            // (0.667) fills the height instead, giving 800x1200.
            if (areaRatio > ratio) {
                height = contentView.getHeight();
                width = (int) (height * ratio);
            } else {
                width = contentView.getWidth();
                height = (int) (width / ratio);
            }
            // Both views get the same size, so sticker positions line up with the poster and both
            // draw onto one canvas in savePoster.
            posterView.getLayoutParams().width = width;
            posterView.getLayoutParams().height = height;
            stickerView.getLayoutParams().width = width;
            stickerView.getLayoutParams().height = height;
            posterView.requestLayout();
            stickerView.requestLayout();
        }
        // Posted so setBitmaps runs after the layout requested above has applied the new size.
        posterView.post(new Runnable() {
            @Override
            public void run() {
                posterView.setBitmaps(photo, frame);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.template_back) {
            onBackPressed();
        } else if (id == R.id.template_save) {
            savePoster();
        } else if (id == R.id.template_add_photo) {
            // The picked file comes back in onActivityResult under ImagePicker.REQUEST_FILE.
            ImagePicker.openFilePicker(this);
        } else if (id == R.id.template_add_text) {
            // Clearing the selection makes the bar open empty and makes confirm add a new sticker
            // instead of editing one.
            stickerView.setHandlingSticker(null);
            showTextInput();
        } else if (id == R.id.template_text_confirm) {
            applyTextInput();
        } else if (id == R.id.template_text_cancel) {
            hideTextInput();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick and a result without a URI all leave the poster
        // unchanged.
        if (requestCode != ImagePicker.REQUEST_FILE || resultCode != RESULT_OK || data == null
                || data.getData() == null) {
            return;
        }
        int size = EditorManager.getInstance().getOutputWidth();
        // The target bounds the load to the output width in both dimensions. The loaded bitmap
        // replaces the photo and the poster is fitted again.
        Glide.with(this).asBitmap().load(data.getData()).into(new CustomTarget<Bitmap>(size, size) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                photo = resource;
                fitPoster();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Opens the text bar for the selected text sticker, or empty for a new one.
     */
    public void showTextInput() {
        BaseLayer layer = stickerView.getCurrentSticker();
        // The bar is prefilled only for a selected text sticker with non-empty text, with the
        // cursor placed after the last character.
        if (layer instanceof TextSticker2 && !TextUtils.isEmpty(((TextSticker2) layer).getText())) {
            String text = ((TextSticker2) layer).getText();
            textInput.setText(text);
            textInput.setSelection(text.length());
        } else {
            textInput.setText("");
        }
        textInputBar.setVisibility(View.VISIBLE);
        // Focus comes first, so the keyboard opens for this field.
        textInput.requestFocus();
        KeyboardUtils.showKeyboard(textInput, this);
    }

    private void hideTextInput() {
        KeyboardUtils.hideKeyboard(textInput, this);
        textInputBar.setVisibility(View.GONE);
    }

    /**
     * Non-empty text changes the selected text sticker, or adds a new one when none is selected.
     */
    private void applyTextInput() {
        String text = textInput.getText().toString();
        // The bar closes even for empty text, and empty text changes no sticker.
        hideTextInput();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        BaseLayer layer = stickerView.getCurrentSticker();
        if (layer instanceof TextSticker2) {
            ((TextSticker2) layer).setText(text).refresh();
            stickerView.invalidate();
        } else {
            TextSticker2 sticker = new TextSticker2(this, 0);
            sticker.setText(text);
            // A new sticker takes the first font FontDao lists.
            sticker.setFontEntity(FontDao.getInstance().getAllFonts().get(0));
            sticker.refresh();
            stickerView.addSticker(sticker);
        }
    }

    /**
     * The picker samples colours from a snapshot of the poster taken when it opens.
     */
    public void showColorPicker() {
        colorPicker.setVisibility(View.VISIBLE);
        // The snapshot of the content area is what the picker samples from.
        colorPicker.setCurrentBitmap(ViewCaptureUtils.captureView(contentView));
        colorPicker.startPicking();
    }

    public void onColorPickerHidden() {
        colorPicker.setVisibility(View.GONE);
        // Dropping the snapshot releases it once the picker is closed.
        colorPicker.setCurrentBitmap(null);
    }

    @Override
    public void onColorChanged(int color) {
        TextSticker2 sticker = stickerView.getCurrentTextSticker();
        // Colour 0 (fully transparent) and the case where no text sticker is selected are both
        // ignored.
        if (color == 0 || sticker == null) {
            return;
        }
        sticker.setTextColor(new GradientColor(0, color), false);
        sticker.refresh();
        stickerView.invalidate();
    }

    @Override
    public void hideColorPicker() {
        // The picker's own hide request goes through the same path as back, which also drops the
        // snapshot.
        onColorPickerHidden();
    }

    @Override
    public void onBackPressed() {
        // Back closes the colour picker first, then the text bar, and only then leaves the screen.
        if (colorPicker.getVisibility() == View.VISIBLE) {
            onColorPickerHidden();
            return;
        }
        if (textInputBar.getVisibility() == View.VISIBLE) {
            hideTextInput();
            return;
        }
        super.onBackPressed();
    }

    private void savePoster() {
        // Saving is refused when 50,000,000 bytes or less of storage remain, as in the collage.
        if (StorageUtils.getAvailableStorageSize() <= 50000000L) {
            ToastUtils.showShortRes(this, StringIds.storage_insufficient);
            return;
        }
        // The selection is cleared and the render is posted, so it runs after the sticker view has
        // handled that change.
        stickerView.setHandlingSticker(null);
        stickerView.post(new Runnable() {
            @Override
            public void run() {
                BitmapProvider bitmapProvider = new BitmapProvider() {
                    @Override
                    public Bitmap getThumbnail() {
                        // The poster is drawn at the output width, keeping its on-screen aspect.
                        int width = EditorManager.getInstance().getOutputWidth();
                        // For example, an output width of 1080 and a 720x960 poster give ratio 1.5
                        // and a 1080x1440 bitmap. The scaled canvas lets both views draw in their
                        // own coordinates.
                        float ratio = (float) width / posterView.getWidth();
                        Bitmap bitmap = Bitmap.createBitmap(width, (int) (posterView.getHeight() * ratio), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        // White underneath, so areas the views leave transparent come out white.
                        canvas.drawColor(Color.WHITE);
                        canvas.scale(ratio, ratio);
                        posterView.draw(canvas);
                        // Stickers are drawn after the poster, so they sit on top of it.
                        stickerView.draw(canvas);
                        return bitmap;
                    }
                };
                // The file is named from params and uses the first image extension in
                // MediaPathUtils.IMAGE_EXTENSIONS.
                SaveTask task = new BitmapSaveTask(bitmapProvider, params.getName(), MediaPathUtils.IMAGE_EXTENSIONS[0]);
                task.setSaveListener(params.getSaveListener());
                // The task is started before the share screen opens, so ShareActivity finds it in
                // SaveManager.
                SaveManager.getInstance().start(task);
                IGoShareDelegate delegate = params.getShareDelegate();
                Runnable shareTask = new Runnable() {
                    @Override
                    public void run() {
                        // Only the go-home delegate is passed on to the share screen.
                        ShareActivity.launch(TemplateActivity.this, new ShareParams().setGoHomeDelegate(params.getGoHomeDelegate()));
                    }
                };
                // The share delegate receives this screen and the action that opens the share
                // screen, and decides when to run it.
                if (delegate != null) {
                    delegate.goShare(TemplateActivity.this, shareTask);
                } else {
                    shareTask.run();
                }
            }
        });
    }
}
