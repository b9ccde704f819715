/*
 * Photo picker panel for the freestyle editor: a four-column grid of device photos with an album
 * list that slides over it. Photo and album lists are loaded on the proxy executor and applied on
 * the UI thread. Each load captures currentAlbum when it starts and drops its album result if the
 * selection changed in the meantime. Grid taps add a photo (max 9) in mode 0, or replace one in
 * other modes. Removal keeps at least one photo, and every edit is ignored while the FreeStyleView
 * is dirty. The album list is animated through its bottom margin.
 */
package app.freestyle.panel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.EditorManager;
import app.catalog.ImagePicker;
import app.catalog.NavigationBinder;
import app.media.MediaStoreUtils;
import app.panel.BasePanel;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;
import app.util2.ScreenUtils;
import app.util2.SimpleAnimatorListener;
import app.util2.ToastUtils;
import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.adapter.AlbumAdapter;
import com.prisario.photoeditor.adapter.PhotoAddAdapter;
import com.prisario.photoeditor.entity.Album;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.view.freestyle.FreeStyleView;
import com.welmerix.common.view.recycler.FastScrollView;
import com.welmerix.common.view.recycler.decoration.LinearColorDecoration;
import media.scan.MediaChangeListener;
import media.scan.MediaPathUtils;
import photo.freestyle.PhotoCropSession;
import threadpool.ProxyThreadPools;

import java.util.List;

public class PhotoPickerPanel extends BasePanel implements MediaChangeListener, View.OnClickListener {
    private FreestyleActivity activity;
    private FreeStyleView freeStyleView;
    private AppCompatTextView albumTitle;

    private RecyclerView photoGrid;
    private PhotoAddAdapter photoAdapter;

    private RecyclerView albumList;
    private AlbumAdapter albumAdapter;
    private FrameLayout.LayoutParams albumListParams;

    private ValueAnimator showAnimator, hideAnimator;
    private TextView hintView;

    private List<Album> albums;
    private List<Photo> allPhotos;
    private List<Photo> albumPhotos;

    private Album currentAlbum;

    public PhotoPickerPanel(FreestyleActivity activity, FreeStyleView freeStyleView) {
        super(activity);
        this.activity = activity;
        this.freeStyleView = freeStyleView;
        initViews();
    }

    /**
     * Counts how many times the photo occurs in the activity's selection; the adapter reads this
     * as its selected index, so 0 means unselected and a photo chosen twice yields 2.
     */
    private int countSelected(Photo photo) {
        int count = 0;
        List<Photo> photos = activity.getSelectedPhotos();
        for (Photo selected : photos) {
            if (selected.equals(photo)) {
                count++;
            }
        }
        return count;
    }

    private void hideAlbumList() {
        // Each direction cancels the opposite animator first, so the two never fight over the
        // margin; hiding grows the bottom margin from 0 to the grid height.
        showAnimator.cancel();
        hideAnimator.setIntValues(0, this.photoGrid.getHeight());
        hideAnimator.start();
        albumTitle.setSelected(false);
    }

