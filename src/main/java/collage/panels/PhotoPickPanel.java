/*
 * Lets the user browse device albums and add, remove or replace photos in the collage. Media is
 * read from the configured album provider on a background executor and applied on the UI thread.
 * The currentAlbum field acts as a token: a result whose album is no longer current is dropped.
 * The album list slides over the photo grid as its bottom margin is animated, and titleText's
 * selected state records whether the list is open. The photo adapter's mode decides what a tap
 * does: 0 adds, any other value replaces the photo in the selected cell.
 */
package collage.panels;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.adapter.AlbumAdapter;
import com.prisario.photoeditor.adapter.PhotoAddAdapter;
import com.prisario.photoeditor.entity.Album;
import com.prisario.photoeditor.entity.CollagePhoto;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.view.collage.CollageView;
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

public class PhotoPickPanel extends BasePanel implements MediaChangeListener, View.OnClickListener {
    private CollageActivity activity;
    private CollageView collageView;
    private AlbumAdapter albumAdapter;
    private AppCompatTextView titleText;
    private RecyclerView albumList;
    private RecyclerView photoGrid;
    private PhotoAddAdapter photoAdapter;
    private FrameLayout.LayoutParams albumLayoutParams;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private TextView hintText;
    /**
     * allPhotos, albumPhotos, albums and currentAlbum are written only in UI-thread runnables or
     * UI callbacks; background code reads values captured beforehand.
     */
    private List<Photo> allPhotos;
    private List<Photo> albumPhotos;
    private List<Album> albums;
    private Album currentAlbum;

    public PhotoPickPanel(CollageActivity activity, CollageView collageView) {
        super(activity);
        this.activity = activity;
        this.collageView = collageView;
        initViews();
    }

    /**
     * Counts how often the photo appears in the selection, using equals, so a photo added twice
     * counts 2. For a selection A, B, A, photo A gives 2 and C gives 0. The adapter reads this
     * count as the selected index.
     */
    private int countInSelection(Photo photo) {
        int count = 0;
        for (Photo selectedPhoto : activity.getSelectedPhotos()) {
            if (selectedPhoto.equals(photo)) {
                ++count;
            }
        }
        return count;
    }

    private void collapseAlbums() {
        // The opposite animator is cancelled first, so the two never drive the margin at the same
        // time.
        showAnimator.cancel();
        // The margin grows from 0 to the grid height and pushes the list out of view;
        // hideAnimator's end listener then hides the list and brings back the hint.
        hideAnimator.setIntValues(0, photoGrid.getHeight());
        hideAnimator.start();
        titleText.setSelected(false);
    }

