/*
 * Lets the user pick device photos for a template. An album list slides over a four-column photo
 * grid, and tapping a photo adds it to the template view, or replaces the current photo when the
 * adapter is in mode 2. Album and photo lists are loaded off the UI thread through the configured
 * album provider and applied on the UI thread. There, currentAlbum decides whether a result still
 * belongs to the selected album. onChanged reloads all photos, the albums and the current album's
 * photos, falling back to the first album when the current one is gone. selectAlbum reloads one
 * bucket. Bucket id -100 is the all-photos album, which reuses allPhotos instead of fetching
 * again.
 */
package photoeditor.template.panel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photoeditor.bridge.PhotoEditorLauncher;
import app.catalog.EditorManager;
import app.catalog.ImagePicker;
import app.catalog.NavigationBinder;
import app.panel.BasePanel;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import resources.ResourceStrings;
import util.AnimatorStateListener;
import app.util2.DensityUtil;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;
import com.prisario.photoeditor.activity.TemplateActivity;
import com.prisario.photoeditor.adapter.AlbumAdapter;
import com.prisario.photoeditor.adapter.PhotoAddAdapter;
import com.prisario.photoeditor.entity.Album;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.entity.TemplatePhoto;
import com.prisario.photoeditor.view.template.TemplateViewGroup;
import com.welmerix.common.view.recycler.FastScrollView;
import com.welmerix.common.view.recycler.decoration.LinearColorDecoration;
import media.scan.MediaChangeListener;
import media.scan.MediaPathUtils;
import app.media.MediaStoreUtils;
import threadpool.ProxyThreadPools;

import java.util.List;

public class TemplatePhotoPanel extends BasePanel implements MediaChangeListener, View.OnClickListener {
    private TemplateActivity activity;
    private TemplateViewGroup templateView;
    private AppCompatTextView titleView;
    private RecyclerView albumRecycler;
    private RecyclerView photoRecycler;
    private PhotoAddAdapter photoAdapter;
    private AlbumAdapter albumAdapter;
    private TextView emptyHintView;
    /**
     * Both animators share one update listener that writes the animated value into the album
     * list's bottom margin.
     */
    private ValueAnimator collapseAnimator;
    private ValueAnimator expandAnimator;
    /**
     * Captured once and mutated on each animation frame instead of being recreated.
     */
    private FrameLayout.LayoutParams albumListParams;
    private List<Album> albums;
    /**
     * Set only by onChanged's UI step; bucketPhotos holds the current album's photos, which stays
     * null for the all-photos bucket.
     */
    private List<Photo> allPhotos;
    private List<Photo> bucketPhotos;
    /**
     * Null until onChanged applies its first result, or when the provider returns no albums.
     */
    private Album currentAlbum;

    public TemplatePhotoPanel(TemplateActivity activity, TemplateViewGroup templateView) {
        super(activity);
        this.activity = activity;
        this.templateView = templateView;
        initViews();
    }