    private void loadAlbumPhotos() {
        // Snapshot of the requested album, compared on the UI thread to detect a newer selection.
        final Album album = currentAlbum;
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<Photo> loaded = null;
                // bucket id -100 stands for the album holding all photos
                if (album != null && album.getBucketId() != -100L) {
                    loaded = PhotoEditorLauncher.getConfig().getAlbumProvider().getPhotosInAlbum(album);
                }
                final List<Photo> photos = loaded;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Another album was chosen while this one loaded, so this result is
                        // discarded.
                        if (album != currentAlbum) {
                            return;
                        }
                        albumPhotos = photos;
                        albumTitle.setText(currentAlbum.getBucketDisplayName());
                        // The all-photos album reuses allPhotos from onChanged, because its loaded
                        // list stays null.
                        photoAdapter.setPhotos(currentAlbum.getBucketId() == -100L ? allPhotos : albumPhotos);
                    }
                });
            }
        });
    }

    private void showAlbumList() {
        hideAnimator.cancel();
        showAnimator.setIntValues(this.photoGrid.getHeight(), 0);
        showAnimator.start();
        albumTitle.setSelected(true);
    }

    private void setHintVisible(boolean visible) {
        // The global tip switch overrides the requested visibility.
        if (!EditorManager.getInstance().isTipEnabled()) {
            this.hintView.setVisibility(View.GONE);
        } else {
            this.hintView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void addPhoto(Photo photo) {
        if (this.freeStyleView.isDirty()) {
            return;
        }
        // With 9 photos already selected, a toast shows the limit and nothing is added.
        if (activity.getSelectedPhotos().size() >= 9) {
            ToastUtils.showLong(activity, String.format(activity.getString(ResourceIds2.maxPhotoCountFormat), 9));
        } else if (NavigationBinder.checkPhoto(activity, photo)) {
            freeStyleView.addPhoto(new PhotoCropSession(activity, photo));
            photoAdapter.notifyCheckChanged();
        }
    }

    public void removePhoto(Photo photo) {
        if (this.freeStyleView.isDirty()) {
            return;
        }
        // Refuses to remove the last remaining photo and shows a tip instead.
        if (activity.getSelectedPhotos().size() == 1) {
            ToastUtils.showLongRes(activity, ResourceIds2.keepOnePhotoTip);
        } else {
            freeStyleView.removePhoto(new PhotoCropSession(activity, photo));
            photoAdapter.notifyCheckChanged();
        }
    }

    public void initViews() {
        rootView.findViewById(ResourceIds.albumSelector).setOnClickListener(this);
        rootView.findViewById(ResourceIds.closeButton).setOnClickListener(this);

        albumTitle = rootView.findViewById(ResourceIds.albumName);
        albumList = rootView.findViewById(ResourceIds.albumRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        albumList.setLayoutManager(manager);
        int dp_1 = DensityUtil.dp2px(activity, 1.0F);
        // 1 dp dividers between album rows.
        albumList.addItemDecoration(new LinearColorDecoration(dp_1, 869059788, false));
        albumAdapter = new AlbumAdapter(activity, new AlbumAdapter.OnAlbumClickListener() {
            @Override
            public int getTotalCount() {
                // Both callbacks read allPhotos, which is set by onChanged's UI-thread step.
                return allPhotos.size();
            }

            @Override
            public Photo getCoverPhoto() {
                return allPhotos.get(0);
            }

            @Override
            public void onAlbumClick(int position, Album album) {
                // Bucket id -101 opens the camera and -102 the gallery; any other album is
                // selected.
                if (album.getBucketId() == -101L) {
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

        photoGrid = rootView.findViewById(ResourceIds.photoRecyclerView);
        photoGrid.setHasFixedSize(true);
        // No item animator, so frequent check-mark refreshes redraw rows without change
        // animations.
        photoGrid.setItemAnimator(null);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false);
        photoGrid.setLayoutManager(gridLayoutManager);
        photoAdapter = new PhotoAddAdapter(activity, new PhotoAddAdapter.PhotoAddActionListener() {
            @Override
            public void onPhotoClick(int position, Photo photo) {
                if (photo != null) {
                    // Mode 0 appends the photo; any other mode replaces one through insertPhoto.
                    if (photoAdapter.getMode() == 0) {
                        addPhoto(photo);
                    } else {
                        insertPhoto(photo);
                    }
                }
            }

            @Override
            public int getSelectedIndex(Photo photo) {
                return countSelected(photo);
            }

            @Override
            public void onPhotoRemove(int position, Photo photo) {
                removePhoto(photo);
            }

            @Override
            public void onPhotoSelect(Photo photo) {
                // Previews the photo in the editor and hides the tip.
                activity.showEditorImage(photo);
                setHintVisible(false);
            }
        });
        photoGrid.setAdapter(photoAdapter);

        FastScrollView fastScrollView = rootView.findViewById(ResourceIds.fastScrollView);
        fastScrollView.setRecyclerView(photoGrid);
        // Kept so HeightUpdateListener can change the margin on the same params object each frame.
        albumListParams = (FrameLayout.LayoutParams) albumList.getLayoutParams();

        HeightUpdateListener heightUpdateListener = new HeightUpdateListener();

        showAnimator = ValueAnimator.ofInt();
        showAnimator.setDuration(100L);
        showAnimator.addUpdateListener(heightUpdateListener);
        showAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The list becomes visible when the show animation starts, but is hidden only when
                // the hide animation ends, so it stays on screen while sliding away.
                albumList.setVisibility(View.VISIBLE);
                setHintVisible(false);
            }
        });

        hideAnimator = ValueAnimator.ofInt();
        hideAnimator.setDuration(100L);
        hideAnimator.addUpdateListener(heightUpdateListener);
        hideAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                albumList.setVisibility(View.GONE);
                setHintVisible(true);
            }
        });

        hintView = rootView.findViewById(ResourceIds.tipText);
        // Startup order: show the tip, set whether the grid has an add item, then start the first
        // load through onChanged.
        setHintVisible(true);
        refreshPhotoGrid();
        onChanged();
    }

    public void togglePhoto(Photo photo) {
        if (photoAdapter.getMode() == 0) {
            addPhoto(photo);
        } else {
            insertPhoto(photo);
        }
    }

    public void selectPhotoByPath(String path) {
        Photo photo = MediaPathUtils.findPhotoByPath(allPhotos, path);
        if (photo != null) {
            if (photoAdapter.getMode() == 0) {
                addPhoto(photo);
            } else {
                insertPhoto(photo);
            }
        } else {
            ToastUtils.showLongRes(activity, ResourceIds2.photoNotFoundTip);
        }
    }

    public void refreshPhotoGrid() {
        // The grid's add item is shown only when MediaStoreUtils.isAvailable(activity, 1) reports
        // true.
        photoAdapter.setHasAddItem(MediaStoreUtils.isAvailable(activity, 1));
    }

    public void insertPhoto(Photo photo) {
        if (this.freeStyleView.isDirty()) {
            return;
        }
        if (NavigationBinder.checkPhoto(activity, photo)) {
            // Replaces a photo in the layout instead of appending, so the 9-photo limit is not
            // checked here.
            freeStyleView.replacePhoto(new PhotoCropSession(activity, photo));
            photoAdapter.notifyCheckChanged();
        }
    }

    // Refreshes the check marks; not a BasePanel hook.
    public void refreshPhotos() {
        photoAdapter.notifyCheckChanged();
    }

    public void setAdapterPosition(int position) {
        photoAdapter.setMode(position);
    }

    public void selectAlbum(Album album) {
        hideAlbumList();
        // Re-selecting the current album only closes the list; a new album triggers a load and
        // scrolls the grid back to the top.
        if (currentAlbum != album) {
            currentAlbum = album;
            loadAlbumPhotos();
            photoGrid.scrollToPosition(0);
        }
    }

    @Override
    public void onChanged() {
        // Reloads everything on media changes and at startup, remembering which album was current
        // when the load began.
        final Album requested = currentAlbum;
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<Photo> loadedAll = PhotoEditorLauncher.getConfig().getAlbumProvider().getAllPhotos();
                final List<Album> loadedAlbums = PhotoEditorLauncher.getConfig().getAlbumProvider().getAlbums();
                Album album = requested;
                // If the requested album has disappeared, or none was set, the first loaded album
                // is used; with no albums the target stays null.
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
                        allPhotos = loadedAll;
                        albums = loadedAlbums;
                        albumAdapter.setAlbums(albums);
                        // allPhotos and the album list are always refreshed, but the album choice
                        // is applied only if the user has not switched albums meanwhile.
                        if (currentAlbum != requested) {
                            return;
                        }
                        currentAlbum = target;
                        albumPhotos = loadedAlbumPhotos;
                        albumTitle.setText(currentAlbum == null ? "" : currentAlbum.getBucketDisplayName());
                        // A null album empties the grid; the all-photos bucket -100 shows
                        // allPhotos, otherwise the album's own list.
                        photoAdapter.setPhotos(currentAlbum == null ? null : currentAlbum.getBucketId() == -100L ? allPhotos : albumPhotos);
                    }
                });
            }
        });
    }

    @Override
    public int getPanelHeight() {
        // Panel height is 40% of the screen, e.g. 2000 px gives 800 px.
        return (int) (ScreenUtils.getScreenHeight(activity) * 0.4F);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.freestylePhotoPanel;
    }

    @Override
    public void onPanelShown() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.albumSelector) {
            if (albumTitle.isSelected()) {
                hideAlbumList();
            } else {
                showAlbumList();
            }
        } else if (id == ResourceIds.closeButton) {
            activity.dismissCurrentPanel();
        }
    }

    // Own flag; not a BasePanel hook.
    public boolean isCancelable() {
        return true;
    }

    private class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // A larger bottom margin shortens the visible list, so animating it between the grid
            // height and 0 hides or reveals the list.
            albumListParams.bottomMargin = (int) animation.getAnimatedValue();
            albumList.setLayoutParams(albumListParams);
        }
    }
}
