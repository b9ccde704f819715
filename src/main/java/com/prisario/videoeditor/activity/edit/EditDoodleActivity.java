/*
 * Hosts the doodle editing screen: a video preview with a sticker overlay on top and a timeline
 * strip below, where each doodle owns a time rectangle. Tapping add captures the current frame and
 * opens EditAddDoodleActivity; the returned bitmap becomes a new sticker, a new 3000 ms rect and a
 * new DoodleItem, appended so that one index addresses the same doodle in the sticker list, the
 * timeline rects and doodleItems. Scrolling the timeline hides or shows stickers by index, and a
 * bottom sheet edits a rect's start and end through checkTimeRange. On save, saveDoodles writes
 * each doodle's file, transform and interval into MediaDataRepository and persists a per-project
 * list of BitmapStickerItemInfo in SharedPreferences, which setBitmapDoodleDatas later replays as
 * hidden stickers. Setup runs in a fixed order: initView wires clicks, onPreviewLayout sizes the
 * overlay once and adds icons, and preview listeners follow 300 ms later.
 */
package com.prisario.videoeditor.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import config.AppConfig;

import com.prisario.mediasdk.common.utils.FileUtils;
import com.prisario.mediasdk.common.utils.MediaViewUtil;
import com.prisario.mediasdk.module.entity.AudioMediaItem;
import com.prisario.mediasdk.module.entity.DoodleItem;
import com.prisario.mediasdk.module.entity.DurationInterval;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.WaterMarkType;
import com.prisario.mediasdk.module.playControl.MediaConfig;
import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.base.ViewBindingActivity;
import com.prisario.videoeditor.databinding.ActivityDoodleLayoutBinding;
import com.prisario.videoeditor.entity.BitmapStickerItemInfo;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.fragment.SetTimeBottomSheet;
import com.prisario.videoeditor.utils.DialogUtils;
import com.prisario.videoeditor.utils.VideoEditorUtils;
import com.prisario.videoeditor.utils.LogUtils;
import com.prisario.videoeditor.utils.PathUtils;
import com.prisario.videoeditor.utils.SharedPreferencesUtil;
import com.prisario.videoeditor.utils.TimeFormatUtils;
import com.prisario.videoeditor.view.recyclerview.MyPlayPreviewView;
import com.prisario.videoeditor.view.sticker.DeleteIconAction;
import com.prisario.videoeditor.view.sticker.DrawableSticker;
import com.prisario.videoeditor.view.sticker.FlipIconAction;
import com.prisario.videoeditor.view.sticker.Sticker;
import com.prisario.videoeditor.view.sticker.StickerDoodleUtilsKt;
import com.prisario.videoeditor.view.sticker.StickerEvents;
import com.prisario.videoeditor.view.sticker.StickerGestureAdapter;
import com.prisario.videoeditor.view.sticker.StickerIcon;
import com.prisario.videoeditor.view.sticker.StickerView;

import app.util2.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import media.preview.MediaPreviewHelper;

import photo.to.video.music.slideshow.R;

public class EditDoodleActivity extends ViewBindingActivity<ActivityDoodleLayoutBinding> implements MediaPreviewView.MediaPreviewCallback, MediaPreviewView.ScreenshotCallback, View.OnClickListener, View.OnFocusChangeListener, StickerView.StickerViewListener, SetTimeBottomSheet.SetTimePopupActivity {
    /**
     * Playback configuration taken from the intent or from the restored bundle; loadData attaches
     * the repository's background copy to it before it reaches the preview.
     */
    private MediaConfig mediaConfig;
    private Handler handler = new Handler();
    private List<MediaItem> mediaItems;
    /**
     * Character doodles followed by sticker doodles from the repository, handed together to the
     * preview as its doodle source.
     */
    private List<DoodleItem> doodleList = new ArrayList<>();

    /**
     * List taken from the sticker view; index i matches timeline rect i and doodleItems entry i.
     * It is reassigned after every add or replay so it tracks the view's current list.
     */
    private List<Sticker> stickers;
    /**
     * DoodleItems of the doodle type; new captures are appended in onActivityResult and entries
     * are removed by sticker index in removeDoodle.
     */
    private List<DoodleItem> doodleItems;
    /**
     * Results of the last checkTimeRange parse, in milliseconds; confirmTime reads them right
     * after a successful check.
     */
    private long startMillis, endMillis;
    private long totalDuration;
    /**
     * Index of the timeline rect currently scrolled onto, or -1 when none; the set-time sheet
     * reads and writes that rect.
     */
    private int selectedPosition = -1;
    /**
     * Holds the preview start time before an edge adjustment, or the playback position after a
     * pause; checkTimeRange compares its formatted text against the edited field.
     */
    private long cachedStartTime;
    /**
     * Set by any edit; decides whether back and save show the draft dialog or simply finish with
     * RESULT_OK.
     */
    private boolean hasChanges = false;
    private List<AudioMediaItem> audioItems;
    /**
     * Guards onPreviewLayout so sizing, icons and listeners are set up only once.
     */
    private boolean sizeApplied = false;
    /**
     * The sheet calls back into this activity through getInitialTimes, adjustTopTime,
     * adjustBottomTime and confirmTime.
     */
    SetTimeBottomSheet setTimeSheet;
    private MediaViewUtil mediaViewUtil = new MediaViewUtil();
    /**
     * Stays true while the repository has no doodle items; in that case saved sticker infos are
     * not read back and an empty list is used.
     */
    private boolean useEmptyInfos = true;
    /**
     * Mirrors the last scroll-to-rect state so that a later pause can reveal the time line button.
     */
    private boolean recScrolling;

