package com.prisario.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.view.ColorPickerView;
import com.prisario.photoeditor.view.sticker.StickerView;

import app.database.FontDao;
import app.editor.textpanel.TextPanel;
import app.editor.textpanel.TextStickerPanel;
import app.util.TabLayoutStyler;
import callback.StickerCallback;
import layer.BaseLayer;
import photo.editor.overlay.LayerListener;
import photo.editor.overlay.TextSticker2;
import photo.to.video.music.slideshow.R;
import threadpool.ProxyThreadPools;

/**
 * The single-photo editor's text tool: a typed text becomes a text sticker over the working
 * bitmap, styled with the text panels (bubble presets; colour, background, outline and shadow),
 * and save draws it into a new working bitmap.
 */
public class TextFragment extends BaseFragment implements View.OnClickListener, StickerCallback,
        ColorPickerView.OnColorPickerChangeListener {

    private PhotoEditorActivity activity;
    private StickerView stickerView;
    private Bitmap bitmap;
    private TextPanel stylePanel;
    private TextStickerPanel colorPanel;
    private ColorPickerView colorPicker;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_text;
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        // Touches stay in the tool and do not reach the editor under it.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Without a bitmap there is nothing to draw on, so the tool closes before any listener or
        // panel is set up.
        bitmap = activity.getCurrentBitmap();
        if (bitmap == null) {
            handleBackPressed();
            return;
        }
        rootView.findViewById(R.id.textCancel).setOnClickListener(this);
        rootView.findViewById(R.id.textSave).setOnClickListener(this);
        rootView.findViewById(R.id.textAdd).setOnClickListener(this);
        stickerView = rootView.findViewById(R.id.textStickerView);
        final ImageView imageView = rootView.findViewById(R.id.textImage);
        final FrameLayout container = rootView.findViewById(R.id.textContainer);
        colorPicker = rootView.findViewById(R.id.textColorPicker);
        // Picked colours arrive in onColorChanged.
        colorPicker.setOnColorPickerChangeListener(this);
        // As the decorate tool: the sticker view takes the bitmap's ratio inside the container once
        // the container is laid out, so the view maps onto the bitmap.
        stickerView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, since the container has no size before that.
                DecorateFragment.fitToBitmap(stickerView, imageView, container, bitmap);
            }
        });
        stickerView.setOnStickerOperationListener(new LayerListener() {
            @Override
            public void onStickerAdded(@NonNull BaseLayer sticker) {
                // A new sticker becomes the selected one, so the panels follow it.
                onTextChanged();
            }

            @Override
            public void onStickerSelected(@NonNull BaseLayer sticker) {
                onTextChanged();
            }
        });
        // Both panels act on the same sticker view, so they style whichever text sticker it has
        // selected.
        stylePanel = new TextPanel(activity, this, stickerView, false);
        stylePanel.attach((ViewGroup) rootView.findViewById(R.id.textStylePanel));
        colorPanel = new TextStickerPanel(activity, this, stickerView, false);
        colorPanel.attach((ViewGroup) rootView.findViewById(R.id.textColorPanel));
        showTextInput();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment works only inside PhotoEditorActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (PhotoEditorActivity) context;
    }

    /**
     * Asks for a text; a text typed and confirmed is added as a new text sticker.
     */
    private void showTextInput() {
        activity.askText(R.string.s10_text_add_title, null, new Consumer<String>() {
            @Override
            public void accept(String text) {
                // Each confirmed text adds a sticker of its own; the texts already there are kept.
                stickerView.addSticker(createTextSticker(text));
            }
        });
    }

    /**
     * A text sticker in the first font, as the collage and freestyle editors make theirs.
     */
    private TextSticker2 createTextSticker(String text) {
        TextSticker2 sticker = new TextSticker2(activity, 0);
        sticker.setText(text);
        // Needs at least one font in the list, since get(0) on an empty list throws.
        sticker.setFontEntity(FontDao.getInstance().getAllFonts().get(0));
        // Runs after both the text and the font are set, so the sticker is refreshed with both.
        sticker.refresh();
        return sticker;
    }

    /**
     * The panels show the style of the text sticker now selected.
     */
    @Override
    public void onTextChanged() {
        stylePanel.refresh();
        colorPanel.refresh();
    }

    /**
     * The colour panel's custom slot: the picker samples a colour from the photo with its texts.
     */
    public void showColorPicker() {
        colorPicker.setVisibility(View.VISIBLE);
        // A snapshot of the sticker view, so colours can be sampled from the texts as well as the
        // photo.
        colorPicker.setCurrentBitmap(TabLayoutStyler.getViewBitmap(stickerView));
        colorPicker.startPicking();
    }

    @Override
    public void hideColorPicker() {
        colorPicker.setVisibility(View.GONE);
        // Drops the snapshot so the bitmap can be freed while the picker is hidden.
        colorPicker.setCurrentBitmap(null);
    }

    @Override
    public void onColorChanged(int color) {
        // 0 is fully transparent; that value is ignored and never reaches the panel.
        if (color != 0) {
            colorPanel.applyColorSelection(color);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.textCancel) {
            handleBackPressed();
        } else if (id == R.id.textAdd) {
            showTextInput();
        } else if (id == R.id.textSave) {
            // A pending panel edit is committed first, so it is part of the drawn result.
            colorPanel.commitPendingEdit();
            // No selection handles in the result.
            stickerView.setHandlingSticker(null);
            // The result is drawn on a pool thread; the loading state covers the wait.
            activity.showLoading(true);
            ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // View pixels to bitmap pixels.
                    float scale = bitmap.getWidth() * 1.0f / stickerView.getWidth();
                    // For example, a 2000 px wide bitmap shown in a 1000 px wide view gives a
                    // scale of 2, and the result has the bitmap's own size.
                    final Bitmap result = stickerView.createResultBitmap(scale, bitmap.getWidth(), bitmap.getHeight());
                    // The bitmap update and the closing happen back on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showLoading(false);
                            activity.updateBitmap(result);
                            // Closes only after the new bitmap is set, so the editor shows the
                            // result.
                            handleBackPressed();
                        }
                    });
                }
            });
        }
    }
}
