/*
 * Lets the user pick photos for the photo editor and passes them on. launch() packs the callback
 * and params into the intent, and initView() reads them back, falling back to defaults.
 * onChanged() loads albums and photos on a single background thread, then swaps the lists and
 * refreshes the adapters on the UI thread. Every tap goes through pickPhoto(). It either hands one
 * photo straight to the callback or adds it to the shared PhotoSelection. That selection reports
 * each change through onCountChanged(), which redraws the counter, the confirm button and both
 * lists. The scanner listener added in onInit() must be removed in onDestroy().
 */
package com.prisario.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.adapter.AlbumAdapter;
import com.prisario.photoeditor.adapter.PhotoAddAdapter;
import com.prisario.photoeditor.adapter.PhotoSelectAdapter;
import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.entity.Album;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.IPhotoSelectCallback;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.catalog.ImagePicker;
import app.photo.config.PhotoEditorConfig;
import app.photo.selection.PhotoSelection;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.photoselect.PhotoPreviewController;
import media.scan.MediaChangeListener;
import media.scan.PhotoScanner;
import photo.to.video.music.slideshow.R;

/**
 * The photo picker of the photo editor. It lists the albums and photos of the album source, keeps
 * the picked photos in order (the same photo may be picked more than once, up to the max count)
 * and hands them, with the params it was opened with, to the select callback, which opens the
 * editor for the class type or returns the photo. With a max count of one a tap finishes the
 * pick at once. A long press shows the photo full screen, where it can be picked as well.
 */