    /**
     * Persisted transform and interval per doodle; replayed on load and rebuilt from scratch in
     * saveDoodles.
     */
    private List<BitmapStickerItemInfo> stickerInfos;

    private DrawableSticker currentSticker;
    /**
     * Center of the sticker view, set in onSizeChanged; being static, it is shared by all
     * instances of the activity. Saved translations are measured from this point.
     */
    private static float centerX;
    private static float centerY;

    /**
     * Snapshots a sticker into a BitmapStickerItemInfo: rotation, scale, flip state, and its
     * center as an offset from the view center, together with the given interval and file path,
     * then appends it to stickerInfos.
     */
    private void addStickerInfo( DrawableSticker sticker,long startTime,long endTime,String path ) {
        BitmapStickerItemInfo bitmapStickerItemInfo = new BitmapStickerItemInfo( startTime,
                endTime );
        bitmapStickerItemInfo.setDegree( sticker.getCurrentAngle() );
        bitmapStickerItemInfo.setTranslateX( calculateTranslateX( sticker ) );
        bitmapStickerItemInfo.setScale( sticker.getCurrentScale() );
        bitmapStickerItemInfo.setTranslateY( calculateTranslateY( sticker ) );
        bitmapStickerItemInfo.setPath( path );
        bitmapStickerItemInfo.setFlipState( sticker.getFlipState() );
        stickerInfos.add( bitmapStickerItemInfo );
    }

    /**
     * Inserts the bitmap as a sticker at position 1 of the view and refreshes the stickers
     * reference, so its index lines up with the rect and DoodleItem appended in onActivityResult.
     */
    private void addBitmapSticker( Bitmap bitmap ) {
        currentSticker = new DrawableSticker( bitmap );
        binding.stickerView.insertSticker( currentSticker, 1, false );
        stickers = binding.stickerView.getStickers();
        hasChanges = true;
    }

    /**
     * Offset of the sticker center from the view center on X; a sticker centered at 700 in a
     * 1080-wide view (centerX 540) gives 160. setBitmapDoodleDatas later passes this value back to
     * translateSticker.
     */
    private float calculateTranslateX( Sticker sticker ) {
        PointF point = binding.stickerView.getStickerCenter( sticker );
        LogUtils.debug( "caculateTranslateX","caculateTranslateX=="+point.x+", base X=="+centerX );
        return point.x - centerX;
    }

    private float calculateTranslateY( Sticker sticker ) {
        PointF point = binding.stickerView.getStickerCenter( sticker );
        LogUtils.debug( "caculateTranslateX","caculateTranslateX=="+point.y );

        return point.y - centerY;
    }

    /**
     * Builds the delete, drag-control and flip icons with a 15 px radius and second arguments 0, 3
     * and 2, registers them, and keeps stickers movable but inside the view bounds. The listener
     * callbacks mark edits, map a tapped sticker to its rect by list index and route deletion
     * through removeDoodle.
     */
    private void setupStickerIcons() {
        StickerIcon deleteIcon = new StickerIcon( ContextCompat.getDrawable( this, R.drawable.ic_ctl_delete ), 0 );
        deleteIcon.setIconRadius( 15 );
        deleteIcon.setIconEvent( new DeleteIconAction() );
        StickerIcon topIcon = new StickerIcon( ContextCompat.getDrawable( this, R.drawable.vector_control ), 3 );
        topIcon.setIconRadius( 15 );
        topIcon.setIconEvent( new StickerGestureAdapter() );
        StickerIcon flipIcon = new StickerIcon( ContextCompat.getDrawable( this, R.drawable.vector_vm_flip ), 2 );
        flipIcon.setIconRadius( 15 );
        flipIcon.setIconEvent( new FlipIconAction() );

        binding.stickerView.setIcons( Arrays.asList( topIcon, flipIcon, deleteIcon ) );
        binding.stickerView.setBackgroundColor( Color.TRANSPARENT );
        binding.stickerView.setLockedMode( false );
        binding.stickerView.setBoundsLimited( true );
        binding.stickerView.setStickerActionListener( new StickerView.StickerActionListener() {
            @Override
            public void onStickerMoved( @NonNull Sticker sticker ) {

                hasChanges = true;
            }

            @Override
            public void onStickerScaled( @NonNull Sticker sticker ) {

                hasChanges = true;
            }

            @Override
            public void onStickerClicked( @NonNull Sticker sticker ) {

                // A tapped sticker selects the rect with the same index and pauses playback so
                // that rect can be edited.
                int index = stickers.indexOf( sticker );
                binding.preview.setSelectedRect( index, true );
                binding.doodleMediaPreview.pause();
                binding.previewPlay.setVisibility( View.VISIBLE );
            }

            @Override
            public void onStickerTouched( @NonNull Sticker sticker ) {

            }

            @Override
            public void onStickerDeleted( @NonNull Sticker sticker ) {

                removeDoodle( sticker );
            }

            @Override
            public void onStickerReleased( @NonNull Sticker sticker ) {

            }

            @Override
            public void onStickerFlipped( @NonNull Sticker sticker ) {

                hasChanges = true;

            }

            @Override
            public void onStickerSelected( @NonNull Sticker sticker ) {

            }

            @Override
            public void onStickerDoubleTapped( Sticker sticker ) {

                // Inside this anonymous class, this refers to the listener instance, not the
                // activity.
                StickerEvents.bindSticker(this, sticker);
            }
        } );
    }