    public void initViews() {
        rootView.findViewById(ResourceIds.albumToggle).setOnClickListener(this);
        rootView.findViewById(ResourceIds.backButton).setOnClickListener(this);
        titleView = rootView.findViewById(ResourceIds.albumTitle);

        albumRecycler = rootView.findViewById(ResourceIds.albumList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        albumRecycler.setLayoutManager(linearLayoutManager);
        albumRecycler.addItemDecoration(new LinearColorDecoration(DensityUtil.dp2px(activity, 1), 0x33CCCCCC, false));
        albumAdapter = new AlbumAdapter(activity, new AlbumAdapter.OnAlbumClickListener() {
            @Override
            public int getAllPhotoCount() {
                // onChanged assigns allPhotos before it calls setAlbums, so the adapter has albums
                // to draw only after this list exists.
                return allPhotos.size();
            }

            @Override
            public Photo getFirstPhoto() {
                return allPhotos.get(0);
            }

            @Override
            public void onAlbumClick(int position, Album album) {
                // -101 and -102 are special entries that open an external picker instead of a bucket
                if (album.getBucketId() == -101) {
                    ImagePicker.openGallery(activity);
                    hideAlbumList();
                } else if (album.getBucketId() == -102) {
                    ImagePicker.openFilePicker(activity);
                    hideAlbumList();
                } else {
                    selectAlbum(album);
                }
            }
        });
        albumRecycler.setAdapter(albumAdapter);

        photoRecycler = rootView.findViewById(ResourceIds.photoList);
        photoRecycler.setHasFixedSize(true);
        photoRecycler.setItemAnimator(null);
        // Photos are laid out in four columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false);
        photoRecycler.setLayoutManager(gridLayoutManager);
        photoAdapter = new PhotoAddAdapter(activity, new PhotoAddAdapter.PhotoAddActionListener() {
            @Override
            public void onItemClick(int position, Photo photo) {
                // A null photo is ignored; otherwise mode 2 replaces the current template photo
                // and any other mode adds a new one.
                if (photo != null) {
                    if (photoAdapter.getMode() == 2) {
                        replacePhoto(photo);
                    } else {
                        addPhoto(photo);
                    }
                }
            }

            @Override
            public int getSelectedCount(Photo photo) {
                // The same photo can appear in the template more than once, so the grid shows a
                // count instead of a checked flag.
                return countSelected(photo);
            }

            @Override
            public void onItemLongClick(int position, Photo photo) {

            }

            @Override
            public void onPreviewClick(Photo photo) {
                activity.previewPhoto(photo);
                // The hint is hidden while a photo is being previewed.
                setHintVisible(false);
            }
        });
        photoRecycler.setAdapter(photoAdapter);
        FastScrollView fastScrollView = rootView.findViewById(ResourceIds.fastScroll);
        fastScrollView.setRecyclerView(photoRecycler);

        albumListParams = (FrameLayout.LayoutParams) albumRecycler.getLayoutParams();
        MarginUpdateListener marginUpdateListener = new MarginUpdateListener();
        // Both animators are created without values, because showAlbumList and hideAlbumList set
        // the range from the grid's height before each start.
        expandAnimator = ValueAnimator.ofInt();
        expandAnimator.setDuration(100);
        expandAnimator.addUpdateListener(marginUpdateListener);
        expandAnimator.addListener(new AnimatorStateListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The list is made visible at the start of the expand so it is drawn while it
                // slides in. The collapse hides it only at the end.
                albumRecycler.setVisibility(View.VISIBLE);
                setHintVisible(false);
            }
        });
        collapseAnimator = ValueAnimator.ofInt();
        collapseAnimator.setDuration(100);
        collapseAnimator.addUpdateListener(marginUpdateListener);
        collapseAnimator.addListener(new AnimatorStateListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                albumRecycler.setVisibility(View.GONE);
                setHintVisible(true);
            }
        });
        emptyHintView = rootView.findViewById(ResourceIds.tipText);
        setHintVisible(true);
        // The add item is set up first, then the first full load of photos and albums starts.
        refreshPhotos();
        onChanged();
    }

    public void onPhotoClicked(Photo photo) {
        // mode 2 replaces the current photo instead of adding a new one
        if (photoAdapter.getMode() == 2) {
            replacePhoto(photo);
        } else {
            addPhoto(photo);
        }
    }

    public void selectPhotoByPath(String path) {
        // Only allPhotos is searched, so a path outside the loaded library shows the not-found
        // toast.
        Photo photo = MediaPathUtils.findPhotoByPath(allPhotos, path);
        if (photo != null) {
            if (photoAdapter.getMode() == 2) {
                replacePhoto(photo);
            } else {
                addPhoto(photo);
            }
        } else {
            ToastUtils.show(activity, ResourceStrings.photoNotFound);
        }
    }

    public void refreshPhotos() {
        photoAdapter.setHasAddItem(MediaStoreUtils.isAvailable(activity, 1));
    }

    public void addPhoto(Photo photo) {
        // Nothing happens if NavigationBinder refuses the photo. On success, the grid's selection
        // counts are refreshed.
        if (NavigationBinder.canUsePhoto(activity, photo)) {
            templateView.addPhoto(new TemplatePhoto(activity, photo));
            photoAdapter.notifyCheckChanged();
        }
    }

    public void replacePhoto(Photo photo) {
        if (NavigationBinder.canUsePhoto(activity, photo)) {
            templateView.replacePhoto(new TemplatePhoto(activity, photo));
            photoAdapter.notifyCheckChanged();
        }
    }

    public void selectAlbum(Album album) {
        // The list is hidden even when the same album is tapped again, but then nothing is
        // reloaded.
        hideAlbumList();
        if (currentAlbum == album) {
            return;
        }
        currentAlbum = album;
        loadBucketPhotos();
        // The grid returns to the top, because the new album's list replaces the old one.
        photoRecycler.scrollToPosition(0);
    }

    private void loadBucketPhotos() {
        // The album is captured at call time, so the background load and the later check both
        // refer to the album that was chosen for this load.
        final Album album = currentAlbum;
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<Photo> loaded = null;
                // bucket -100 holds all photos, which are already loaded
                if (null != album && album.getBucketId() != -100) {
                    loaded = PhotoEditorLauncher.getConfig().getAlbumProvider().getPhotosInAlbum(album);
                }
                final List<Photo> photos = loaded;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A load for an album that is no longer the current one is dropped, so a
                        // newer selection made in the meantime wins.
                        if (album != currentAlbum) {
                            return;
                        }
                        // For bucket -100, photos is null, and the grid shows allPhotos instead.
                        bucketPhotos = photos;
                        titleView.setText(currentAlbum.getBucketDisplayName());
                        photoAdapter.setPhotos(currentAlbum.getBucketId() == -100 ? allPhotos : bucketPhotos);
                    }
                });
            }
        });
    }

    @Override
    public void onChanged() {
        // The selection at call time, compared on the UI thread to detect a newer selection.
        final Album requested = currentAlbum;
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<Photo> loadedAll = PhotoEditorLauncher.getConfig().getAlbumProvider().getAllPhotos();
                final List<Album> loadedAlbums = PhotoEditorLauncher.getConfig().getAlbumProvider().getAlbums();
                Album album = requested;
                // An album the provider no longer lists, compared by equals, is dropped. For
                // example, if the current album was deleted, the first listed album takes its
                // place. If no albums exist, album stays null and the grid is cleared.
                if (null != album && !loadedAlbums.contains(album)) {
                    album = null;
                }
                if (null == album && loadedAlbums.size() > 0) {
                    album = loadedAlbums.get(0);
                }
                List<Photo> loaded = null;
                if (null != album && album.getBucketId() != -100) {
                    loaded = PhotoEditorLauncher.getConfig().getAlbumProvider().getPhotosInAlbum(album);
                }
                final Album target = album;
                final List<Photo> loadedBucketPhotos = loaded;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The shared lists and the album adapter are always updated, even when the
                        // selection result below is discarded.
                        allPhotos = loadedAll;
                        albums = loadedAlbums;
                        albumAdapter.setAlbums(albums);
                        // An album picked while this ran keeps its own load.
                        if (currentAlbum != requested) {
                            return;
                        }
                        currentAlbum = target;
                        bucketPhotos = loadedBucketPhotos;
                        // With no album, the title is blanked and the grid gets null.
                        titleView.setText(null == currentAlbum ? "" : currentAlbum.getBucketDisplayName());
                        photoAdapter.setPhotos(currentAlbum == null ? null : (currentAlbum.getBucketId() == -100 ? allPhotos : bucketPhotos));
                    }
                });
            }
        });
    }

    @Override
    public int getPanelHeight() {
        // 40% of the screen height; for example, a 2000 px screen gives 800 px.
        return (int) (0.4f * ScreenUtils.getScreenHeight(activity));
    }

    public void selectPosition(int position) {
        photoAdapter.setSelectPosition(position);
    }

    private int countSelected(Photo photo) {
        int count = 0;
        // Counts every equal entry in the activity's selected photos, so a photo used twice
        // returns 2.
        for (Photo item : activity.getSelectedPhotos()) {
            if (item.equals(photo)) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.templatePhotoPanel;
    }

    @Override
    public void onPanelHidden() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.albumToggle) {
            // The title's selected state doubles as the record of whether the album list is open.
            if (titleView.isSelected()) {
                hideAlbumList();
            } else {
                showAlbumList();
            }
        } else if (id == ResourceIds.backButton) {
            activity.onBackPressed();
        }
    }

    private void showAlbumList() {
        // The opposite animation is cancelled first so two animators never write the margin at
        // once. The margin then shrinks from the grid's height to 0 over 100 ms; for example, 900
        // px down to 0.
        collapseAnimator.cancel();
        expandAnimator.setIntValues(photoRecycler.getHeight(), 0);
        expandAnimator.start();
        titleView.setSelected(true);
    }

    private void hideAlbumList() {
        expandAnimator.cancel();
        // The bottom margin grows from 0 to the grid's height, pushing the list away before it is
        // set to GONE at the end.
        collapseAnimator.setIntValues(0, photoRecycler.getHeight());
        collapseAnimator.start();
        titleView.setSelected(false);
    }

    @Override
    public void onPanelShown() {
        // Check marks are refreshed each time the panel is shown. In mode 2, the template view is
        // also told to show its replace state.
        photoAdapter.notifyCheckChanged();
        if (photoAdapter.getMode() == 2) {
            templateView.showReplaceState();
        }
    }

    private void setHintVisible(boolean visible) {
        // If tips are disabled, the hint stays hidden whatever value is requested.
        if (!EditorManager.getInstance().isTipEnabled()) {
            emptyHintView.setVisibility(View.GONE);
        } else {
            emptyHintView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private class MarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            albumListParams.bottomMargin = (int) animation.getAnimatedValue();
            // Setting the layout params again makes the list re-lay out with the new margin.
            albumRecycler.setLayoutParams(albumListParams);
        }
    }

}
