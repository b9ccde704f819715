/*
 * Runs a photo picker with a collapsible album list over a four-column photo grid. Photo and album
 * lists are loaded on a pool thread and applied on the UI thread. currentAlbum is captured before
 * each load and compared afterwards, so a result for an album the user has since left is dropped.
 * The selection itself lives in the activity: taps toggle a photo in or out, adding is capped at
 * 9, removal is refused when only one photo is selected, and NavigationBinder.checkPhoto gates
 * each change. The album list slides by animating its bottom margin, and titleView's selected flag
 * records whether it is open.
 */
package app.editor.panel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.adapter.AlbumAdapter;
import com.prisario.photoeditor.adapter.PhotoAddAdapter;
import com.prisario.photoeditor.entity.Album;
import com.prisario.photoeditor.entity.Photo;
import com.welmerix.common.view.recycler.FastScrollView;
import com.welmerix.common.view.recycler.decoration.LinearColorDecoration;

import app.catalog.EditorManager;
import app.catalog.ImagePicker;
import app.catalog.NavigationBinder;
import app.panel.BasePanel;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;
import app.util2.ScreenUtils;
import app.util2.SimpleAnimatorListener;
import app.util2.ToastUtils;
import media.scan.MediaChangeListener;
import media.scan.MediaPathUtils;
import app.media.MediaStoreUtils;
import threadpool.ProxyThreadPools;

import java.util.List;

public class PhotoPickerPanel extends BasePanel implements MediaChangeListener, View.OnClickListener {
    private MultiFitActivity activity;
    private AppCompatTextView titleView;
    private RecyclerView albumList;
    private RecyclerView photoGrid;
    private AlbumAdapter albumAdapter;
    private PhotoAddAdapter photoAdapter;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private FrameLayout.LayoutParams albumParams;
    private List<Photo> allPhotos;
    private List<Photo> bucketPhotos;
    private List<Album> albums;
    private Album currentAlbum;
    private TextView emptyView;

    public PhotoPickerPanel(MultiFitActivity activity) {
        super(activity);
        this.activity = activity;

        initViews();
    }

    public void initViews() {
        // The toggle opens or closes the album list, and the confirm button hands off to the
        // activity. Both go through onClick.
        View close = rootView.findViewById(ResourceIds.albumToggle);
        close.setOnClickListener(this);
        View sure = rootView.findViewById(ResourceIds.confirmButton);
        sure.setOnClickListener(this);
        titleView = rootView.findViewById(ResourceIds.albumTitle);
        albumList = rootView.findViewById(ResourceIds.albumList);
        LinearLayoutManager vLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        albumList.setLayoutManager(vLayoutManager);
        albumList.addItemDecoration(new LinearColorDecoration(DensityUtil.dp2px(activity, 1), 869059788, false));
        albumAdapter = new AlbumAdapter(activity, new AlbumAdapter.OnAlbumClickListener() {
            @Override
            public int getTotalCount() {
                // allPhotos is set only when an onChanged load posts back, and getCoverPhoto needs
                // that list to be non-empty.
                return allPhotos.size();
            }

            @Override
            public Photo getCoverPhoto() {
                return allPhotos.get(0);
            }

            @Override
            public void onAlbumClick(int position, Album album) {
                // Buckets -101 and -102 are entries that open another picker instead of an album
                if (album.getBucketId() == -101L) {
                    // The camera and gallery entries close the album list but leave currentAlbum
                    // unchanged.
                    ImagePicker.openCamera(activity);
                    hideAlbumList();
                } else if (album.getBucketId() == -102L) {
                    ImagePicker.openGallery(activity);
                    hideAlbumList();
                } else {
                    selectAlbum(album);
                }
            }
        });
        albumList.setAdapter(albumAdapter);

        photoGrid = rootView.findViewById(ResourceIds.photoGrid);
        photoGrid.setHasFixedSize(true);
        // With no item animator, cells rebound after a selection change are redrawn without change
        // animations.
        photoGrid.setItemAnimator(null);
        GridLayoutManager vGridLayoutManager = new GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false);
        photoGrid.setLayoutManager(vGridLayoutManager);
        photoAdapter = new PhotoAddAdapter(activity, false, new PhotoAddAdapter.PhotoAddActionListener() {
            @Override
            public void onPhotoClick(int position, Photo photo) {
                // Null photos are skipped, so only real photo cells toggle the selection.
                if (photo != null) {
                    selectPhoto(photo);
                }
            }

            @Override
            public int getSelectedIndex(Photo photo) {
                // One-based position in the selection. Zero means it is not selected.
                return activity.getSelectedPhotos().indexOf(photo) + 1;
            }

            @Override
            public void onPhotoRemove(int position, Photo photo) {
                deselectPhoto(photo);
            }

            @Override
            public void onPhotoSelect(Photo photo) {
                // Previewing a photo also hides the tip text.
                activity.previewPhoto(photo);
                updateEmptyView(false);
            }
        });
        photoGrid.setAdapter(photoAdapter);
        FastScrollView fastScrollView = rootView.findViewById(ResourceIds.fastScrollView);
        fastScrollView.setRecyclerView(photoGrid);