    /**
     * Starts thumbnail and per-second frame loading for the timeline, then wires the seek, add and
     * scroll listeners. Finally it caches totalDuration, which checkTimeRange compares against,
     * and moves both preview and timeline to the configured start position.
     */
    private void setupPreviewListeners() {
        mediaViewUtil.loadThumbnail( mediaItems, binding.doodleMediaPreview.getCurrentMediaItem(),
                binding.doodleMediaPreview.getTotalTime(), new DoodleThumbListener( this ) );
        mediaViewUtil.loadSecondFrames( mediaItems, binding.doodleMediaPreview.getTotalTime(),
                new DoodleFrameListener( this ) );
        binding.preview.setOnSeekToProgressListener( new MyPlayPreviewView.SeekToProgressListener() {
            @Override
            public void onSeekStart() {

                binding.doodleMediaPreview.pause();
                binding.previewPlay.setVisibility( View.VISIBLE );
                binding.stickerView.setDrawBorder( true );
            }

            @Override
            public void onSeekEnd( long time ) {

                // Release performs the actual seek; onSeekProgress below only shows a preview
                // frame while dragging.
                binding.doodleMediaPreview.seekTo( (int) time );
            }

            @Override
            public void onSeekProgress( long time ) {

                LogUtils.debug( "jcjcnjc", "progresss,x,x,x===" + time );
                binding.doodleMediaPreview.seekPreviewTo( (int) time );
            }

            @Override
            public void onRectLeftChanged( int position, long leftProgress, long rightProgress ) {

                LogUtils.info( "EditDoodleActivity", "position:" + position + "onLeftProgress:" + leftProgress );
                // Edge drags only mark edits; the rect itself keeps the new times until
                // saveDoodles reads them.
                hasChanges = true;
            }

            @Override
            public void onRectRightChanged( int position, long rightProgress ) {

                Log.i( "EditDoodleActivity", "position:" + position + "rightProgress:" + rightProgress );
                hasChanges = true;
            }
        } );
        binding.preview.setAddRecInfoListener( new MyPlayPreviewView.AddRecInfoListener() {
            @Override
            public void onRectAdded( int position, long leftProgress, long rightProgress ) {

                LogUtils.debug( "jcak", "position=" + position + ", start=" + leftProgress + ", end=" + rightProgress );
            }
        } );
        binding.preview.setScrollToRecListener( new MyPlayPreviewView.ScrollToRecListener() {

            @Override
            public void onScrollToRect( boolean scrollToRect, int position ) {

                recScrolling = scrollToRect;
                // The time line button appears only when a rect is selected and playback is
                // paused; while playing, onPlayPaused reveals it later.
                if( scrollToRect ) {
                    selectedPosition = position;
                    if( binding.doodleMediaPreview.isPlaying() ) {
                        binding.doodleTimeLine.setVisibility( View.INVISIBLE );
                    } else {
                        binding.doodleTimeLine.setVisibility( View.VISIBLE );
                    }
                } else {
                    selectedPosition = -1;
                    binding.doodleTimeLine.setVisibility( View.INVISIBLE );
                }

                // The preview reports which rect indexes are visible at the current time and which
                // are not; stickers with those indexes are shown or hidden. If the current rect
                // index is in the visible list, its sticker becomes the active one. Returns early
                // while any list is still null, such as before stickers exist.
                List<Integer> showlist = binding.preview.getShowInteger();
                List<Integer> hideList = binding.preview.getHideInteger();
                if( showlist == null|| hideList == null|| stickers == null ) {
                    return;
                }
                int layerIndex = binding.preview.getCurrentRectPosition();
                if( !showlist.isEmpty() ) {
                    for( int i = 0; i < stickers.size(); i++ ) {
                        if( showlist.contains( i ) ) {
                            if( showlist.contains( layerIndex ) ) {
                                binding.stickerView.setCurrentSticker( stickers.get( layerIndex ) );
                            }
                            stickers.get( i ).setHide( false );
                            binding.stickerView.refreshView();
                        }
                    }
                }
                if( !hideList.isEmpty() ) {
                    for( int i = 0; i < stickers.size(); i++ ) {
                        if( hideList.contains( i ) ) {
                            stickers.get( i ).setHide( true );
                            binding.stickerView.refreshView();
                        }
                    }
                }
            }
        } );

        totalDuration = binding.doodleMediaPreview.getTotalTime();
        binding.doodleMediaPreview.seekTo( mediaConfig.getStartPosition() );
        binding.preview.updateProgress( mediaConfig.getStartPosition() );

    }