public class PhotoSelectActivity extends BaseActivity implements View.OnClickListener, MediaChangeListener,
        PhotoAddAdapter.PhotoAddActionListener, AlbumAdapter.OnAlbumClickListener, PhotoSelection.CountListener {

    /**
     * Intent key under which the select callback travels as a Parcelable; initView() reads it back
     * with the same key.
     */
    private static final String EXTRA_CALLBACK = "key_photo_select_callback";

    private IPhotoSelectCallback callback;
    private PhotoSelectParams params;
    /**
     * The effective pick limit, fixed in initView(); every limit check and the "n/max" counter use
     * it rather than the params.
     */
    private int maxCount;

    /**
     * Shared with selectedAdapter, which reads the picks from it directly; its listener is this
     * activity.
     */
    private final PhotoSelection selection = new PhotoSelection();
    /**
     * One worker thread, so reloads run one after another in the order onChanged() queued them.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private List<Album> albums = new ArrayList<>();
    private List<Photo> allPhotos = new ArrayList<>();
    /**
     * Photos shown in the grid: the current album's, or allPhotos for the -100 bucket or when no
     * album exists.
     */
    private List<Photo> albumPhotos = new ArrayList<>();
    private Album currentAlbum;

    private TextView albumTitle;
    private TextView countView;
    private RecyclerView albumList;
    private AlbumAdapter albumAdapter;
    private PhotoAddAdapter photoAdapter;
    private PhotoSelectAdapter selectedAdapter;
    private PhotoPreviewController previewController;

    /**
     * Both overloads build the same intent and start it for a result, so requestCode comes back to
     * the caller.
     */
    public static void launch(Activity activity, int requestCode, IPhotoSelectCallback callback, PhotoSelectParams params) {
        activity.startActivityForResult(createIntent(activity, callback, params), requestCode);
    }

    public static void launch(Fragment fragment, int requestCode, IPhotoSelectCallback callback, PhotoSelectParams params) {
        fragment.startActivityForResult(createIntent(fragment.requireContext(), callback, params), requestCode);
    }

    private static Intent createIntent(android.content.Context context, IPhotoSelectCallback callback, PhotoSelectParams params) {
        Intent intent = new Intent(context, PhotoSelectActivity.class);
        intent.putExtra(EXTRA_CALLBACK, callback);
        intent.putExtra(PhotoSelectParams.EXTRA_KEY, params);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_picker;
    }

    @Override
    protected void initView(@Nullable View view, Bundle savedInstanceState) {
        // Either extra may be absent; a fresh PhotoSelectCallback and default PhotoSelectParams
        // then stand in.
        callback = getIntent().getParcelableExtra(EXTRA_CALLBACK);
        params = getIntent().getParcelableExtra(PhotoSelectParams.EXTRA_KEY);
        PhotoEditorConfig config = PhotoEditorLauncher.getConfig();
        if (callback == null) {
            callback = new PhotoSelectCallback();
        }
        if (params == null) {
            params = new PhotoSelectParams();
        }
        // A positive params limit wins; otherwise the config limit applies. For example, params 0
        // with a config limit of 9 gives 9, and params 3 gives 3.
        maxCount = params.getMaxCount() > 0 ? params.getMaxCount() : config.getMaxSelectCount();

        findViewById(R.id.photo_picker_back).setOnClickListener(this);
        albumTitle = findViewById(R.id.photo_picker_album);
        albumTitle.setOnClickListener(this);
        countView = findViewById(R.id.photo_picker_count);
        findViewById(R.id.photo_picker_confirm).setOnClickListener(this);

        RecyclerView grid = findViewById(R.id.photo_picker_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        photoAdapter = new PhotoAddAdapter(this, this);
        grid.setAdapter(photoAdapter);

        albumList = findViewById(R.id.photo_picker_albums);
        albumList.setLayoutManager(new LinearLayoutManager(this));
        albumAdapter = new AlbumAdapter(this, this);
        albumList.setAdapter(albumAdapter);

        RecyclerView selectedList = findViewById(R.id.photo_picker_selected);
        selectedList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The selected row is built on the same selection object, so it needs only a notify when
        // the picks change.
        selectedAdapter = new PhotoSelectAdapter(this, selection);
        selectedList.setAdapter(selectedAdapter);
        selection.setListener(this);

        LinearLayout panel = findViewById(R.id.photo_picker_panel);
        // The editor config either fills this panel or the panel is hidden and takes no space.
        if (config.getEditorConfig().isPanelVisible()) {
            config.getEditorConfig().attachPanel(this, panel);
        } else {
            panel.setVisibility(View.GONE);
        }
        // A single pick finishes at once, so the selected row is not needed then.
        findViewById(R.id.photo_picker_bottom).setVisibility(maxCount == 1 ? View.GONE : View.VISIBLE);

        previewController = new PhotoPreviewController(this);
        // Sets the counter to "0/max" and disables confirm before anything is picked; both
        // adapters already exist here.
        onCountChanged(0);
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Media changes call onChanged() again for as long as the activity lives; onDestroy()
        // unregisters.
        PhotoScanner.getInstance().addListener(this);
        // First load of albums and photos.
        onChanged();
    }

    /**
     * Reloads the albums and photos off the main thread; the current album stays selected while
     * it still exists.
     */
    @Override
    public void onChanged() {
        loader.execute(new Runnable() {
            @Override
            public void run() {
                final List<Photo> photos = PhotoEditorLauncher.getConfig().getAlbumProvider().getAllPhotos();
                final List<Album> buckets = PhotoEditorLauncher.getConfig().getAlbumProvider().getAlbums();
                // currentAlbum is read once at the start of the load. An album missing from the
                // new list falls back to the first bucket. With no buckets at all, the grid shows
                // every photo and the title stays blank.
                Album album = currentAlbum;
                if (album != null && !containsBucket(buckets, album)) {
                    album = null;
                }
                if (album == null && !buckets.isEmpty()) {
                    album = buckets.get(0);
                }
                // Bucket id -100 takes the full photo list; any other album is queried separately.
                final List<Photo> inAlbum = album == null || album.getBucketId() == -100L
                        ? photos : PhotoEditorLauncher.getConfig().getAlbumProvider().getPhotosInAlbum(album);
                // Final copy so the UI-thread runnable can capture the album finally chosen.
                final Album shown = album;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once the activity is finishing, the loaded lists are dropped and no view
                        // is touched.
                        if (isFinishing()) {
                            return;
                        }
                        allPhotos = photos;
                        albums = buckets;
                        currentAlbum = shown;
                        albumPhotos = inAlbum;
                        // Photos that left the media store leave the selection too.
                        selection.keepMatching(allPhotos);
                        albumTitle.setText(shown == null ? "" : shown.getBucketDisplayName());
                        albumAdapter.setAlbums(albums);
                        photoAdapter.setPhotos(albumPhotos);
                        // The selection may have shrunk in keepMatching(), so the selected row is
                        // redrawn as well.
                        selectedAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Matches on bucket id alone, so any Album with the same id counts as still present.
     */
    private static boolean containsBucket(List<Album> buckets, Album album) {
        for (Album bucket : buckets) {
            if (bucket.getBucketId() == album.getBucketId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both this and getTotalCount() read the full photo list, not the current album's.
     */
    @Override
    public Photo getCoverPhoto() {
        return allPhotos.isEmpty() ? null : allPhotos.get(0);
    }

    @Override
    public int getTotalCount() {
        return allPhotos.size();
    }

    @Override
    public void onAlbumClick(int position, Album album) {
        // The album list closes on every choice. Picking the album already shown causes no reload.
        albumList.setVisibility(View.GONE);
        // The two special entries open the camera or the system picker instead of an album.
        if (album.getBucketId() == -101L) {
            ImagePicker.openCamera(this);
        } else if (album.getBucketId() == -102L) {
            ImagePicker.openGallery(this);
        } else if (currentAlbum == null || currentAlbum.getBucketId() != album.getBucketId()) {
            currentAlbum = album;
            onChanged();
        }
    }

    @Override
    public void onAddPhotoClick() {
        ImagePicker.openCamera(this);
    }

    @Override
    public int getSelectedIndex(Photo photo) {
        // The badge shows the place of the photo's last pick, counting from one; 0 when unpicked.
        return selection.getPhotos().lastIndexOf(photo) + 1;
    }

    @Override
    public void onPhotoClick(int index, Photo photo) {
        pickPhoto(photo);
    }

    @Override
    public void onPhotoSelect(Photo photo) {
        // A photo outside the current album gives -1, so the preview opens at the album's first
        // photo.
        int position = albumPhotos.indexOf(photo);
        previewController.setPhotos(albumPhotos, Math.max(position, 0));
        // The preview's confirm icon reflects how many times this photo is already picked.
        previewController.updateConfirmIcon(selection.countMatching(photo));
    }

    @Override
    public void onPhotoRemove(int index, Photo photo) {
        // Only the last pick of a duplicated photo is removed. With picks [A, B, A], removing A
        // leaves [A, B], and A's badge goes from 3 to 1.
        int last = selection.getPhotos().lastIndexOf(photo);
        if (last >= 0) {
            selection.removePhotoAt(last);
        }
    }

    /**
     * Picks the photo shown in the full-screen preview.
     */
    public void onPreviewSelect(Photo photo) {
        pickPhoto(photo);
        previewController.updateConfirmIcon(selection.countMatching(photo));
    }

    /**
     * Each pick goes through here, from the grid and from the preview.
     */
    private void pickPhoto(Photo photo) {
        // A single pick never enters the selection, so the counter stays at "0/1" and the callback
        // gets a one-item list.
        if (maxCount == 1) {
            List<Photo> single = new ArrayList<>();
            single.add(photo);
            callback.onPhotoSelected(this, single, params);
            return;
        }
        // At the limit, further taps are ignored without notice; with maxCount 3 and three picks,
        // the fourth tap returns here.
        if (selection.getPhotos().size() >= maxCount) {
            return;
        }
        selection.addPhoto(photo);
    }

    /**
     * Called by the selection on every change and once from initView(). For example, 2 picks with
     * a limit of 9 shows "2/9" and enables confirm.
     */
    @Override
    public void onCountChanged(int count) {
        countView.setText(count + "/" + maxCount);
        findViewById(R.id.photo_picker_confirm).setEnabled(count > 0);
        if (photoAdapter != null) {
            photoAdapter.notifyCheckChanged();
        }
        if (selectedAdapter != null) {
            selectedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photo_picker_back) {
            onBackPressed();
        } else if (id == R.id.photo_picker_album) {
            albumList.setVisibility(albumList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.photo_picker_confirm) {
            if (!selection.getPhotos().isEmpty()) {
                // The callback gets a copy, so later changes to the selection do not alter the
                // list it received.
                callback.onPhotoSelected(this, new ArrayList<>(selection.getPhotos()), params);
            }
        }
    }

    /**
     * Back closes the full-screen preview first, then the album list, and only then leaves the
     * picker.
     */
    @Override
    public void onBackPressed() {
        if (previewController.isPanelShown()) {
            previewController.hidePanel();
        } else if (albumList.getVisibility() == View.VISIBLE) {
            albumList.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request is passed to ImagePicker; any other result goes to the
        // superclass only.
        if (requestCode == ImagePicker.REQUEST_CAMERA) {
            ImagePicker.onCameraResult(this, resultCode);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the scanner from calling into this finishing activity.
        PhotoScanner.getInstance().removeListener(this);
        // Interrupts a running load and drops queued ones; a load whose result is already posted
        // is stopped by the isFinishing() check.
        loader.shutdownNow();
        super.onDestroy();
    }
}
