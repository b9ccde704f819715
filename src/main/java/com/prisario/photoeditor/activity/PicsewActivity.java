/*
 * Hosts a vertical stitching editor. The incoming photos are checked for existing files, wrapped
 * off the main thread and listed in a reorderable RecyclerView, with a StickerView overlay for
 * text stickers. The single int currentMode records which panel is open: tool menu, photo bottom
 * sheet, per-photo edit menu or none. Back presses, outside touches, photo taps and saving all
 * close that panel first. Saving redraws the strip at screen width on a background thread, putting
 * each photo, the optional border lines and the stickers into one bitmap, then hands it to
 * ImageSaver and, on success, to the share flow.
 */
package com.prisario.photoeditor.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisario.photoeditor.adapter.PicSewAdapter;
import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.entity.PicSewPhoto;
import com.prisario.photoeditor.manager.IGoShareDelegate;
import com.prisario.photoeditor.manager.edit.EditPaths;
import com.prisario.photoeditor.manager.params.PicsewParams;
import com.prisario.photoeditor.manager.params.ShareParams;
import com.prisario.photoeditor.manager.saver.ImageSaver;
import com.prisario.photoeditor.manager.saver.SaveCallback;
import com.prisario.photoeditor.manager.task.BackgroundExecutor;
import com.prisario.photoeditor.ui.popup.PopupController;
import com.prisario.photoeditor.ui.popup.StickerToolbar;
import com.prisario.photoeditor.ui.picsew.BottomSheet;
import com.prisario.photoeditor.ui.picsew.BorderMenu;
import com.prisario.photoeditor.ui.picsew.PhotoEditMenu;
import com.prisario.photoeditor.ui.picsew.ToolController;
import com.prisario.photoeditor.utils.ListUtils;
import com.prisario.photoeditor.utils.AppUtils;
import com.prisario.photoeditor.utils.ScreenUtils;
import com.prisario.photoeditor.utils.KeyboardListener;
import com.prisario.photoeditor.utils.FileChecker;
import com.prisario.photoeditor.view.PicRecyclerView;
import com.prisario.photoeditor.view.recycler.decoration.BorderItemDecoration;
import com.prisario.photoeditor.view.recycler.drag.ItemTouchHelperCallback;
import com.prisario.photoeditor.view.sticker.DeleteIconEvent;
import com.prisario.photoeditor.view.sticker.EditIconEvent;
import com.prisario.photoeditor.view.sticker.RotateIconEvent;
import com.prisario.photoeditor.view.sticker.Sticker;
import com.prisario.photoeditor.view.sticker.StickerIcon;
import com.prisario.photoeditor.view.sticker.StickerListener;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.prisario.photoeditor.view.sticker.TextSticker;
import app.util2.CollectionUtils;
import com.lb.library.DisplayUtils;
import app.util2.KeyboardUtils;
import app.util2.ToastUtils;