    /**
     * Runs on the UI thread for a delivered frame: sets the timeline length, places the thumbnail
     * at its second, then replays saved stickers through setBitmapDoodleDatas.
     */
    private void applyCoverFrame( int second, Bitmap bitmap ) {
        LogUtils.debug( "getCoverFrameAndDuration", "second==" + second );
        binding.preview.setTotalTime( binding.doodleMediaPreview.getTotalTime() );
        binding.preview.addThumbnail( bitmap, second );
        setBitmapDoodleDatas(stickerInfos);
    }

    /**
     * Posts applyCoverFrame onto the UI thread through ThumbsUpdateTask; the static pair below
     * lets outside helpers reach these private methods.
     */
    private void postCoverFrame( int second, Bitmap bitmap ) {
        runOnUiThread( new ThumbsUpdateTask( this, second, bitmap ) );
    }

    public static void dispatchCoverFrame( EditDoodleActivity activity, int second, Bitmap bitmap ) {
        activity.postCoverFrame( second, bitmap );
    }

    public static void renderCoverFrame( EditDoodleActivity activity, int second, Bitmap bitmap ) {
        activity.applyCoverFrame( second, bitmap );
    }

    /**
     * Stores the two values under keys suffixed with the project ID; onSizeChanged calls it with
     * the sticker view's width and height on the IO dispatcher.
     */
    private static void saveBaseOffset( int x, int y ) {
        SharedPreferencesUtil.putInt( "bitmap_doodle_base_x" + MediaDataRepository.getInstance().getProjectID(), x );
        SharedPreferencesUtil.putInt( "bitmap_doodle_base_y" + MediaDataRepository.getInstance().getProjectID(), y );
    }

    /**
     * Re-creates the preview surface at the configured surface size, passing null for the GL
     * objects; it is queued onto the preview's event queue after a restore.
     */
    private void initSurface() {
        binding.doodleMediaPreview.onSurfaceCreated( null, null );
        binding.doodleMediaPreview.onSurfaceChanged( null, AppConfig.surfaceWidth, AppConfig.surfaceHeight );
    }

    /**
     * Reads media, doodle, audio, widget and record data from MediaDataRepository and feeds it to
     * the preview. A mediaConfig from savedInstanceState overrides one from the intent. Saved
     * sticker infos are read from SharedPreferences only when doodle items exist for the project;
     * otherwise the list starts empty.
     */
    private void loadData( Intent intent, Bundle savedInstanceState ) {
        mediaItems = MediaDataRepository.getInstance().getDataOperateCopy();
        doodleItems = MediaDataRepository.getInstance().getDoodleTypeList();
        doodleList.addAll( MediaDataRepository.getInstance().getDoodleCharacter() );
        doodleList.addAll( MediaDataRepository.getInstance().getDoodleSticker() );
        audioItems = MediaDataRepository.getInstance().getAudioList();
        if( intent != null ) {
            mediaConfig = intent.getParcelableExtra( "mediaConfig" );
        }
        if( savedInstanceState != null ) {
            mediaConfig = savedInstanceState.getParcelable( "key_media_config" );
        }
        if( mediaConfig != null ) {
            mediaConfig.setBackgroundInfo( MediaDataRepository.getInstance().getBackroundInfoCopy() );
        }
        binding.doodleMediaPreview.setDataSource( mediaItems, doodleList, mediaConfig, 0 );
        binding.doodleMediaPreview.setWidgetDataSource( MediaDataRepository.getInstance().getWidgetMimaps() );
        binding.doodleMediaPreview.setAudioSource( audioItems, MediaDataRepository.getInstance().getRecordList() );
        if( !doodleItems.isEmpty() ) {
            useEmptyInfos = false;
        }
        if( !useEmptyInfos ) {
            stickerInfos = SharedPreferencesUtil.getList("save_local_bitmap_doodle"+MediaDataRepository.getInstance().getProjectID(),BitmapStickerItemInfo.class );
        } else {
            stickerInfos = new ArrayList<>();
        }
    }

    private void showSetTimeSheet() {
        setTimeSheet.show( getSupportFragmentManager(), "setTime" );
    }

    /**
     * Marks an edit, removes the timeline rect at the sticker's index, and removes the DoodleItem
     * at that index when it is below doodleItems' size, keeping the index-aligned lists together.
     */
    private void removeDoodle( Sticker sticker ) {
        hasChanges = true;
        binding.preview.removeRect( stickers.indexOf( sticker ) );
        int index = stickers.indexOf( sticker );
        LogUtils.debug( "removeDoodle", "index===" + index );
        if( index < doodleItems.size() ) {
            doodleItems.remove( index );
        }
    }

