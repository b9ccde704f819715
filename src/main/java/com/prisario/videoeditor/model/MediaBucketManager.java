/*
 * Holds process-wide media-picker data behind a lazily built singleton: folder lists for all
 * media, images and videos, a flat list of scanned entities, and a list of selected items. Scan
 * results arrive through mergeSets, which folds new folders into the existing lists, and through
 * updateMediaEntities, which replaces the entity list, re-sorts it by the saved music sort
 * settings and posts an ExitEvent on AppBus. Getters hand out the live lists, so callers see later
 * merges and sorts. mergeSets, sortEntities, updateMediaEntities, clear, reset and getMediaSets
 * lock on the instance; countInBucket does not.
 */
package com.prisario.videoeditor.model;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.ExitEvent;
import com.prisario.videoeditor.entity.MediaEntity;
import com.prisario.videoeditor.entity.MediaSet;
import com.prisario.videoeditor.entity.MediaShowType;
import com.prisario.videoeditor.entity.MediaSortType;
import com.prisario.videoeditor.entity.MusicSortType;
import com.prisario.videoeditor.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaBucketManager {
    private int sortIndex = 0;
    private boolean loading;
    /**
     * Folder lists indexed by type 0, 1 and 2 in buildSummary and getMediaSets: all media, images
     * only, videos only.
     */
    private List<MediaSet> allSets = new ArrayList<>();
    private List<MediaSet> imageSets = new ArrayList<>();
    private List<MediaSet> videoSets = new ArrayList<>();
    private List<MediaEntity> mediaEntities = new ArrayList<>();
    /**
     * Final and only emptied by reset; callers add to it through getSelectedItems.
     */
    private final List<MediaEntity> selectedItems = new ArrayList<>();
    private MediaSortType sortType = MediaSortType.SORT_DATE;
    private MediaShowType showType = MediaShowType.GRID;
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile MediaBucketManager instance;

    /**
     * The unlocked first check skips synchronization once the instance exists; the second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static MediaBucketManager getInstance() {
        if (instance == null) {
            synchronized (MediaBucketManager.class) {
                if (instance == null) {
                    instance = new MediaBucketManager();
                }
            }
        }
        return instance;
    }

    /**
     * Not synchronized itself; clear and reset call it while holding the instance lock.
     */
    public void clearSets() {
        allSets.clear();
        imageSets.clear();
        videoSets.clear();
    }

    /**
     * Builds a synthetic "all folders" entry for type 0, 1 or 2, marked with bucketId -1. For
     * example, sets with counts 3 and 5 give count 8 and take the first set's cover.
     */
    public MediaSet buildSummary(int type) {
        MediaSet mediaSet = new MediaSet();
        mediaSet.bucketId = -1;
        List<MediaSet> sets = null;
        switch (type) {
            case 0: {
                sets = allSets;
                break;
            }
            case 1: {
                sets = imageSets;
                break;
            }
            case 2: {
                sets = videoSets;
                break;
            }
        }
        int sumCount = 0;
        for (MediaSet set : sets) {
            sumCount += set.count;
        }
        // A zero total covers the empty list, so get(0) is only reached when at least one set has
        // items.
        if (sumCount != 0) {
            mediaSet.setCoverpath((sets.get(0).getCoverpath()));
        }
        mediaSet.setCount((sumCount));
        return mediaSet;
    }

    // Keeps the common prefix of dest and appends entries of src not yet present.
    private void mergeMediaSets(List<MediaSet> dest, List<MediaSet> src) {
        // A null source only logs and leaves dest as it was.
        if (src == null) {
            LogUtil.e("ContentDataLoadTask", "mediaSetSynch, dataloads是空的，可能有崩溃");
            return;
        }

        if (src.isEmpty()) {
            return;
        }

        int i;
        // Finds how far dest and src agree position by position, using MediaSet.equals.
        for (i = 0; i < dest.size() && i < src.size(); i++) {
            if (!dest.get(i).equals(src.get(i))) {
                break;
            }
        }
        // Every src entry already sits at the same index in dest, so nothing is added. Any extra
        // entries at the end of dest are kept.
        if (i == src.size()) {
            return;
        }

        // dest is a prefix of src, so the remaining tail is appended in order.
        if (i == dest.size()) {
            dest.addAll(src.subList(i, src.size()));
            return;
        }

        // After a divergence, each remaining src entry is appended only if dest lacks it. For
        // example, dest [A,B,C] and src [A,D,B] stop at index 1, then D is added and B skipped,
        // giving [A,B,C,D].
        for (; i < src.size(); i++) {
            MediaSet mediaSet = src.get(i);
            if (!dest.contains(mediaSet)) {
                dest.add(mediaSet);
            }
        }
    }

    /**
     * With ascending true, i is -1, so a longer first entry returns 1 and sorts after the shorter
     * one, giving shortest first. With false the signs flip and the longest comes first.
     */
    private void sortByDuration(final boolean ascending) {
        Collections.sort(mediaEntities, new Comparator<MediaEntity>() {
            @Override
            public int compare(MediaEntity mediaEntity1, MediaEntity mediaEntity2) {
                int i = ascending ? -1 : 1;
                if (mediaEntity1.duration > mediaEntity2.duration) {
                    return -1 * i;
                } else if (mediaEntity1.duration < mediaEntity2.duration) {
                    return i;
                }
                return 0;
            }
        });
    }

    /**
     * With ascending true, i is -1, so the entry with the smaller pinyinChar returns 1 and is
     * placed after the other. With false, the smaller pinyinChar comes first.
     */
    private void sortByName(final boolean ascending) {
        Collections.sort(mediaEntities, new Comparator<MediaEntity>() {
            @Override
            public int compare(MediaEntity e1, MediaEntity e2) {
                int i = ascending ? -1 : 1;
                if (e1.pinyinChar < e2.pinyinChar) {
                    return i * -1;
                } else if (e1.pinyinChar > e2.pinyinChar) {
                    return i;
                }
                return 0;
            }
        });
    }

    /**
     * Same sign scheme as sortByDuration: with ascending true the older dateModify comes first,
     * and with false the newest comes first.
     */
    private void sortByDate(final boolean ascending) {
        Collections.sort(mediaEntities, new Comparator<MediaEntity>() {
            @Override
            public int compare(MediaEntity e1, MediaEntity e2) {
                int i = ascending ? -1 : 1;
                if (e1.dateModify > e2.dateModify) {
                    return -1 * i;
                } else if (e1.dateModify < e2.dateModify) {
                    return i;
                }
                return 0;
            }
        });
    }

    public List<MediaEntity> getMediaEntities() {
        return mediaEntities;
    }

    /**
     * The lock only covers picking the list reference; the returned list is the live one. Any type
     * other than 0, 1 or 2 gets null.
     */
    public List<MediaSet> getMediaSets(int type) {
        synchronized (this) {
            switch (type) {
                case 0:
                    return allSets;
                case 1:
                    return imageSets;
                case 2:
                    return videoSets;
            }
        }
        return null;
    }

    public List<MediaSet> getAllSets() {
        return allSets;
    }

    /**
     * Reads the saved sort choice ("music_sort", default 0) and direction ("music_re_sort",
     * default false) and applies them to the entity list.
     */
    public void reapplySort() {
        MusicSortType type = MusicSortType
                .getMusicSortType(SharedPreferencesUtil.getInt("music_sort", 0));
        sortEntities(type, SharedPreferencesUtil.getBoolean("music_re_sort", false));
    }

    /**
     * Empty input, as ArrayUtils.isEmpty judges it, keeps the old list and skips sorting, but the
     * ExitEvent is posted in every case. The nested sortEntities call re-enters the same lock,
     * which Java monitors allow.
     */
    public synchronized void updateMediaEntities(List<MediaEntity> entities) {
        if (!ArrayUtils.isEmpty(entities)) {
            mediaEntities.clear();
            this.mediaEntities.addAll(entities);
            reapplySort();
        }
        AppBus.getInstance().post(new ExitEvent());
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * All three merges run under one lock, so getMediaSets cannot hand out a list in the middle of
     * a merge.
     */
    public void mergeSets(List<MediaSet> newAll, List<MediaSet> newImages, List<MediaSet> newVideos) {
        synchronized (this) {
            mergeMediaSets(allSets, newAll);
            mergeMediaSets(imageSets, newImages);
            mergeMediaSets(videoSets, newVideos);
        }
    }

    public void setDisplayOptions(MediaSortType type, MediaShowType showType) {
        this.sortType = type;
        this.showType = showType;
    }

    /**
     * An empty entity list returns at once. A sort type without a case below leaves the current
     * order unchanged.
     */
    public synchronized void sortEntities(MusicSortType sortType, boolean ascending) {
        if (ArrayUtils.isEmpty(mediaEntities)) {
            return;
        }
        switch (sortType) {
            case SORT_NAME:
                sortByName(ascending);
                break;
            case SORT_DATE:
                sortByDate(ascending);
                break;
            case SORT_DURATION:
                sortByDuration(ascending);
                break;
        }
    }

    /**
     * Only allSets is updated; the image and video lists keep their counts.
     */
    public void countInBucket(int bucketId, boolean isPhoto) {
        incrementCount(allSets, bucketId, isPhoto);
    }

    /**
     * Bumps the total and either the photo or the video count of the first set with this bucketId,
     * then stops. An unknown bucketId changes nothing.
     */
    private void incrementCount(List<MediaSet> list, int bucketId, boolean isPhoto) {
        for (MediaSet set : list) {
            if (set.bucketId != bucketId) {
                continue;
            }
            set.count++;
            if (isPhoto) {
                set.photoCount++;
            } else {
                set.videoCount++;
            }
            break;
        }
    }

    /**
     * Like the aliases below, this forwards unchanged, so it shares the target's locking and
     * live-list behaviour.
     */
    public List<MediaSet> getAllMediaSets() {
        return getAllSets();
    }

    public List<MediaSet> getCurrentMediaSets(int type) {
        return getMediaSets(type);
    }

    // The scanned music list (AsyncMediaScanTask with scanMusic) is the entity list.
    public List<MediaEntity> getMusicEntities() {
        return getMediaEntities();
    }

    public void sortMusic(MusicSortType sortType, boolean ascending) {
        sortEntities(sortType, ascending);
    }

    public void setSort(MusicSortType sortType, boolean ascending) {
        sortEntities(sortType, ascending);
    }

    public void setSortType(MusicSortType sortType, boolean ascending) {
        sortEntities(sortType, ascending);
    }

    public void refreshBucket(int bucketId, boolean isPhoto) {
        countInBucket(bucketId, isPhoto);
    }

    public List<MediaEntity> getSelectedItems() {
        return selectedItems;
    }

    // Drops the folders so the next picker load scans again.
    public void clear() {
        synchronized (this) {
            clearSets();
        }
    }

    /**
     * Unlike clear, this also empties the entity list and the selections.
     */
    public synchronized void reset() {
        clearSets();
        mediaEntities.clear();
        selectedItems.clear();
    }
}