    private void loadCurrentAlbumPhotos() {
        // Captured on the UI thread, so both the background load and the check below see the album
        // that was current when the load began.
        final Album album = currentAlbum;
        ProxyThreadPools.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<Photo> loaded = null;
                // bucket -100 stands for all photos, which are already loaded
                if (album != null && album.getBucketId() != -100L) {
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
                        albumPhotos = photos;
                        titleText.setText(currentAlbum.getBucketDisplayName());
                        // The all-photos bucket skips the provider and shows the allPhotos list
                        // that is already loaded.
                        photoAdapter.setPhotos(currentAlbum.getBucketId() == -100L ? allPhotos : albumPhotos);
                    }
                });
            }
        });
    }

    private void expandAlbums() {
        hideAnimator.cancel();
        // Runs the margin from the grid height down to 0; the start listener makes the list
        // visible before it moves.
        showAnimator.setIntValues(photoGrid.getHeight(), 0);
        showAnimator.start();
        titleText.setSelected(true);
    }

    private void updateHintVisibility(boolean isHintVisible) {
        // While the editor manager is disabled, the hint stays hidden whatever the argument.
        if (!EditorManager.getInstance().isEnabled()) {
            hintText.setVisibility(View.GONE);
            return;
        }
        hintText.setVisibility(isHintVisible ? View.VISIBLE : View.GONE);
    }

    public void addPhoto(Photo photo) {
        // The guards run in order: a photo change in progress, then the 18-photo cap, then
        // NavigationBinder.canUsePhoto. Each returns silently except the cap. With 18 photos
        // selected, a 19th tap shows the limit toast and adds nothing.
        if (collageView.isPhotosChanged()) {
            return;
        }
        if (activity.getSelectedPhotos().size() >= 18) {
            ToastUtils.showLong(activity, String.format(activity.getString(ResourceIds2.addLimitMessage), 18));
            return;
        }
        if (!NavigationBinder.canUsePhoto(activity, photo)) {
            return;
        }
        collageView.addPhoto(new CollagePhoto(activity, photo));
        // Refreshes the grid's selection counts after the collage changes.
        photoAdapter.notifyCheckChanged();
    }

    public void removePhoto(Photo photo) {
        if (collageView.isPhotosChanged()) {
            return;
        }
        // The last remaining photo cannot be removed; with exactly one selected, a toast is shown
        // instead.
        if (activity.getSelectedPhotos().size() == 1) {
            ToastUtils.showLong(activity, activity.getString(ResourceIds2.removeLimitMessage));
            return;
        }
        if (!NavigationBinder.canUsePhoto(activity, photo)) {
            return;
        }
        collageView.removePhoto(new CollagePhoto(activity, photo));
        photoAdapter.notifyCheckChanged();
    }

    public void initViews() {
        rootView.findViewById(ResourceIds.albumTitleBar).setOnClickListener(this);
        rootView.findViewById(ResourceIds.photoPickClose).setOnClickListener(this);
        titleText = (AppCompatTextView) rootView.findViewById(ResourceIds.albumTitle);
        albumList = rootView.findViewById(ResourceIds.albumList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        albumList.setLayoutManager(linearLayoutManager);
        albumList.addItemDecoration(new LinearColorDecoration(DensityUtil.dp2px(activity, 1), 0x33CCCCCC, false));
        // getTotalCount and getCoverPhoto read allPhotos, which onChanged fills once its first
        // load reaches the UI thread.
        albumAdapter = new AlbumAdapter(activity, new AlbumAdapter.OnAlbumClickListener() {
            @Override
            public int getTotalCount() {
                return allPhotos.size();
            }

            @Override
            public Photo getCoverPhoto() {
                return allPhotos.get(0);
            }

            @Override
            public void onAlbumClick(int position, Album album) {
                // Buckets -101 and -102 open outside pickers and only close the list; currentAlbum
                // and the grid stay as they were.
                if (album.getBucketId() == -101L) {
                    ImagePicker.openCameraAlbum(activity);
                    collapseAlbums();
                } else if (album.getBucketId() == -102L) {
                    ImagePicker.openDocumentAlbum(activity);
                    collapseAlbums();
                } else {
                    selectAlbum(album);
                }
            }
        });
        albumList.setAdapter(albumAdapter);
        photoGrid = rootView.findViewById(ResourceIds.photoGrid);
        photoGrid.setHasFixedSize(true);
        // With no item animator, the selection refreshes from notifyCheckChanged redraw in place.
        photoGrid.setItemAnimator(null);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false);
        photoGrid.setLayoutManager(gridLayoutManager);
        photoAdapter = new PhotoAddAdapter(activity, new PhotoAddAdapter.PhotoAddActionListener() {
            @Override
            public void onPhotoSelect(Photo photo) {
                activity.showEditorImage(photo);
                updateHintVisibility(false);
            }

            @Override
            public int getSelectedIndex(Photo photo) {
                return countInSelection(photo);
            }

            @Override
            public void onPhotoRemove(int index, Photo photo) {
                removePhoto(photo);
            }

            @Override
            public void onPhotoClick(int index, Photo photo) {
                if (photo != null) {
                    // Uses the same mode dispatch as togglePhoto and selectPhotoByPath; a null
                    // photo is ignored.
                    if (photoAdapter.getMode() == 0) {
                        addPhoto(photo);
                    } else {
                        replacePhoto(photo);
                    }
                }
            }
        });
        photoGrid.setAdapter(photoAdapter);
        FastScrollView fastScrollView = rootView.findViewById(ResourceIds.fastScroll);
        fastScrollView.setRecyclerView(photoGrid);
        albumLayoutParams = (FrameLayout.LayoutParams) albumList.getLayoutParams();
        // One listener instance serves both animators, since both only write the list's bottom
        // margin.
        HeightUpdateListener heightUpdateListener = new HeightUpdateListener();
        showAnimator = ValueAnimator.ofInt();
        showAnimator.setDuration(100);
        showAnimator.addUpdateListener(heightUpdateListener);
        showAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                PhotoPickPanel.this.albumList.setVisibility(View.VISIBLE);
                PhotoPickPanel.this.updateHintVisibility(false);
            }
        });
        hideAnimator = ValueAnimator.ofInt();
        hideAnimator.setDuration(100);
        hideAnimator.addUpdateListener(heightUpdateListener);
        hideAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                PhotoPickPanel.this.albumList.setVisibility(View.GONE);
                PhotoPickPanel.this.updateHintVisibility(true);
            }
        });
        hintText = rootView.findViewById(ResourceIds.photoPickHint);
        updateHintVisibility(true);
        // Runs last, once the adapters and animators exist, because onChanged's UI callback uses
        // them.
        refreshPhotoItems();
        onChanged();
    }

    public void togglePhoto(Photo photo) {
        if (photoAdapter.getMode() == 0) {
            addPhoto(photo);
        } else {
            replacePhoto(photo);
        }
    }

    public void selectPhotoByPath(String path) {
        // The path is looked up in allPhotos only; with no match a toast is shown and nothing
        // changes.
        Photo photo = MediaPathUtils.findPhotoByPath(allPhotos, path);
        if (photo != null) {
            if (photoAdapter.getMode() == 0) {
                addPhoto(photo);
            } else {
                replacePhoto(photo);
            }
        } else {
            ToastUtils.showLongRes(activity, ResourceIds2.missingPhotoMessage);
        }
    }

    public void refreshPhotoItems() {
        // Turns the grid's add item on or off from MediaStoreUtils.isAvailable for this activity.
        photoAdapter.setHasAddItem(MediaStoreUtils.isAvailable(activity, 1));
    }

    public void replacePhoto(Photo photo) {
        if (collageView.isPhotosChanged()) {
            return;
        }
        // Missing a layout raises a toast and skips the replace.
        if (collageView.getCurrentLayout() == null) {
            ToastUtils.showLongRes(activity, ResourceIds2.noLayoutMessage);
            return;
        }
        if (!NavigationBinder.canUsePhoto(activity, photo)) {
            return;
        }
        // The new photo goes into the currently selected cell, after the same in-progress and
        // canUsePhoto guards as addPhoto.
        collageView.replacePhoto(new CollagePhoto(activity, photo));
        photoAdapter.notifyCheckChanged();
    }

    public void setSelectMode(int selectMode) {
        // 0 means add mode; any other value makes taps replace the selected cell's photo. onHide
        // moves to the next empty cell only in mode 0.
        photoAdapter.setMode(selectMode);
    }

    public void selectAlbum(Album album) {
        // The list is collapsed even when the same album is tapped again, and in that case the
        // method returns without reloading.
        collapseAlbums();
        if (currentAlbum == album) {
            return;
        }
        // Set before the load starts, so the load's UI callback, and any onChanged result, can
        // tell whether this album is still current.
        currentAlbum = album;
        loadCurrentAlbumPhotos();
        photoGrid.scrollToPosition(0);
    }

    @Override
    public void onChanged() {
        // Captured so the UI callback can tell whether another album was picked while the reload
        // ran.
        final Album requested = currentAlbum;
        ProxyThreadPools.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<Photo> loadedAll = PhotoEditorLauncher.getConfig().getAlbumProvider().getAllPhotos();
                final List<Album> loadedAlbums = PhotoEditorLauncher.getConfig().getAlbumProvider().getAlbums();
                Album album = requested;
                // A requested album missing from the new list is dropped, and then the first album
                // is used, or null if the list is empty. With albums P and Q and a requested R not
                // among them, P is chosen.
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
                final List<Photo> loadedAlbumPhotos = loaded;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The full photo list and the album adapter are always updated, even when
                        // the selection check below stops early.
                        allPhotos = loadedAll;
                        albums = loadedAlbums;
                        albumAdapter.setAlbums(albums);
                        // An album picked while this ran keeps its own load.
                        if (currentAlbum != requested) {
                            return;
                        }
                        currentAlbum = target;
                        albumPhotos = loadedAlbumPhotos;
                        // With no albums at all, the title is cleared and the grid gets null.
                        titleText.setText(currentAlbum == null ? "" : currentAlbum.getBucketDisplayName());
                        photoAdapter.setPhotos(currentAlbum == null ? null : (currentAlbum.getBucketId() == -100L ? allPhotos : albumPhotos));
                    }
                });
            }
        });
    }

    @Override
    public int getPanelHeight() {
        // 40% of the screen width, for example 432 px on a screen 1080 px wide.
        return (int) (ScreenUtils.getScreenWidth(activity) * 0.4F);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.panelPhotoPick;
    }

    @Override
    public void onShow() {
        // Swapping is enabled only while this panel is shown; onHide turns it off.
        collageView.setSwapEnabled(true);
        collageView.invalidate();
    }

    @Override
    public void onHide() {
        collageView.setSwapEnabled(false);
        collageView.invalidate();
        photoAdapter.notifyCheckChanged();
        if (photoAdapter.getMode() == 0) {
            // In add mode, the view moves its selection to the next empty cell on hide.
            collageView.selectNextEmptyLayout();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.albumTitleBar) {
            // The title's selected state records whether the album list is open, so this toggles
            // the list.
            if (titleText.isSelected()) {
                collapseAlbums();
            } else {
                expandAlbums();
            }
        } else if (v.getId() == ResourceIds.photoPickClose) {
            activity.cancelOperation();
        }
    }

    private class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private HeightUpdateListener() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Each frame writes the animated int into bottomMargin and reassigns the params, which
            // requests a new layout.
            albumLayoutParams.bottomMargin = (Integer) valueAnimator.getAnimatedValue();
            albumList.setLayoutParams(albumLayoutParams);
        }
    }
}