    /**
     * Gives the set-time sheet its starting values: element 0 is the selected rect's start,
     * element 1 its duration.
     */
    @NonNull
    @Override
    public long[] getInitialTimes() {
        long[] times = new long[2];
        times[0] = binding.preview.getRectStartTime( selectedPosition );
        times[1] = binding.preview.getRectDuration( selectedPosition );
        return times;
    }

    /**
     * Called when the sheet adjusts the start edge; caches the preview start time, validates, and
     * returns that cached time on success or -1 when checkTimeRange rejects the input.
     */
    @Override
    public long adjustTopTime( @NonNull String[] arrays ) {
        cachedStartTime = binding.preview.getStarTime();
        if( checkTimeRange( true, false, arrays ) ) {
            return cachedStartTime;
        }
        return -1;
    }

    @Override
    public long adjustBottomTime( @NonNull String[] arrays ) {
        cachedStartTime = binding.preview.getStarTime();
        if( checkTimeRange( false, true, arrays ) ) {
            return cachedStartTime;
        }
        return -1;
    }

    /**
     * On a valid range, moves the selected rect to the parsed times and sets progress to their
     * midpoint, so 2000 and 6000 ms give 4000.
     */
    @Override
    public boolean confirmTime( @NonNull String[] arrays ) {
        if( checkTimeRange( false, false, arrays ) ) {
            binding.preview.updateRectTime( selectedPosition, startMillis, endMillis );
            int currentPosition = (int) ( ( startMillis + endMillis ) / 2 );
            binding.preview.updateProgress( currentPosition );
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds all doodle output: clears stickerInfos and removes every DOODLE-type item from the
     * repository. Then, for each sticker with a DoodleItem at the same index, it copies the source
     * bitmap into a new project doodle file, fills the item's transform from the sticker, sets its
     * interval from rect i, registers it and records a BitmapStickerItemInfo. The list is written
     * to SharedPreferences at the end.
     */
    void saveDoodles() {
        stickerInfos.clear();
        MediaDataRepository.getInstance().getAllDoodle().removeAll( MediaDataRepository.getInstance().getDoodleByType( WaterMarkType.DOODLE ) );

        if (stickers == null) {
            stickers = binding.stickerView.getStickers();
        }

        for (int i = 0;i < stickers.size();i++ ) {
            if (i<doodleItems.size()) {
                File targetFile = FileUtils.createFile( PathUtils.getDoodleFilePath( MediaDataRepository.getInstance().getProjectID() ) );
                // Leaves only sticker i visible before its transform is read into the DoodleItem.
                showOnlyStickerAt( i );


                DoodleItem doodleItem = doodleItems.get( i );

                try {
                    // A failed copy is only logged; the item still points at the new target path.
                    FileUtils.copyFile( doodleItem.getDoodleSrcPath(),targetFile.getAbsolutePath() , false );
                } catch( Exception e ) {
                    e.printStackTrace();
                }

                doodleItem.setPath( targetFile.getAbsolutePath() );


                StickerDoodleUtilsKt.fillDoodleItem( (DrawableSticker) stickers.get( i ), doodleItem, binding.stickerView );
                // The interval comes from rect i, with start and duration cast to int.
                doodleItem.setDurationInterval( new DurationInterval( (int) binding.preview.getRectStartTime( i ), (int) binding.preview.getRectDuration( i ) ) );
                MediaDataRepository.getInstance().addDoodleItem( doodleItem );
                addStickerInfo( (DrawableSticker) stickers.get( i ), doodleItem.getDurationInterval().getStartDuration(),
                        doodleItem.getDurationInterval().getEndDuration(), doodleItem.getPath() );
            }
        }

        //保存本地花字
        saveLocalDoodles( stickerInfos );
    }

    //保存本地花字
    private void saveLocalDoodles( List<BitmapStickerItemInfo> localStickerInfos ) {
        // Persists under a key suffixed with the project ID; loadData reads the same key.
        SharedPreferencesUtil.putList( "save_local_bitmap_doodle"+MediaDataRepository.getInstance().getProjectID(), localStickerInfos );
    }

    /**
     * Replays saved infos as hidden stickers plus matching timeline rects. Entries starting at or
     * after the total time are skipped, and an entry that overruns is clamped, so 8000–12000 ms
     * against a 10000 ms video becomes 8000–10000. Entries whose file no longer decodes are
     * skipped. The scale factor is the saved scale divided by the new sticker's current scale: a
     * saved 1.5 over an initial 0.5 applies 3 and lands on 1.5.
     */
    private void setBitmapDoodleDatas( List<BitmapStickerItemInfo> bitmapStickerItemInfos ) {
        LogUtils.debug("setBitmapDoodleDatas","setBitmapDoodleDatas=="+bitmapStickerItemInfos.size());
        for( BitmapStickerItemInfo bitmapStickerItemInfo : bitmapStickerItemInfos ) {
            long startTime = bitmapStickerItemInfo.getStartTime();
            long endTime = bitmapStickerItemInfo.getEndTime();

            if(startTime>=binding.doodleMediaPreview.getTotalTime()){
                continue;
            }

            if(startTime<binding.doodleMediaPreview.getTotalTime() && endTime>binding.doodleMediaPreview.getTotalTime()){
                bitmapStickerItemInfo.setEndTime( binding.doodleMediaPreview.getTotalTime() );
            }

            LogUtils.debug("setBitmapDoodleDatas","bitmapStickerItemInfo=="+bitmapStickerItemInfo.toString());
            float scale = bitmapStickerItemInfo.getScale();
            float degree = bitmapStickerItemInfo.getDegree();
            float translateX = bitmapStickerItemInfo.getTranslateX();
            float translateY = bitmapStickerItemInfo.getTranslateY();
            Bitmap bitmap = BitmapFactory.decodeFile( bitmapStickerItemInfo.getPath() );
            if( bitmap == null ) {
                //不存在了，继续下一次
                continue;
            }

            DrawableSticker drawableSticker = new DrawableSticker( bitmap );
            drawableSticker.setHide( true );
            drawableSticker.setFlipState( bitmapStickerItemInfo.getFlipState() );
            binding.stickerView.addSticker( drawableSticker,1 );
            binding.stickerView.translateSticker(drawableSticker,translateX,translateY);
            binding.stickerView.scaleSticker(drawableSticker,scale/drawableSticker.getCurrentScale(),scale/drawableSticker.getCurrentScale());
            binding.stickerView.rotateSticker(drawableSticker,degree);
            // Negative start values are clamped to 0 for the rect.
            binding.preview.addRect( bitmapStickerItemInfo.getStartTime()>=0?bitmapStickerItemInfo.getStartTime():0,bitmapStickerItemInfo.getEndTime() );
        }

        // Refreshes the reference so replayed stickers share indices with the rects just added.
        stickers = binding.stickerView.getStickers();



    }

    /**
     * Finishes with RESULT_CANCELED without calling saveDoodles.
     */
    void cancelEdit() {
        setResult( Activity.RESULT_CANCELED );
        finish();
    }

    /**
     * Joins the sheet's six fields, minutes, seconds and fraction for start and then end, into
     * mm:ss.S text, and subtracts the parse of 00:00.0 so both results are durations from zero
     * whatever base parseTime uses. Checks run in order: an end beyond totalDuration fails; in top
     * mode the end text may not equal the cached start, in bottom mode the start text may not; in
     * confirm mode start must precede end, so 00:05.0 to 00:03.0 fails. Each pass sets hasChanges.
     */
    public boolean checkTimeRange( boolean adjustTop, boolean adjustBottom, String[] arrays ) {
        StringBuilder startBuilder = new StringBuilder();
        startBuilder.append( arrays[0] ).append( ":" ).append( arrays[1] ).append( "." ).append( arrays[2] );
        String startString = startBuilder.toString();
        StringBuilder endBuilder = new StringBuilder();
        endBuilder.append( arrays[3] ).append( ":" ).append( arrays[4] ).append( "." ).append( arrays[5] );
        String endString = endBuilder.toString();
        startMillis = TimeFormatUtils.parseTime( startString, "mm:ss.S" ) - TimeFormatUtils.parseTime( "00:00.0", "mm:ss.S" );
        endMillis = TimeFormatUtils.parseTime( endString, "mm:ss.S" ) - TimeFormatUtils.parseTime( "00:00.0", "mm:ss.S" );
        if( endMillis > totalDuration ) {
            ToastUtils.showLong( this, getResources().getString( R.string.time_out_of_bound_end ) );
            return false;
        } else if( adjustTop ) {
            if( TextUtils.equals( endString, TimeFormatUtils.formatTime( cachedStartTime, "mm:ss.S" ) ) ) {
                ToastUtils.showLong( this, getResources().getString( R.string.start_same_as_end ) );
                return false;
            }
            hasChanges = true;
            return true;
        } else if( adjustBottom ) {
            if( TextUtils.equals( startString, TimeFormatUtils.formatTime( cachedStartTime, "mm:ss.S" ) ) ) {
                ToastUtils.showLong( this, getResources().getString( R.string.start_same_as_end ) );
                return false;
            }
            hasChanges = true;
            return true;
        } else if( !adjustTop && !adjustBottom && startMillis >= endMillis ) {
            ToastUtils.showLong( this, getResources().getString( R.string.start_more_than_end ) );
            return false;
        } else {
            hasChanges = true;
            return true;
        }
    }


    //回调当前画面帧
    @Override
    public void onScreenshot( final Bitmap result ) {
        LogUtils.debug( "My_Resuslr", "result" + ( ( result == null ) ) );
        MediaDataRepository.getInstance().setmScreenShotBitmap( result );
        binding.doodleMediaPreview.pause();
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                binding.doodleMediaPreview.pause();
                binding.previewPlay.setVisibility( View.VISIBLE );
                binding.stickerView.setDrawBorder( true );
                startActivityForResult( new Intent( EditDoodleActivity.this, EditAddDoodleActivity.class ), 0 );
            }
        } );
    }

    /**
     * Hides every sticker except the one at visibleIndex; saveDoodles uses it for each doodle in
     * turn.
     */
    public void showOnlyStickerAt( int visibleIndex ) {
        for( int i = 0; i < stickers.size(); i++ ) {
            if( i == visibleIndex ) {
                stickers.get( i ).setHide( false );
            } else {
                stickers.get( i ).setHide( true );
            }
        }
    }

    @NonNull
    @Override
    public ActivityDoodleLayoutBinding createBinding() {
        return ActivityDoodleLayoutBinding.inflate( getLayoutInflater() );
    }

    @Override
    protected void initData( Intent intent ) {
        loadData( intent, null );
    }

    /**
     * Layout callback from the preview that acts only the first time. It sizes the sticker view to
     * the AppConfig view dimensions and adds icons on the UI thread, then attaches preview
     * listeners 300 ms later.
     */
    @Override
    public void onPreviewLayout() {
        LogUtils.debug("mediaPreviewLayout","mediaPreviewLayout");
        if( sizeApplied ) return;

        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                sizeApplied = true;
                binding.stickerView.getLayoutParams().width = AppConfig.viewWidth;
                binding.stickerView.getLayoutParams().height = AppConfig.viewHeight;
                setupStickerIcons();
                // Preview listeners are attached after a short delay
                handler.postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        setupPreviewListeners();
                    }
                }, 300 );
            }
        } );
    }

    @Override
    protected void initView( Bundle savedInstanceState ) {
        setTimeSheet = new SetTimeBottomSheet();
        binding.addButton.setOnClickListener( this );
        binding.previewPlay.setOnClickListener( this );
        binding.doodleMediaPreview.setOnClickListener( this );
        binding.doodleTimeLine.setOnClickListener( this );
        binding.customToolbar.setup( this, getResources().getString( R.string.doodle ), R.drawable.vector_close );
        binding.doodleMediaPreview.setMediaPreviewCallback( this );
        binding.previewPlay.setVisibility( View.VISIBLE );
        binding.previewPlay.setImageResource( R.drawable.vector_preview_play );
        binding.stickerView.setOnSizeChangedListener( this );
    }

    @Override
    public void start() {

    }

    /**
     * Caches the paused position and, when a rect was selected by scrolling, shows the time line
     * button that onScrollToRect kept hidden during playback.
     */
    @Override
    public void onPlayPaused() {
        cachedStartTime = binding.doodleMediaPreview.getCurPosition();
        if( recScrolling ) {
            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    binding.doodleTimeLine.setVisibility( View.VISIBLE );
                }
            } );
        }
    }

    @Override
    public void onVideoSizeChanged( int width, int height ) {
        MediaPreviewHelper.handleVideoSizeChanged( this, width, height );
    }

    @Override
    public void onSeekComplete( int progress ) {
        MediaPreviewHelper.handleSeekComplete( this, progress );
    }

    @Override
    public void onPrepared() {
        MediaPreviewHelper.handlePrepared( this );
    }

    /**
     * Rebuilds data from the restored bundle, then re-creates the surface on the preview's queue.
     */
    @Override
    public void onProjectRestored( Bundle outState ) {
        loadData( null, outState );
        binding.doodleMediaPreview.queueEvent(this::initSurface);
    }

    /**
     * Only the sticker view's size is used: half of it becomes the center for translations, and
     * the full size is persisted off the main thread.
     */
    @Override
    public void onSizeChanged( View view, int width, int height, int lastWidth, int lastHeight ) {
        if( view.getId() == R.id.stickerview ) {
            centerX = width / 2f;
            centerY = height / 2f;
            VideoEditorUtils.instance.launchWithLifecycle(this, VideoEditorUtils.DispatcherProvider.instance.getIoDispatcher(), ()->saveBaseOffset(width, height) );

        }
    }

    /**
     * Request code 0 matches onScreenshot. Adds a 3000 ms rect, a sticker from the returned path,
     * and a DoodleItem keeping that path as the source saveDoodles copies.
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, @Nullable Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        if( requestCode == 0 && resultCode == Activity.RESULT_OK ) {
            if( data != null ) {
                binding.preview.addRectByDuration( 3000 );
                Bitmap bitmap = BitmapFactory.decodeFile( data.getStringExtra( "doodle_bitmap_path" ) );
                if( bitmap != null ) {
                    addBitmapSticker( bitmap );
                }
                DoodleItem doodleItem = new DoodleItem( WaterMarkType.DOODLE );
                doodleItem.setDoodleSrcPath(  data.getStringExtra( "doodle_bitmap_path" ) );
                doodleItems.add( doodleItem );
            }
        }
    }

    /**
     * Unsaved edits go through the draft dialog; otherwise back returns RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        if( hasChanges ) {
            showSaveDraftDialog();
        } else {
            setResult( Activity.RESULT_OK );
            super.onBackPressed();
        }
    }

    @Override
    public void onClick( View v ) {
        int id = v.getId();
        if( id == R.id.add_btn ) {
            // Adding is refused within the last 400 ms, for example at a start time of 9700 in a
            // 10000 ms video.
            if( binding.preview.getStarTime() >= binding.doodleMediaPreview.getTotalTime() - 400 ) {
                ToastUtils.showLong( this, getResources().getString( R.string.preview_last_one_second_tip ) );
                return;
            }
            // The captured frame arrives in onScreenshot; when paused, a render is requested so a
            // frame is produced.
            binding.doodleMediaPreview.captureFrame( this );
            if( !binding.doodleMediaPreview.isPlaying() ) {
                binding.doodleMediaPreview.requestRender();
            }
        }
        if( id == R.id.preview_play ) {
            // After toggling, playing hides borders and the play button; pausing restores borders.
            binding.doodleMediaPreview.togglePlay();
            // true：准备开始，false:暂停
            if( binding.doodleMediaPreview.isPlaying() ) {
                binding.stickerView.setDrawBorder( false );
                binding.previewPlay.setVisibility( View.INVISIBLE );
            } else {
                binding.stickerView.setDrawBorder( true );
            }
        }
        if( id == R.id.doodle_media_preview ) {
            if( binding.doodleMediaPreview.isPlaying() ) {
                binding.doodleMediaPreview.pause();
                binding.stickerView.setDrawBorder( true );
                binding.previewPlay.setVisibility( View.VISIBLE );
            }
        }
        if( id == R.id.doodle_time_line ) {
            showSetTimeSheet();
        }

    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate( R.menu.subtitle_menu, menu );
        return super.onCreateOptionsMenu( menu );
    }

    /**
     * Releases the preview and detaches the size and timeline listeners so callbacks stop reaching
     * this activity, then releases the thumbnail loader.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if( binding != null ) {
            binding.doodleMediaPreview.release();
        }
        if( binding != null ) {
            binding.stickerView.setOnSizeChangedListener( null );
        }
        if( binding != null ) {
            binding.preview.setAddRecInfoListener( null );
            binding.preview.setOnSeekToProgressListener( null );
            binding.preview.setScrollToRecListener( null );
        }
        mediaViewUtil.release();
    }

    /**
     * At playback end, the player is reset and, on the UI thread, the play button returns and the
     * timeline goes back to 0.
     */
    @Override
    public void onFinish() {
        binding.doodleMediaPreview.resetPlayback();
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                binding.previewPlay.setVisibility( View.VISIBLE );
                binding.preview.updateProgress( 0 );
            }
        } );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        // Save with no edits finishes with RESULT_OK and returns false; otherwise DraftSaver.save
        // handles it.
        if( item.getItemId() == R.id.agree_save ) {
            if( !hasChanges ) {
                setResult( Activity.RESULT_OK );
                finish();
                return false;
            }
            DraftSaver.save( this );
        }
        return super.onOptionsItemSelected( item );
    }

    @Override
    protected void onPause() {
        super.onPause();
        if( binding.doodleMediaPreview.isPlaying() ) {
            binding.doodleMediaPreview.pause();
            binding.previewPlay.setVisibility( View.VISIBLE );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState( @NonNull Bundle outState ) {
        super.onSaveInstanceState( outState );
        // Key matches the lookup in loadData after a restore.
        outState.putParcelable( "key_media_config", mediaConfig );
    }

    @Override
    protected boolean shouldPersistMedia() {
        return true;
    }

    /**
     * Progress ticks only move the timeline while playing, so they do not override a position set
     * while paused.
     */
    @Override
    public void progress( int progress ) {
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                if( binding.doodleMediaPreview.isPlaying() ) {
                    binding.preview.updateProgress( progress );
                }
            }
        } );
    }

    /**
     * Save runs DraftSaver.save; discard finishes with RESULT_OK without running the save.
     */
    private void showSaveDraftDialog() {
        View customLayout = getLayoutInflater().inflate( R.layout.dialog_save_draft_layout, null );
        final AlertDialog dialog = DialogUtils.createDialog( this, customLayout );
        final TextView okBtn = customLayout.findViewById( R.id.ok );
        final TextView cancelBtn = customLayout.findViewById( R.id.cancel );
        TextView tvMessage = customLayout.findViewById( R.id.message );
        tvMessage.setText( R.string.subActivity_dialog_message );
        okBtn.setText( R.string.save );
        cancelBtn.setText( R.string.discard );
        okBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dialog.dismiss();
                DraftSaver.save( EditDoodleActivity.this );
            }
        } );
        cancelBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dialog.dismiss();
                setResult( Activity.RESULT_OK );
                finish();
            }
        } );
        DialogUtils.setupDialog( dialog );
        dialog.show();
        DialogUtils.setupDecorView( dialog.getWindow().getDecorView() );
        DialogUtils.adjustWindow( dialog );
    }

    @Override
    public void onFocusChange( View v, boolean hasFocus ) {

    }
}