import lib.common.base.DownloadTaskManager;
import photo.to.video.music.slideshow.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class PicsewActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Launch arguments read from the intent in initView. Their photo list is emptied once wrapped;
     * later they supply the save name, save listener, share delegate and home delegate.
     */
    private PicsewParams params;
    private Toolbar toolbar;
    private LinearLayout bottomBar;
    private View editTextLayout;
    private ImageView editOkButton;
    private AppCompatEditText editText;
    private TextView titleButton;
    /**
     * Holds the displayed order, which ItemTouchHelper dragging can change; saving and the
     * returned result both read adapter.getPhotos() rather than the photos field.
     */
    public PicSewAdapter adapter;
    private PicRecyclerView recyclerView;
    private BorderItemDecoration borderDecoration;
    private StickerView stickerView;
    private ToolController toolController;
    private BorderMenu borderMenu;
    private PopupController popup;
    private StickerToolbar stickerToolbar;
    private BottomSheet bottomSheet;
    private PhotoEditMenu photoEditMenu;
    public View adBannerLayout;
    private CircularProgressDrawable progressDrawable;
    /**
     * Wrapped photos, passed to the adapter's constructor and later to setPhotos. A background
     * task in initView fills it, and onPhotoClicked, onActivityResult and replacePhoto index it by
     * position.
     */
    private ArrayList<PicSewPhoto> photos;
    /**
     * Border thickness in pixels (3dp), used as the adapter padding whenever a non-zero spacing is
     * set.
     */
    private int borderSize;
    /**
     * Current spacing. Zero means borders are off, which setBorderSpacing maps to no decoration
     * and edit mode off.
     */
    private int borderSpacing;
    /**
     * Screen width in pixels, which is also the width of the saved bitmap.
     */
    private int screenWidth;
    /**
     * While set, a back press asks for confirmation before leaving; only a successful save clears
     * it.
     */
    private boolean hasUnsavedChanges;
    /**
     * One of the MODE_ constants; it decides what back press, outside touches, photo taps and
     * saving close first.
     */
    private int currentMode;

    /**
     * Opens the editor for a result, with the params stored under PicsewParams.TAG. Passing 0 for
     * both transitions suppresses the window animations.
     */
    public static void start(Activity activity, int requestCode, PicsewParams params) {
        Intent intent = new Intent(activity, PicsewActivity.class);
        intent.putExtra(PicsewParams.TAG, params);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Puts the current adapter order under key_selected_photo as an OK result. It does not finish,
     * so each caller follows it with the superclass back press.
     */
    private void returnSelectedPhotos() {
        ArrayList<Photo> selected = getSelectedPhotos();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("key_selected_photo", selected);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_sew;
    }

    @Override
    protected boolean isAdSupported() {
        return true;
    }

    /**
     * Reads and validates the params, starts building the photo list in the background, then wires
     * the text editor, keyboard callbacks, list, sticker overlay, panels and bottom items. It
     * finishes at once when the params or their photo list is missing or empty, before any view is
     * set up.
     */
    @Override
    protected void initView(@Nullable View contentView, Bundle bundle) {
        Intent intent = getIntent();
        params = intent.getParcelableExtra(PicsewParams.TAG);
        if (params == null || ListUtils.isEmpty(params.getPhotos())) {
            finish();
            return;
        }
        List<Photo> photoList = params.getPhotos();
        // Drop photos whose files no longer exist
        CollectionUtils.removeIf(photoList, new CollectionUtils.Predicate<Photo>() {
            @Override
            public boolean test(Photo photo) {
                return !FileChecker.isFileExists(PicsewActivity.this, photo.getPath());
            }
        });
        // If the file check drops every photo, the list stays empty and the editor still opens
        // with no rows.
        photos = new ArrayList<>();
        // PicSewPhoto wrappers are built off the main thread; only the count update and
        // adapter.setPhotos are posted back with runOnUiThread, since views may be touched only
        // there.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (Photo photo : photoList) {
                    photos.add(new PicSewPhoto(PicsewActivity.this, photo));
                }
                // The source list belongs to params and is not read again once every photo has a
                // wrapper.
                photoList.clear();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updatePhotoCount(photos.size());
                        adapter.setPhotos(photos);
                    }
                });
            }
        });

        screenWidth = ScreenUtils.getInstance().getScreenWidth();

        toolbar = findViewById(R.id.picsew_toolbar);
        toolbar.setNavigationOnClickListener(this);

        bottomBar = findViewById(R.id.bottom_bar);
        editTextLayout = findViewById(R.id.edit_text_layout);
        // Consuming every touch keeps taps on the text-entry overlay from reaching the photos and
        // stickers beneath it.
        editTextLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        editOkButton = findViewById(R.id.edit_ok_btn);
        findViewById(R.id.edit_cancel_btn).setOnClickListener(this);
        findViewById(R.id.edit_ok_btn).setOnClickListener(this);
        editText = findViewById(R.id.edit_text);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The OK button shows only while the field holds text, so an empty entry cannot be
                // confirmed with it.
                editOkButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The keyboard drives text entry. Showing it opens the overlay above the keyboard; hiding
        // it, by whatever means, commits the text.
        KeyboardListener.register(this, new KeyboardListener.KeyboardCallback() {

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                // The current text sticker is hidden while typing and shown again here.
                stickerView.setHideCurrentTextSticker(false);
                editTextLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                // An empty field commits nothing. If a text sticker is current, its text is
                // replaced and refitted; otherwise a new centered text sticker is added.
                if (!TextUtils.isEmpty(editText.getText())) {
                    Sticker sticker = stickerView.getCurrentSticker();
                    if (sticker instanceof TextSticker) {
                        String text = editText.getText().toString();
                        // Unchanged text returns early, skipping the resize and redraw.
                        if (text.equals(((TextSticker) sticker).getText())) {
                            return;
                        }
                        ((TextSticker) sticker).setText(editText.getText().toString());
                        ((TextSticker) sticker).resizeText();
                        stickerView.invalidate();
                    } else {
                        stickerView.addSticker(createTextSticker(editText.getText().toString()));
                    }
                }
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                stickerView.setHideCurrentTextSticker(true);
                // Bottom padding equal to the keyboard height lifts the input row to just above
                // the keyboard.
                editTextLayout.setPadding(0, 0, 0, keyboardHeight);
                editTextLayout.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the toolbar's space in the layout, so the views below do not
                // shift while typing.
                toolbar.setVisibility(View.INVISIBLE);
            }
        });

        findViewById(R.id.save_btn).setOnClickListener(this);

        progressDrawable = AppUtils.createProgressDrawable(this);
        findViewById(R.id.progress_view).setBackground(progressDrawable);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PicSewAdapter(this, photos);
        // ItemTouchHelperCallback handles row dragging over the adapter; the panel callbacks below
        // switch it off while a panel is open.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        // borderSize keeps the 3dp value while spacing then starts at zero. The list therefore
        // opens without the border decoration, which is added only by setBorderSpacing.
        borderSize = borderSpacing = DisplayUtils.dp2px(this, 3.0F);
        borderSpacing = 0;
        borderDecoration = new BorderItemDecoration(borderSize, 0);

        stickerView = findViewById(R.id.sticker_view);
        // 10dp radius shared by the delete, edit and rotate sticker icons.
        float margin = DisplayUtils.dp2px(this, 10.0F);
        StickerIcon delIcon = new StickerIcon(VectorDrawableCompat.create(getResources(), R.drawable.vector_sticker_delete, null), 0);
        delIcon.setIconRadius(margin);
        delIcon.setIconEvent(new DeleteIconEvent());
        StickerIcon editIcon = new StickerIcon(VectorDrawableCompat.create(getResources(), R.drawable.vector_sticker_edit, null), 2);
        editIcon.setIconRadius(margin);
        editIcon.setIconEvent(new EditIconEvent(this));
        StickerIcon rotateIcon = new StickerIcon(VectorDrawableCompat.create(getResources(), R.drawable.vector_sticker_rotate, null), 3);
        rotateIcon.setIconRadius(margin);
        rotateIcon.setIconEvent(new RotateIconEvent());
        stickerView.setIcons(Arrays.asList(delIcon, editIcon, rotateIcon));
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        // These events decide whether the sticker toolbar shows. It appears when a text sticker is
        // added, clicked or double-tapped, and closes on deletion, a blank touch or a click on any
        // other sticker. A double tap on a text sticker also reopens the keyboard editor.
        stickerView.setOnStickerOperationListener(new StickerListener() {
            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                setStickerMenuVisible(false);
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    setStickerMenuVisible(true);
                    showTextEditor();
                }
            }

            @Override
            public void onBlankTouched(MotionEvent event) {
                setStickerMenuVisible(false);
            }

            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    setStickerMenuVisible(true);
                }
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    setStickerMenuVisible(true);
                } else {
                    setStickerMenuVisible(false);
                }
            }
        });
        recyclerView.setStickerView(stickerView);

        // Touches on the root run onTouch, which closes open panels but returns false so the touch
        // still carries on.
        contentView.setOnTouchListener(this);

        titleButton = findViewById(R.id.title_btn);
        titleButton.setOnClickListener(this);
        VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.vector_pic_sew_down_tri, null);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        titleButton.setCompoundDrawables(null, null, drawable, null);
        // Opening the bottom sheet or the edit menu switches dragging off and sets its mode;
        // hiding either one turns dragging back on and restores MODE_NORMAL.
        bottomSheet = new BottomSheet(this, new BottomSheet.SheetCallback() {
            @Override
            public void onShow() {
                callback.setDragEnabled(false);
                currentMode = MODE_BOTTOM_SHEET;
            }

            @Override
            public void onHide() {
                callback.setDragEnabled(true);
                currentMode = MODE_NORMAL;
            }
        });
        photoEditMenu = new PhotoEditMenu(this, new PhotoEditMenu.PhotoEditCallback() {
            @Override
            public void onShow() {
                titleButton.setVisibility(View.INVISIBLE);
                callback.setDragEnabled(false);
                currentMode = MODE_EDIT_PHOTO;
            }

            @Override
            public void onHide() {
                titleButton.setVisibility(View.VISIBLE);
                callback.setDragEnabled(true);
                currentMode = MODE_NORMAL;
                // Hiding the edit menu clears the highlighted row, refreshing it with payload 1 as
                // onPhotoClicked does.
                int selected = adapter.getSelectedPosition();
                adapter.setSelectedPosition(-1);
                adapter.notifyItemChanged(selected, 1);
            }
        });

        currentMode = MODE_NORMAL;

        LinearLayout ll = findViewById(R.id.border);
        ll.setOnClickListener(this);
        AppUtils.setupBottomItem(ll, R.drawable.vector_all_border, R.string.p_border);
        ll = findViewById(R.id.text_sticker);
        ll.setOnClickListener(this);
        AppUtils.setupBottomItem(ll, R.drawable.vector_main_sticker_text, R.string.p_text);
        adBannerLayout = findViewById(R.id.main_adv_banner_layout);
        // Starting as true means that leaving before any successful save always asks for
        // confirmation.
        hasUnsavedChanges = true;
    }

    /**
     * Builds a centered text sticker with a maximum text size of 24. resizeText runs after the
     * text is set, so the sticker is fitted to that text.
     */
    public TextSticker createTextSticker(String text) {
        TextSticker sticker = new TextSticker(this, 0);
        sticker.setText(text);
        sticker.setMaxTextSize(24.0F);
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        sticker.resizeText();
        return sticker;
    }

    public int getBorderSpacing() {
        return borderSpacing;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    /**
     * First row at least partly visible; saveImage uses it to line the stickers up with the
     * output.
     */
    public int getFirstVisiblePosition() {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /**
     * Pixels the first visible row has scrolled above the list's top; for example, a top of -120
     * returns 120. The row must be laid out, because findViewByPosition's result is dereferenced
     * directly.
     */
    public int getFirstItemOffset() {
        int first = getFirstVisiblePosition();
        return -((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(first).getTop();
    }

    /**
     * Unwraps each PicSewPhoto in the adapter's current order, so drag reordering shows in both
     * the returned result and the save format lookup.
     */
    public ArrayList<Photo> getSelectedPhotos() {
        ArrayList<Photo> selected = new ArrayList<>();
        for (PicSewPhoto picSewPhoto : adapter.getPhotos()) {
            selected.add(picSewPhoto.getPhoto());
        }
        return selected;
    }

    public void hideMainBars() {
        titleButton.setVisibility(View.INVISIBLE);
        bottomBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills the p_photo_amount format string with the given count for the title button.
     */
    public void updatePhotoCount(int size) {
        titleButton.setText(String.format(getString(R.string.p_photo_amount), size));
    }

    /**
     * A tap on a row first closes any open tool or bottom sheet without selecting anything.
     * Otherwise it selects the row and opens the edit menu, unless that menu is still animating.
     */
    public void onPhotoClicked(int selected) {
        if (currentMode == MODE_TOOL) {
            toolController.hide();
        } else if (currentMode == MODE_BOTTOM_SHEET) {
            bottomSheet.hide();
        } else {
            if (photoEditMenu.isAnimating()) {
                return;
            }
            PicSewPhoto photo = photos.get(selected);
            int current = adapter.getSelectedPosition();
            adapter.setSelectedPosition(selected);
            // Payload 1 requests a partial rebind of the newly selected row and of the previous
            // one, if any; -1 means none was selected.
            adapter.notifyItemChanged(selected, 1);
            if (current >= 0) {
                adapter.notifyItemChanged(current, 1);
            }
            photoEditMenu.show(selected, photo);
        }
    }

    /**
     * While saving, FLAG_NOT_TOUCHABLE makes the window ignore touches, so the list cannot be
     * edited by touch during rendering; clearing the flag restores input.
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            progressDrawable.start();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            progressDrawable.stop();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Each request code is handled only on RESULT_OK. 25 appends the returned photo, 32 replaces
     * the photo open in the edit menu and reopens the menu, 35 passes the crop path and size to
     * the menu, and 36 passes the mosaic path. Any returning result, including a cancel, marks the
     * work unsaved.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 25 && resultCode == Activity.RESULT_OK) {
            PicSewPhoto picSewPhoto = new PicSewPhoto(this, (Photo) data.getParcelableExtra("key_selected_photo"));
            photos.add(picSewPhoto);
            updatePhotoCount(photos.size());
            bottomSheet.refresh();
            // The photo is appended last, so its index is size minus one: 4 for a fifth photo.
            adapter.notifyPhotoAdded(photos, photos.size() - 1);
        } else if (requestCode == 32 && resultCode == Activity.RESULT_OK) {
            PicSewPhoto picSewPhoto = new PicSewPhoto(this, (Photo) data.getParcelableExtra("key_selected_photo"));
            int position = photoEditMenu.getCurrentPosition();
            photos.set(position, picSewPhoto);
            adapter.updatePhoto(photos, position, false);
            photoEditMenu.show(position, picSewPhoto);
        } else if (requestCode == 35 && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("CROP_PATH");
            Rect size = data.getParcelableExtra("CROP_BITMAP_SIZE");
            photoEditMenu.onCropped(path, size.width(), size.height());
        } else if (requestCode == 36 && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("MOSAIC_PATH");
            photoEditMenu.onMosaicApplied(path);
        }
        hasUnsavedChanges = true;
    }

    /**
     * Back closes the topmost layer first: tool, bottom sheet, edit menu, then any popup that
     * consumes it. Only when nothing is open does it leave, and it asks first while changes are
     * unsaved.
     */
    @Override
    public void onBackPressed() {
        if (currentMode == MODE_TOOL) {
            toolController.hide();
        } else if (currentMode == MODE_BOTTOM_SHEET) {
            bottomSheet.hide();
        } else if (currentMode == MODE_EDIT_PHOTO) {
            photoEditMenu.hide(false);
        } else if (popup == null || !popup.handleBackPressed()) {
            if (hasUnsavedChanges) {
                // The first listener does nothing, leaving the editor open; the second returns the
                // photo list and leaves.
                AppUtils.showExitDialog(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        returnSelectedPhotos();
                        PicsewActivity.super.onBackPressed();
                    }
                });
            } else {
                returnSelectedPhotos();
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel puts the current text sticker's text back into the field, or clears the field
        // when no text sticker is current. It does not hide the keyboard.
        if (id == R.id.edit_cancel_btn) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                String text = ((TextSticker) sticker).getText();
                if (!TextUtils.isEmpty(text)) {
                    editText.setText(text);
                    editText.setSelection(text.length());
                }
            } else {
                editText.setText("");
            }
        } else if (id == R.id.edit_ok_btn) {
            // Hiding the keyboard runs onKeyboardHidden, which commits the text.
            KeyboardUtils.hideKeyboard(editText, this);
        } else if (id == R.id.save_btn) {
            // An open popup is dismissed before rendering starts.
            if (popup != null && popup.isShowing()) {
                popup.dismiss(false);
            }
            saveImage();
        } else if (id == R.id.title_btn) {
            if (currentMode == MODE_TOOL) {
                toolController.hide();
            } else {
                bottomSheet.showPhotos(photos);
            }
        } else if (id == R.id.close_expand_btn) {
            bottomSheet.hide();
        } else if (id == R.id.border) {
            if (borderMenu == null) {
                borderMenu = new BorderMenu(this);
                borderMenu.show(true);
            } else {
                borderMenu.show(false);
            }
            toolController = borderMenu;
            hasUnsavedChanges = true;
        } else if (id == R.id.text_sticker) {
            // At seven or more stickers a limit tip is shown instead of the editor.
            if (stickerView.getStickerCount() >= 7) {
                AppUtils.showStickerLimitTip(this);
            } else {
                showTextEditor();
            }
            hasUnsavedChanges = true;
        } else {
            // Any id not matched above, such as the toolbar navigation click, is handled as a back
            // press.
            onBackPressed();
        }
    }

    /**
     * Releases helpers and unregisters the keyboard callback. bottomSheet is null when initView
     * finished early, hence the check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.release();
        DownloadTaskManager.clear();
        KeyboardListener.unregister(this);
        if (bottomSheet != null) {
            bottomSheet.release();
        }
    }

    /**
     * Acts as a tap-outside handler: it closes whatever the mode says is open, or else dismisses
     * an open popup. It returns false so the touch is not consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (currentMode == MODE_TOOL) {
            toolController.hide();
        } else if (currentMode == MODE_BOTTOM_SHEET) {
            bottomSheet.hide();
        } else if (currentMode == MODE_EDIT_PHOTO) {
            photoEditMenu.hide(true);
        } else {
            if (popup != null && popup.isShowing()) {
                popup.dismiss(true);
            }
        }
        return false;
    }

    /**
     * Renders the strip and saves it. On the main thread it checks free storage, blocks touches,
     * closes panels and deselects stickers. It then draws on a background thread and saves in a
     * further task whose callback returns to the main thread.
     */
    public void saveImage() {
        // Stops with a toast when available storage is at or below the fixed threshold.
        if (AppUtils.getAvailableStorageSize() <= 50000000L) {
            ToastUtils.show(this, R.string.p_space_is_running_out_of);
            return;
        }
        setProgressVisible(true);
        if (currentMode == MODE_TOOL) {
            toolController.hide();
        }
        if (currentMode == MODE_BOTTOM_SHEET) {
            bottomSheet.hide();
        }
        if (currentMode == MODE_EDIT_PHOTO) {
            photoEditMenu.hide(true);
        }
        // Clears the sticker selection before the overlay is drawn into the output.
        stickerView.setHandlingSticker(null);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<PicSewPhoto> photos = adapter.getPhotos();
                int border = 0;
                int height = 0;
                // Output height: the borders plus every photo scaled to the output width
                if (adapter.isEditMode()) {
                    // Border in output pixels is the adapter padding scaled from list width to
                    // screen width. For example, padding 9, list 1000 and screen 1080 give (int)
                    // 9.72 = 9. With n photos there are n + 1 horizontal borders.
                    border = (int) ((float) adapter.getPadding() * screenWidth / recyclerView.getWidth());
                    height = (photos.size() + 1) * border;
                }
                for (PicSewPhoto photo : photos) {
                    // Each photo is scaled to the inner width, and a quarter turn swaps width and
                    // height. With inner width 1062, a 4000x3000 photo adds 1062*3000/4000 = 796
                    // unrotated, or 1062*4000/3000 = 1416 at 90 degrees, using integer division.
                    if (photo.getRotationDegrees() % 180 == 0) {
                        height += (screenWidth - 2 * border) * photo.getPhoto().getHeight() / photo.getPhoto().getWidth();
                    } else {
                        height += (screenWidth - 2 * border) * photo.getPhoto().getWidth() / photo.getPhoto().getHeight();
                    }
                }
                // The format chosen from the photo list also decides the background below.
                String path = EditPaths.getFormat(getSelectedPhotos());
                Bitmap bitmap = Bitmap.createBitmap(screenWidth, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // For every format except FORMATS[2] the canvas is filled white; otherwise the new
                // ARGB_8888 bitmap keeps its transparent start.
                if (!path.equals(EditPaths.FORMATS[2])) {
                    canvas.drawColor(Color.WHITE);
                }
                float left = border;
                float top = 0;
                Paint rectPaint = new Paint();
                rectPaint.setColor(borderDecoration.getColor());
                // The stroke is one pixel wider than the border and lines are drawn border/2 from
                // the edge, so each stroke covers its whole border band.
                rectPaint.setStrokeWidth(1 + left);
                Paint paint1 = new Paint();
                Matrix matrix = new Matrix();
                // Stickers sit over the visible part of the list, so their offset in the output is
                // measured from the first visible row.
                int linePosition = getFirstVisiblePosition();
                float stickerTop = 0;
                for (int i = 0; i < photos.size(); i++) {
                    PicSewPhoto photo = photos.get(i);
                    // stickerTop is the output y of the overlay's top edge: this row's top, plus
                    // how far the row has scrolled, plus its padding, all scaled. Rows after the
                    // first use half the padding; padding 9 becomes 4, so with offset 200 and
                    // scale 1.08 it adds 204 * 1.08 = 220.32.
                    if (stickerView.getStickerCount() > 0 && i == linePosition) {
                        float scale = (float) screenWidth / recyclerView.getWidth();
                        int padding = adapter.getPadding();
                        if (i != 0) {
                            padding /= 2;
                        }
                        stickerTop = top + ((getFirstItemOffset() + (float) padding) * scale);
                    }
                    // A horizontal border line sits above each photo.
                    if (border != 0) {
                        canvas.drawLine(0, top + border / 2, screenWidth, top + border / 2, rectPaint);
                    }
                    Bitmap target = null;
                    try {
                        // get() blocks until Glide finishes, which is only allowed off the main
                        // thread. Memory and disk caching are skipped, and the photo's
                        // transformation is applied.
                        target = Glide.with(PicsewActivity.this).asBitmap()
                              .load(photo.getRealPath())
                              .skipMemoryCache(true)
                              .diskCacheStrategy(DiskCacheStrategy.NONE)
                              .transform(photo.getTransformation())
                              .submit(screenWidth, screenWidth).get();
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }
                    // A photo that fails to load aborts the whole save: the partial bitmap is
                    // recycled, then progress is hidden and an error toast shown.
                    if (target == null) {
                        bitmap.recycle();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setProgressVisible(false);
                                ToastUtils.show(PicsewActivity.this, R.string.p_save_error_message);
                            }
                        });
                        return;
                    }
                    // Each photo is scaled to the inner width and placed one border below the
                    // previous bottom; top then moves to the photo's lower edge.
                    float scale = (float) (screenWidth - 2 * border) / target.getWidth();
                    float sh = target.getHeight() * scale;
                    matrix.reset();
                    matrix.postScale(scale, scale);
                    matrix.postTranslate(left, top + border);
                    top = sh + (top + border);
                    canvas.drawBitmap(target, matrix, paint1);
                    // Recycling right after drawing means only one loaded photo is held beside the
                    // output at a time.
                    target.recycle();
                }
                // Closing borders: the bottom line plus both vertical side lines, each centered
                // border/2 in from its edge.
                if (border != 0) {
                    canvas.drawLine(0, top + border / 2, screenWidth, top + border / 2, rectPaint);
                    canvas.drawLine(border / 2, 0, border / 2, height, rectPaint);
                    canvas.drawLine(screenWidth - border / 2, 0, screenWidth - border / 2, height, rectPaint);
                }
                //绘制贴纸
                if (stickerView.getStickerCount() > 0) {
                    // The overlay draws in view pixels, so the canvas is moved to stickerTop and
                    // scaled by screen width over list width.
                    float scale = (float) screenWidth / recyclerView.getWidth();
                    canvas.translate(0, stickerTop);
                    canvas.scale(scale, scale);
                    stickerView.draw(canvas);
                }
                // Saving runs as its own background task; its result is posted back to the main
                // thread before any view is touched.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ImageSaver.save(PicsewActivity.this, bitmap, params.getName(), path, new SaveCallback() {
                            @Override
                            public void onSaveFinished(boolean success, String imagePath) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setProgressVisible(false);
                                        // Success needs both the flag and a non-null path. It
                                        // clears the unsaved flag, gives the save listener the
                                        // single path, then opens sharing: through the share
                                        // delegate, which receives the runnable, when one is set,
                                        // or directly otherwise.
                                        if (success && imagePath != null) {
                                            hasUnsavedChanges = false;
                                            final List<String> shareList = new ArrayList<>();
                                            shareList.add(imagePath);
                                            if (params.getPhotoSaveListener() != null) {
                                                params.getPhotoSaveListener().onPhotosSaved(shareList);
                                            }
                                            IGoShareDelegate delegate = params.getShareDelegate();
                                            Runnable runnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    // This local ShareParams shadows the params field,
                                                    // hence the PicsewActivity.this.params read.
                                                    ShareParams params = new ShareParams();
                                                    params.setPaths(shareList);
                                                    params.setHomeDelegate(PicsewActivity.this.params.getHomeDelegate());
                                                    ShareActivity.start(PicsewActivity.this, params);
                                                }
                                            };
                                            if (delegate != null) {
                                                delegate.onShare(PicsewActivity.this, runnable);
                                            } else {
                                                runnable.run();
                                            }
                                        } else {
                                            ToastUtils.show(PicsewActivity.this, R.string.p_save_error_message);
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Removing the decoration first keeps it from being added twice. Zero spacing leaves it off
     * with padding 0 and edit mode off. Any other value adds it with borderSize padding and edit
     * mode on, which saveImage reads to size the output borders.
     */
    public void setBorderSpacing(int borderSpacing) {
        this.borderSpacing = borderSpacing;
        recyclerView.removeItemDecoration(borderDecoration);
        borderDecoration.setSpacing(this.borderSpacing);
        if (this.borderSpacing == 0) {
            adapter.setPadding(0);
            adapter.setEditMode(false);
        } else {
            recyclerView.addItemDecoration(borderDecoration);
            adapter.setPadding(borderSize);
            adapter.setEditMode(true);
        }
        hasUnsavedChanges = true;
    }

    /**
     * Lets panels set the mode from outside; within this class MODE_TOOL is reached only through
     * here.
     */
    public void setCurrentMode(int mode) {
        currentMode = mode;
    }

    /**
     * Marks the work unsaved whatever the argument; true also rebinds every row.
     */
    public void setDataChanged(boolean changed) {
        hasUnsavedChanges = true;
        if (changed) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Prefills the field with the current text sticker's text, cursor at the end, or clears it for
     * a new sticker. It then focuses the field and opens the keyboard, and onKeyboardShown reveals
     * the overlay.
     */
    public void showTextEditor() {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker instanceof TextSticker) {
            String text = ((TextSticker) sticker).getText();
            if (!TextUtils.isEmpty(text)) {
                editText.setText(text);
                editText.setSelection(text.length());
            }
        } else {
            editText.setText("");
        }
        editText.requestFocus();
        KeyboardUtils.showKeyboard(editText, this);
    }

    /**
     * Besides restoring the bars, it clears the sticker selection and redraws the overlay.
     */
    public void showMainBars() {
        titleButton.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        stickerView.setHandlingSticker(null);
        stickerView.invalidate();
    }

    /**
     * Showing closes any open mode panel first. The toolbar is built once; later calls only
     * re-show and refresh it. It is then recorded as the popup that back and outside touches
     * reach. Hiding dismisses it only when it is the current popup.
     */
    public void setStickerMenuVisible(boolean visible) {
        if (visible) {
            if (currentMode == MODE_TOOL) {
                toolController.hide();
            }
            if (currentMode == MODE_BOTTOM_SHEET) {
                bottomSheet.hide();
            }
            if (currentMode == MODE_EDIT_PHOTO) {
                photoEditMenu.hide(true);
            }
            if (stickerToolbar == null) {
                stickerToolbar = new StickerToolbar(this, stickerView);
                stickerToolbar.show(true, true);
            } else {
                stickerToolbar.show(true, false);
                stickerToolbar.refresh();
            }
            popup = stickerToolbar;
        } else {
            if (stickerToolbar != null) {
                if (popup instanceof StickerToolbar) {
                    stickerToolbar.dismiss(true);
                }
            }
        }
    }

    /**
     * Keeps photos and the adapter in step; regenerate is passed on to the adapter unchanged.
     */
    public void replacePhoto(PicSewPhoto photo, int position, boolean regenerate) {
        photos.set(position, photo);
        adapter.updatePhoto(photos, position, regenerate);
    }

    /**
     * Values of currentMode; MODE_NORMAL means no panel is open.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_TOOL = 1;
    private static final int MODE_BOTTOM_SHEET = 2;
    private static final int MODE_EDIT_PHOTO = 3;
}