        albumParams = (FrameLayout.LayoutParams) albumList.getLayoutParams();
        BottomMarginUpdater updater = new BottomMarginUpdater();
        // Both animators are created without values. showAlbumList and hideAlbumList set the range
        // just before each start.
        showAnimator = ValueAnimator.ofInt();
        showAnimator.setDuration(100);
        showAnimator.addUpdateListener(updater);

        showAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The list becomes visible when the show slide starts and is hidden only when the
                // hide slide ends, so it stays on screen while it moves.
                albumList.setVisibility(View.VISIBLE);
                updateEmptyView(false);
            }
        });

        hideAnimator = ValueAnimator.ofInt();
        hideAnimator.setDuration(100);
        hideAnimator.addUpdateListener(updater);
        hideAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                albumList.setVisibility(View.GONE);
                updateEmptyView(true);
            }
        });

        emptyView = rootView.findViewById(ResourceIds.tipText);
        // The tip starts visible, matching the closed album list.
        updateEmptyView(true);

        setupPhotoGrid();

        // Starts the first load of photos and albums. Until it posts back, allPhotos, albums and
        // currentAlbum are null.
        onChanged();
    }

    private void loadBucketPhotos() {
        // The album is captured now so the UI step can tell whether the user picked another album
        // while this ran.
        final Album album = currentAlbum;
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<Photo> loaded = null;
                // Bucket -100 shows all photos, every other bucket loads its own list
                if (album != null && album.getBucketId() != -100L) {
                    // Bucket -100 leaves loaded null, and the UI step shows allPhotos for it
                    // instead.
                    loaded = PhotoEditorLauncher.getConfig().getAlbumProvider().getPhotosInAlbum(album);
                }
                final List<Photo> photos = loaded;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A load for an album that is no longer the current one is dropped.
                        if (album != currentAlbum) {
                            return;
                        }
                        bucketPhotos = photos;
                        titleView.setText(currentAlbum.getBucketDisplayName());
                        photoAdapter.setPhotos(currentAlbum.getBucketId() == -100L ? allPhotos : bucketPhotos);
                    }
                });
            }
        });
    }

    private void hideAlbumList() {
        // Cancelling the opposite animator first stops both from driving the margin at once. For
        // example, with a grid 600 px tall, hiding moves the margin from 0 to 600 and showing
        // moves it from 600 to 0.
        showAnimator.cancel();
        hideAnimator.setIntValues(0, photoGrid.getHeight());
        hideAnimator.start();
        titleView.setSelected(false);
    }

    private void showAlbumList() {
        hideAnimator.cancel();
        showAnimator.setIntValues(photoGrid.getHeight(), 0);
        showAnimator.start();
        titleView.setSelected(true);
    }

    private void updateEmptyView(boolean empty) {
        // The tip is always hidden when EditorManager disables it; otherwise the flag decides.
        // true is passed at start and when the list closes, and false when it opens or a photo is
        // previewed.
        if (!EditorManager.getInstance().isTipEnabled()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    public void selectPhoto(Photo photo) {
        // Containment is checked before the cap. At 9 selected photos, tapping a selected one
        // still removes it, while tapping a new one only shows the limit message.
        if (activity.getSelectedPhotos().contains(photo)) {
            deselectPhoto(photo);
        } else if (activity.getSelectedPhotos().size() >= 9) {
            ToastUtils.showLong(activity, String.format(activity.getString(ResourceIds2.maxPhotosFormat), 9));
        } else {
            // The photo is added only when NavigationBinder.checkPhoto accepts it; a rejected
            // photo changes nothing here.
            if (NavigationBinder.checkPhoto(activity, photo)) {
                activity.addPhoto(photo);
                photoAdapter.notifyCheckChanged();
            }
        }
    }

    public void deselectPhoto(Photo photo) {
        // With exactly one photo selected, removal is refused with a message, whichever photo is
        // passed.
        if (activity.getSelectedPhotos().size() == 1) {
            ToastUtils.showLongRes(activity, ResourceIds2.minOnePhoto);
        } else {
            if (NavigationBinder.checkPhoto(activity, photo)) {
                activity.removePhoto(photo);
                photoAdapter.notifyCheckChanged();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.photoPickerPanel;
    }

    @Override
    public int getPanelHeight() {
        // 40 percent of the screen height, truncated to an int: a 2000 px screen gives 800.
        return (int) (ScreenUtils.getScreenHeight(activity) * 0.4f);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.albumToggle) {
            if (titleView.isSelected()) {
                hideAlbumList();
            } else {
                showAlbumList();
            }
        } else if (id == ResourceIds.confirmButton) {
            activity.onConfirm();
        }
    }

    @Override
    public void onPanelHidden() {
    }

    public void refreshAdapter() {
        photoAdapter.notifyCheckChanged();
    }

    public void onPhotoSelected(Photo photo) {
        selectPhoto(photo);
    }

    public void selectPhotoByPath(String path) {
        // The path is searched in allPhotos, not in the current album's list.
        Photo photo = MediaPathUtils.findPhotoByPath(allPhotos, path);
        if (photo != null) {
            selectPhoto(photo);
        } else {
            ToastUtils.showLongRes(activity, ResourceIds2.photoNotFound);
        }
    }

    public void setupPhotoGrid() {
        // Whether the grid shows its add item depends on MediaStoreUtils.isAvailable for the
        // activity.
        photoAdapter.setHasAddItem(MediaStoreUtils.isAvailable(activity, 1));
    }

    public void selectAlbum(Album bucket) {
        // The list closes on every pick. Picking the current album again skips the reload.
        hideAlbumList();
        if (currentAlbum == bucket) {
            return;
        }
        currentAlbum = bucket;
        loadBucketPhotos();
        // Scrolls to the top at once; the new photos arrive later from the pool thread.
        photoGrid.scrollToPosition(0);
    }

    @Override
    public void onChanged() {
        // Captures the album in use when the media change arrives, for the same stale check that
        // loadBucketPhotos makes.
        final Album requested = currentAlbum;
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<Photo> loadedAll = PhotoEditorLauncher.getConfig().getAlbumProvider().getAllPhotos();
                final List<Album> loadedAlbums = PhotoEditorLauncher.getConfig().getAlbumProvider().getAlbums();
                Album album = requested;
                // The requested album is kept only if the fresh list still contains it; otherwise
                // the first album is used, and with no albums the target stays null. For example,
                // if the requested album is gone and the albums are [A, B], the target is A.
                if (album != null && !loadedAlbums.contains(album)) {
                    album = null;
                }
                if (album == null && loadedAlbums.size() > 0) {
                    album = loadedAlbums.get(0);
                }
                List<Photo> loaded = null;
                if (album != null && album.getBucketId() != -100L) {
                    loaded = PhotoEditorLauncher.getConfig().getAlbumProvider().getPhotosInAlbum(album);
                }
                final Album target = album;
                final List<Photo> loadedBucketPhotos = loaded;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The full photo list and the album list are applied even when the album
                        // part below is dropped.
                        allPhotos = loadedAll;
                        albums = loadedAlbums;
                        albumAdapter.setAlbums(albums);
                        // An album picked while this ran keeps its own load.
                        if (currentAlbum != requested) {
                            return;
                        }
                        currentAlbum = target;
                        bucketPhotos = loadedBucketPhotos;
                        titleView.setText(currentAlbum == null ? "" : currentAlbum.getBucketDisplayName());
                        // A null album clears the grid. Bucket -100 shows allPhotos, and any other
                        // album shows its own list.
                        photoAdapter.setPhotos(currentAlbum == null ? null : (currentAlbum.getBucketId() == -100L ? allPhotos : bucketPhotos));
                    }
                });
            }
        });
    }

    private class BottomMarginUpdater implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Each frame writes the animated value into the shared layout params and reapplies
            // them, so the list is laid out again.
            albumParams.bottomMargin = (Integer) valueAnimator.getAnimatedValue();
            albumList.setLayoutParams(albumParams);
        }
    }
}
