/*
 * Lets the user pick one music track from recent, online or local lists, trim it on a waveform
 * with an AudioCutPlayer, and return the trimmed clip to the calling activity as a result. A
 * selection arrives either from the repository at startup (the first external audio item or the
 * theme audio) through applyAudioItem, or from a fragment as a MediaEntityEvent on AppBus. The
 * player, the waveform view and the time labels share one cut range, and range changes reported
 * through onPlayerRangeChanged refresh the labels. Saving validates the file on an IO dispatcher,
 * records it in the recent list and cuts it with an ffmpeg command run by MediaCodecManager. Going
 * back returns without cutting and restores the repository's audio list to the copy taken at
 * startup.
 */
package com.prisario.videoeditor.activity.edit;

import config.AppConfig;
import core.TaskExecutor;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.common.utils.MediaFileUtils;
import com.prisario.mediasdk.module.entity.AudioMediaItem;
import com.prisario.mediasdk.module.ffmpeg.VideoEditManager;
import com.prisario.mediasdk.module.mediacodec.BackroundTask;
import com.prisario.mediasdk.module.mediacodec.FfmpegTaskType;
import com.prisario.mediasdk.module.mediacodec.MediaCodecManager;
import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.ExitEvent;
import com.prisario.videoeditor.Event.LoadEvent;
import com.prisario.videoeditor.Event.MediaEntityEvent;
import com.prisario.videoeditor.Event.PathPairEvent;
import com.prisario.videoeditor.Event.ReadyEvent;
import com.prisario.videoeditor.adapter.MusicPagerAdapter;
import com.prisario.videoeditor.base.BaseActivity;
import com.prisario.videoeditor.base.BaseFragment;
import com.prisario.videoeditor.databinding.ActivityEditMusicBinding;
import com.prisario.videoeditor.entity.CutMusicItem;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.MediaEntity;
import com.prisario.videoeditor.entity.MusicSortType;
import com.prisario.videoeditor.fragment.LibraryMusicFragment;
import com.prisario.videoeditor.fragment.OnlineMusicFragment;
import com.prisario.videoeditor.fragment.RecentMusicFragment;
import com.prisario.videoeditor.fragment.SetTimeBottomSheet;
import com.prisario.videoeditor.model.LoadingConnectingCallback;
import com.prisario.videoeditor.model.MediaBucketManager;
import com.prisario.videoeditor.utils.ClickUtils;
import com.prisario.videoeditor.utils.DialogUtils;
import com.prisario.videoeditor.utils.FileSizeUtils;
import com.prisario.videoeditor.utils.FileUtils;
import com.prisario.videoeditor.utils.VideoEditorUtils;
import com.prisario.videoeditor.utils.PathUtils;
import com.prisario.videoeditor.utils.SharedPreferencesUtil;
import com.prisario.videoeditor.utils.TimeFormatUtils;
import com.prisario.videoeditor.view.dialog.CommonDialog;
import com.prisario.videoeditor.view.waveAudio.WaveAudioView;

import app.util2.KeyboardUtils;
import app.util2.Logger;
import app.util2.ToastUtils;

import options.SortPopupMenu2;

import videoplayer.AudioCutPlayer;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photo.to.video.music.slideshow.R;

public class EditMusicActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AudioCutPlayer.PlayerListener, View.OnFocusChangeListener, MediaPlayer.OnErrorListener, SetTimeBottomSheet.SetTimePopupActivity {

    /**
     * Holds the selected AudioMediaItem; selectTab reads its type to pick the tab to show.
     */
    MusicViewModel viewModel;
    private ActivityEditMusicBinding binding;
    /**
     * Read from the "open_key" extra; when it is 1, resetSelection preloads nothing, so the screen
     * opens with no track selected.
     */
    private int openKey;
    private MusicSortType sortType;
    /**
     * True when playback should continue after a waveform seek or cut drag ends. The play button
     * sets it from the player's real state, and a new selection sets it to true.
     */
    private boolean resumePlay;
    private AudioCutPlayer audioPlayer;
    private LibraryMusicFragment libraryFragment;
    private RecentMusicFragment recentFragment;
    private OnlineMusicFragment onlineFragment;
    private MusicPagerAdapter pagerAdapter;
    SetTimeBottomSheet setTimeSheet;
    private SortPopupMenu2 sortMenu;
    /**
     * Cut start and end in milliseconds, parsed by checkTimeRange and then applied by confirmTime.
     */
    private long selectStart;
    private long selectEnd;

    /**
     * When true, the local list is shown in reverse order. Kept in preferences under
     * "music_re_sort".
     */
    private boolean reverseSort;
    /**
     * The list exactly as returned by the repository; the delete button removes its first item.
     */
    private List<AudioMediaItem> extAudioList;
    /**
     * A shallow ArrayList clone taken at startup. onBackPressed hands it back to the repository,
     * so deletions made here are undone when the user leaves without saving.
     */
    private ArrayList<AudioMediaItem> originalAudioList;
    private AudioMediaItem themeAudio;
    /**
     * Track that saveMusicSelection will cut. It is built from the item when applyAudioItem is not
     * preserving, taken from a MediaEntityEvent, or cleared by delete.
     */
    private MediaEntity selectedEntity;
    /**
     * -1 until a ReadyEvent arrives, then 0 for ready and 1 otherwise. It is sent back in the
     * "remove_origin_music" extra of every result.
     */
    private int removeOriginFlag = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_music;
    }

    @Override
    protected void onIntentReceived(Intent intent) {
        // Defaults to 0 when the extra is absent, which lets resetSelection preload the
        // repository's audio.
        openKey = intent.getIntExtra("open_key", 0);
    }

    @Override
    protected View createRootView() {
        View root = binding.getRoot();
        root.setFitsSystemWindows(true);
        return root;
    }

    @Override
    protected void onPrepareState(Bundle savedInstanceState) {
        // The views are set up here, before the base class builds the root view from them.
        onIntentReceived(getIntent());
        binding = ActivityEditMusicBinding.inflate(getLayoutInflater());
        nameViews();
        // Must exist before initMusicData, because applyAudioItem writes the selected item into
        // it.
        viewModel = new ViewModelProvider(this).get(MusicViewModel.class);
        setTimeSheet = new SetTimeBottomSheet();
        AppBus.getInstance().register(this);
        // initViews runs before initMusicData, because resetSelection and applyAudioItem write to
        // the labels and the waveform view that are configured here.
        initViews();
        initMusicData();
        // Posted, so the default tab is chosen after layout and after initViews has already
        // selected tab 1; no animation is used.
        binding.textViewTwo.post(EditMusicActivity.this::selectDefaultTab);
    }

    /** The binding names the views by position; onClick tells them apart by these ids. */
    private void nameViews() {
        binding.imageIconSix.setId(R.id.save);
        binding.imageIconFive.setId(R.id.btn_music_search);
        binding.extraImage.setId(R.id.iv_sort_menu);
        binding.imageIconThree.setId(R.id.btn_music_delete);
        binding.imageIconFour.setId(R.id.btn_music_play);
        binding.imageIconEight.setId(R.id.btn_start_time_reduce);
        binding.imageIconSeven.setId(R.id.btn_start_time_add);
        binding.imageIconOne.setId(R.id.btn_end_time_add);
        binding.imageIconTwo.setId(R.id.btn_end_time_reduce);
        binding.textViewFive.setId(R.id.tv_start_time);
        binding.textViewOne.setId(R.id.tv_end_time);
        binding.imageIconNine.setId(R.id.btn_music_search_close);
    }

    private void initMusicData() {
        extAudioList = MediaDataRepository.getInstance().getExtAudioList();
        // Cloned before anything can change the list, so the back path can restore it.
        originalAudioList = (ArrayList<AudioMediaItem>) MediaDataRepository.getInstance().getExtAudioList().clone();
        themeAudio = MediaDataRepository.getInstance().getThemeAudio();
        // When the project uses a theme, the delete icon becomes a reset icon; deleting then
        // reloads the theme audio instead of clearing it.
        if (MediaDataRepository.getInstance().checkIsTheme()) {
            binding.imageIconThree.setImageResource(R.drawable.vector_choose_music_reset);
        }

        // The delete or reset button is shown only when there is something to remove: an external
        // audio item or the theme audio.
        if (!ArrayUtils.isEmpty(extAudioList) || themeAudio != null) {
            binding.imageIconThree.setVisibility(View.VISIBLE);
        }

        // Stops any player and either applies the first external item or the theme audio, or
        // leaves the selection empty.
        resetSelection();

        // The codec manager is tied to this activity's lifecycle and shows its loading state
        // through a callback that holds this activity; onDestroy clears that callback.
        MediaCodecManager.getInstance().bindLifecycle(getLifecycle(), getApplicationContext());
        MediaCodecManager.getInstance().setLoadingCallback(new LoadingConnectingCallback(this));
        // The stored sort type and reverse flag are loaded here; applySort writes the same two
        // keys back.
        int sortTypeValue = SharedPreferencesUtil.getInt("music_sort", 0);
        sortType = MusicSortType.getMusicSortType(sortTypeValue);
        reverseSort = SharedPreferencesUtil.getBoolean("music_re_sort", false);
    }

    private void initViews() {

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.toolbar.setTitleTextColor(getResources().getColor(R.color.vm_text_color));
        binding.toolbar.setTitle(R.string.music);

        binding.imageIconSix.setOnClickListener(this);
        binding.imageIconFive.setOnClickListener(this);
        binding.extraImage.setOnClickListener(this);

        // Keeping two pages off-screen keeps all three fragments alive, so getCurrentFragment can
        // find any of them by tag.
        binding.pager.setOffscreenPageLimit(2);

        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                clearSearch();
                setSortButtonVisible(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        List<BaseFragment> fragments = new ArrayList<>();
        recentFragment = new RecentMusicFragment();
        onlineFragment = new OnlineMusicFragment();
        libraryFragment =  LibraryMusicFragment.newInstance();

        // Pager order: index 0 is recent, 1 is online, 2 is local; setSortButtonVisible and
        // selectTab depend on these indexes.
        fragments.add(recentFragment);
        fragments.add(onlineFragment);
        fragments.add(libraryFragment);
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.recent));
        titles.add(getString(R.string.online));
        titles.add(getString(R.string.local));
        pagerAdapter = new MusicPagerAdapter(getSupportFragmentManager(), fragments, titles);
        binding.editText.addTextChangedListener(this);

        binding.pager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.pager);
        // Opens on the online tab; selectDefaultTab may then move to the tab matching the selected
        // item.
        binding.tabLayout.getTabAt(1).select();
        binding.imageIconThree.setOnClickListener(this);
        binding.imageIconFour.setOnClickListener(this);
        binding.imageIconEight.setOnClickListener(this);
        binding.imageIconSeven.setOnClickListener(this);
        binding.imageIconOne.setOnClickListener(this);
        binding.imageIconTwo.setOnClickListener(this);
        binding.textViewFive.setOnClickListener(this);
        binding.textViewOne.setOnClickListener(this);
        binding.imageIconNine.setOnClickListener(this);
        binding.waveAudioView.setOnSeekToProgressListener(new WaveAudioView.SeekListener() {
            // Once a seek or cut drag ends, playback restarts only if it was playing before;
            // onScrollStart paused it.
            @Override
            public void onSeekFinished(long value) {
                if (resumePlay && audioPlayer != null) {
                    audioPlayer.resume();
                }
            }

            @Override
            public void onCutFinished(boolean isCancel) {
                if (resumePlay && audioPlayer != null) {
                    audioPlayer.resume();
                }
            }

            @Override
            public void onSeekProgress(long value) {
                if (audioPlayer != null) {
                    audioPlayer.seekTo((int) value);
                }
            }

            @Override
            public void onLeftCutChanged(long time) {
                if (audioPlayer != null) {
                    audioPlayer.setCutStart((int) time);
                }
            }

            @Override
            public void onScrollStart() {
                if (audioPlayer != null) {
                    audioPlayer.pause();
                }
            }

            @Override
            public void onRightCutChanged(long time) {
                if (audioPlayer != null) {
                    audioPlayer.setCutEnd((int) time);
                }
            }
        });

        binding.textViewTwo.setOnClickListener((View view) -> onSelectTabClick(view));
    }

    private void selectDefaultTab() {
        // Selecting without animation on first display.
        selectTab(false);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void onSelectTabClick(View view) {
        selectTab(true);
    }

    private void loadOnlineMusic() {
        // Runs after the pager has switched to page 1, so the online fragment can show the
        // category matching the item's type.
        onlineFragment.selectTab(viewModel.selectedItem.getType());
    }

    private void setSortButtonVisible(int position) {
        // The sort menu applies only to the local list on page 2.
        if (position != 2) {
            binding.extraImage.setVisibility(View.GONE);
        } else {
            binding.extraImage.setVisibility(View.VISIBLE);
        }
    }

    private void onSortTypeSelected(int type) {
        applySort(type);
    }

    private void updatePlayState(boolean isPlaying) {
        // A state change from the player means a newly selected track has loaded, so the loading
        // shown by selectMusicEvent is dismissed here.
        if (isLoadingShowing()) {
            dismissLoading();
        }
        binding.imageIconFour.setSelected(isPlaying);
        LogUtil.debug("EditMusicActivity", "onPlayerStateChanged playing:" + isPlaying);
    }

    private void validateAndCut(MediaEntity selectItem, long newDuration) {
        // Runs on the IO dispatcher; it checks the file, writes the recent list and switches back
        // to the UI thread before cutting.
        saveRecentAndValidate(selectItem, newDuration);
    }

    private void showWaveform(AudioMediaItem item) {
        // Draws the whole original file, so the cut handles can cover its full length.
        binding.waveAudioView.loadWave(item.getOriginPath(), (int) item.getOriginDuration());
    }

    private void showNoAudioToast() {
        ToastUtils.showLong(this, getString(R.string.no_audio));
    }

    private void showAudioErrorToast() {
        ToastUtils.showLong(this, getString(R.string.audio_error));
    }

    private void cutAudioFileWithEntity(MediaEntity selectItem, long newDuration) {
        // Must run on the UI thread, because it shows dialogs and loading and reads the player's
        // cut range.
        cutAudioFile(selectItem, newDuration);
    }

    public static void launch(BaseActivity activity, int openKey, int requestCode) {
        Intent intent = new Intent(activity, EditMusicActivity.class);
        intent.putExtra("open_key", openKey);
        // The caller receives the result through requestCode; a successful cut comes back with the
        // "cut_music" extra.
        activity.startActivityForResult(intent, requestCode);
    }

    private void showSetTimeDialog() {
        setTimeSheet.show(getSupportFragmentManager(), "setTime");
    }

    /**
     * Chooses which entity to cut, requires the cut to be longer than 2000 ms, and either starts
     * the cut or returns at once with no clip. Example: a cut from 5000 to 6500 ms gives 1500,
     * which is too short and only shows a toast.
     */
    private void saveMusicSelection() {

        MediaEntity selectItem = null;
        if (selectedEntity != null) {
            // Any track other than the theme audio is always cut, and its current path becomes the
            // origin path for the cut item.
            if (themeAudio == null || !selectedEntity.path.equals(themeAudio.getPath())) {
                selectItem = selectedEntity;
                selectItem.originPath = selectItem.path;
                if (selectItem.originDuration == 0) {
                    selectItem.originDuration = selectItem.duration;
                }
            } else if (audioPlayer != null && (themeAudio.getDuration() > audioPlayer.getCutEnd() - audioPlayer.getCutStart() || extAudioList.isEmpty() || !extAudioList.get(0).getOriginPath().equals(themeAudio.getOriginPath()))) {
                selectItem = selectedEntity;
                selectItem.originPath = selectItem.path;
                if (selectItem.originDuration == 0) {
                    selectItem.originDuration = selectItem.duration;
                }
            }
        }

        // The theme audio was trimmed shorter than its current length, so cut it as a new entity
        if (selectItem == null && themeAudio != null && audioPlayer != null &&
                (extAudioList.isEmpty() || extAudioList.get(0).getOriginPath().equals(themeAudio.getOriginPath())) &&
                themeAudio.getDuration() > (audioPlayer.getCutEnd() - audioPlayer.getCutStart())) {
            selectItem = new MediaEntity();
            selectItem.path = themeAudio.getPath();
            try {
                selectItem.size = String.valueOf(FileSizeUtils.getFileSize(new File(selectItem.path)));
                selectItem.duration = themeAudio.getDuration();
                selectItem.originDuration = themeAudio.getOriginDuration();
                selectItem.title = themeAudio.getTitle();
                selectItem.originPath = themeAudio.getOriginPath();
            } catch (Exception e) {
                e.printStackTrace();
                selectItem = null;
            }
        }

        if (selectItem != null && audioPlayer != null) {
            long newDuration = audioPlayer.getCutEnd() - audioPlayer.getCutStart();
            // A negative start also blocks the cut; otherwise the work moves off the UI thread,
            // bound to the lifecycle.
            if (newDuration > 2000 && audioPlayer.getCutStart() >= 0) {

                MediaEntity entity = selectItem;
                VideoEditorUtils.instance.launchWithLifecycle(
                        this,
                        VideoEditorUtils.DispatcherProvider.instance.getIoDispatcher(),
                        () -> validateAndCut(entity, newDuration));
            } else {
                ToastUtils.showLong(this, getResources().getString(R.string.cut_video_min_time));
            }
        } else {
            // No entity or no player: finish with RESULT_CANCELED and only the remove-origin flag,
            // so no cut clip is returned.
            Intent intent = new Intent();
            intent.putExtra("remove_origin_music", removeOriginFlag);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    /**
     * Loads an item into the player, the waveform and the labels. With preserve false it also
     * rebuilds selectedEntity from the item. With preserve true the current selectedEntity,
     * possibly null, is kept.
     */
    private void applyAudioItem(AudioMediaItem item, boolean preserve) {
        viewModel.selectedItem = item;

        binding.textViewTwo.setText(item.getTitle());
        // Items never cut have no origin duration; using the full duration keeps the wave and the
        // range scale valid.
        if (item.getOriginDuration() == 0) {
            item.setOriginDuration(item.getDuration());
        }
        long oriDuration = item.getDuration();

        // Before STARTED the wave view may not be laid out yet, so loading is posted to run after
        // layout.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            binding.waveAudioView.loadWave(item.getOriginPath(), (int) item.getOriginDuration());
        } else {
            binding.waveAudioView.post(() -> showWaveform(item));
        }
        // A new player each time; any earlier player must already be stopped, as resetSelection
        // does.
        audioPlayer = new AudioCutPlayer(item.getOriginPath(), false);
        audioPlayer.setPlayerListener(this);
        audioPlayer.setOnErrorListener(this);
        audioPlayer.setCutStart((int) item.getCutStart());
        audioPlayer.setCutEnd((int) item.getCutEnd());

        binding.waveAudioView.setTimeRange(item.getCutStart(), item.getCutEnd(), item.getOriginDuration());

        binding.textViewFive.setText(TimeFormatUtils.format(item.getCutStart()));
        // A cut end of 0 means no cut was stored, so the full duration is shown as the end.
        binding.textViewOne.setText(TimeFormatUtils.format(item.getCutEnd() == 0 ? (float) oriDuration : item.getCutEnd()));
        binding.textViewFour.setText(TimeFormatUtils.format(item.getCut() != 0 ? item.getDuration() : oriDuration));
        binding.textViewThree.setText(TimeFormatUtils.format(item.getCutStart()));

        binding.secondPanel.setVisibility(View.VISIBLE);

        if (!preserve) {
            selectedEntity = new MediaEntity();
            selectedEntity.path = item.getOriginPath();
            selectedEntity.duration = item.getDuration();
            selectedEntity.size = "" + item.getSize();
            selectedEntity.title = item.getTitle();
            selectedEntity.originDuration = item.getOriginDuration();
            selectedEntity.originPath = item.getOriginPath();
        }
    }

    private void showCopyrightDialog(final String title, final String content) {
        // oldPath is used as the dialog title and newPath as the text. Literal backslash-n pairs
        // are turned into line breaks for display only; the copied text keeps them.
        View viwe = getLayoutInflater().inflate(R.layout.dialog_copyright_info_layout, null);
        AlertDialog dialog = DialogUtils.createDialog(this, viwe);
        ((TextView) viwe.findViewById(R.id.tv_copyright_content)).setText(content.replace("\\n", "\n"));
        ((TextView) viwe.findViewById(R.id.tv_copyritht_title)).setText(title);
        viwe.findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Label", content));
                ToastUtils.showLongRes(EditMusicActivity.this, R.string.music_copyright_had_copy);
            }
        });
        viwe.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        DialogUtils.setupDialog(dialog);
        dialog.show();
        DialogUtils.setupDecorView(dialog.getWindow().getDecorView());
        DialogUtils.adjustDialog(dialog);
    }

    private void applySort(int sortType) {
        // The reverse entry toggles the order and keeps the current sort type; any other entry
        // replaces the type and keeps the reverse flag.
        if (sortType == MusicSortType.SORT_REVERSE.getType()) {
            reverseSort ^= true;
        } else {
            this.sortType = MusicSortType.getMusicSortType(sortType);
        }
        SharedPreferencesUtil.putBoolean("music_re_sort", reverseSort);
        // The raw value of the chosen entry is stored, including the reverse entry.
        SharedPreferencesUtil.putInt("music_sort", sortType);
        // The bucket manager and the library fragment both get the new order, so the local list
        // re-sorts without reloading.
        MediaBucketManager.getInstance().setSort(this.sortType, reverseSort);
        libraryFragment.updateSortAndIndex(this.sortType, this.reverseSort);
    }

    private void saveRecentAndValidate(MediaEntity selectItem, long newDuration) {
        // Runs off the UI thread, so every toast and the cut step are posted back with
        // runOnUiThread.
        if (!MediaFileUtils.exists(selectItem.path)) {
            runOnUiThread(EditMusicActivity.this::showNoAudioToast);
            return;
        }

        List<MediaEntity> recentList = SharedPreferencesUtil.getList("save_local_recent_music", MediaEntity.class);
        if (recentList == null) {
            recentList = new ArrayList<>();
        }

        // The recent list is capped at 20. When full, the oldest entry at the end is dropped;
        // otherwise an equal existing entry is removed so the track is not listed twice. The track
        // then goes to the front.
        if (recentList.size() == 20) {
            recentList.remove(recentList.size() - 1);
        } else if (recentList.contains(selectItem)) {
            recentList.remove(selectItem);
        }

        recentList.add(0, selectItem);
        SharedPreferencesUtil.putList("save_local_recent_music", recentList);

        // Reject files whose size per minute of audio is too small to be valid
        long calcBitrate = (selectItem.duration * 1024) / 60000;
        float bitrateLimit = Float.valueOf(selectItem.size) / calcBitrate;
        if (bitrateLimit < 60) {
            runOnUiThread(EditMusicActivity.this::showAudioErrorToast);
            return;
        }

        runOnUiThread(() -> cutAudioFileWithEntity(selectItem, newDuration));
    }

    private void cutAudioFile(MediaEntity selectItem, long newDuration) {

        // An MP3 is cut by re-encoding to MP3, which the .m4a container cannot hold.
        String cutPath = PathUtils.createAudioCutPath(MediaDataRepository.getInstance().getProjectID());
        String outputPath = FileUtils.isMp3(selectItem.path) ? cutPath.replace(".m4a", ".mp3") : cutPath;

        // The source file size in bytes, used as the free space the output needs.
        long gpuSize = Long.valueOf(selectItem.size);

        long availableSpace = ClickUtils.getAvailableSpace();

        // Stops before starting ffmpeg when storage cannot hold a file the size of the source.
        if (gpuSize > availableSpace) {
            CommonDialog dialog = DialogUtils.createCommonDialog(this);
            dialog.setMessage(getString(R.string.memory_no_enough));
            dialog.setPositiveButtonResId(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return;
        }

        // Cancelable loading; the progress callback later rewrites its text with a percentage.
        showCancelableLoading(getResources().getString(R.string.cutting_tip), true);
        boolean isMp3 = FileUtils.isMp3(selectItem.path);

        String[] command;
        if (isMp3) {
            command = VideoEditManager.cutAudio(selectItem.path, outputPath,
                    TimeFormatUtils.toFfmpegTime(audioPlayer.getCutStart()),
                    TimeFormatUtils.toFfmpegTime(audioPlayer.getCutEnd()), null, false);
        } else {
            // Non-MP3 sources use the lossless command, which also gets the cut length in
            // milliseconds.
            command = VideoEditManager.cutAudioLossle(selectItem.path, outputPath, TimeFormatUtils.toFfmpegTime(audioPlayer.getCutStart()),
                    TimeFormatUtils.toFfmpegTime(audioPlayer.getCutEnd()), (int) newDuration, null, false);
        }
        // Both calls run on the same shared manager; the context is attached just before the task
        // starts.
        MediaCodecManager.getInstance().attachContext(this);
        BackroundTask backroundTask = new BackroundTask(command, FfmpegTaskType.COMMON_TASK);
        // Holds everything the caller needs to rebuild the clip: its source, its range, its length
        // and its metadata. Volume starts at 100.
        CutMusicItem cutMusicItem = new CutMusicItem();
        cutMusicItem.setOriginPath(selectItem.originPath);
        cutMusicItem.setTitle(selectItem.title);
        cutMusicItem.setDuration(newDuration);
        cutMusicItem.setType(selectItem.type);
        cutMusicItem.setOriginDuration(selectItem.originDuration);
        cutMusicItem.setSize(Long.valueOf(selectItem.size));
        cutMusicItem.setCutStart(audioPlayer.getCutStart());
        cutMusicItem.setCutEnd(audioPlayer.getCutEnd());
        cutMusicItem.setVolume(100.0f);

        // The cut length in milliseconds is passed along with the task, which the manager can use
        // to turn ffmpeg time into progress.
        MediaCodecManager.getInstance().executeTask(backroundTask, (int) newDuration, new MediaCodecManager.TaskCallback() {

            // Runs on a TaskExecutor thread; it stores the normalized output path, then returns to
            // the UI thread to deliver the result.
            private void f(CutMusicItem cutMusicItem, String cutOutputPath) {
                cutMusicItem.setPath(MediaFileUtils.normalizePath(cutOutputPath));
                runOnUiThread(() -> e(cutMusicItem));
            }

            private void e(CutMusicItem cutMusicItem) {
                dismissLoading();
                Intent intent = new Intent();
                intent.putExtra("cut_music", cutMusicItem);
                intent.putExtra("remove_origin_music", removeOriginFlag);
                // A successful cut also returns RESULT_CANCELED; the caller tells success apart by
                // the "cut_music" extra.
                setResult(RESULT_CANCELED, intent);
                EditMusicActivity.this.finish();
            }

            @Override
            public void onMessage(@Nullable String message) {
            }

            @Override
            public void progress(int progress) {
                // Progress can arrive after the activity is gone, so the loading text is updated
                // only while it exists.
                if (!isDestroyed()) {
                    showLoading(getResources().getString(R.string.cutting_tip) + progress + " %");
                }
            }

            @Override
            public void finish() {

                // The player is stopped and dropped before the result is built, so no playback
                // continues while the activity finishes.
                if (audioPlayer != null) {
                    audioPlayer.stop();
                    audioPlayer = null;
                }
                TaskExecutor.getInstance().execute(() -> f(cutMusicItem, outputPath));
            }


            @Override
            public void onFailed() {
                // On failure the activity stays open with the same range, so the user can try
                // again.
                dismissLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong(EditMusicActivity.this, getString(R.string.trim_fail));
                    }
                });
            }
        });
    }

    public void selectTab(boolean anim) {
        if (viewModel.selectedItem != null) {
            // Type -1 marks local music and opens page 2; any type of 0 or above opens the online
            // page and its matching category. A null item leaves the page as it is.
            if (viewModel.selectedItem.getType() == -1) {
                binding.pager.setCurrentItem(2, anim);
            } else if (viewModel.selectedItem.getType() > -1) {
                binding.pager.setCurrentItem(1, anim);
                binding.pager.post(this::loadOnlineMusic);
            }
        }
    }

    @Override
    public void updatePlayPosition(int currentPosition) {
        // Player callbacks can arrive before the views exist or after the player is dropped, so
        // both are checked.
        if (binding == null || audioPlayer == null) {
            return;
        }
        binding.waveAudioView.setProgressByTime(currentPosition);
        binding.textViewThree.setText(TimeFormatUtils.format(currentPosition));
    }

    @Override
    public void onPlayerStateChanged(boolean isPlaying) {
        // Player callbacks may come from another thread; the views change only on the UI thread.
        runOnUiThread(() -> updatePlayState(isPlaying));
    }

    /**
     * time holds six strings: minutes, seconds and fraction for the start, then the same three for
     * the end. Each pair of times is parsed with "mm:ss.S"; subtracting the parse of "00:00.0"
     * leaves only the offset in milliseconds. The start-before-end check runs only when both flags
     * are false.
     */
    public boolean checkTimeRange(boolean start, boolean end, String[] time) {
        String startTime = time[0] + ":" + time[1] + "." + time[2];
        String endTime = time[3] + ":" + time[4] + "." + time[5];
        selectStart = TimeFormatUtils.parseTime(startTime, "mm:ss.S") - TimeFormatUtils.parseTime("00:00.0", "mm:ss.S");
        selectEnd = TimeFormatUtils.parseTime(endTime, "mm:ss.S") - TimeFormatUtils.parseTime("00:00.0", "mm:ss.S");
        // The end may not exceed the player's full duration. The start is limited only by the
        // equality and order checks below.
        if (selectEnd > audioPlayer.getDuration()) {
            ToastUtils.showLong(this, getResources().getString(R.string.time_out_of_bound_end));
            return false;
        }

        // Equal text means a zero-length range, so it is rejected whatever the flags are.
        if (TextUtils.equals(endTime, startTime)) {
            ToastUtils.showLong(this, getResources().getString(R.string.start_same_as_end));
            return false;
        }

        if (!start && !end && selectStart >= selectEnd) {
            ToastUtils.showLong(this, getResources().getString(R.string.start_more_than_end));
            return false;
        }

        return true;
    }

    public BaseFragment getCurrentFragment() {
        try {
            // Finds the shown page by the tag the adapter gives it; any lookup error is logged and
            // null is returned, so search text then reaches no fragment.
            return (BaseFragment) getSupportFragmentManager().findFragmentByTag(pagerAdapter.makeFragmentTag(binding.pager.getId(), binding.pager.getCurrentItem()));
        } catch (Exception e) {
            Logger.error("EditMusicActivity", e);
        }

        return null;
    }

    public void clearSearch() {
        // Setting empty text also sends an empty search to the current fragment through
        // onTextChanged.
        binding.editText.setText("");
        binding.imageIconFive.setVisibility(View.VISIBLE);

        binding.firstPanel.setVisibility(View.GONE);

        if (KeyboardUtils.isKeyboardShowing(binding.editText, this)) {
            KeyboardUtils.hideKeyboard(binding.editText, this);
        }
    }

    /**
     * Clears the player and the labels, then reloads the default choice: first the first external
     * item, else the theme audio, unless openKey is 1.
     */
    public void resetSelection() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }

        binding.textViewTwo.setText(getString(R.string.please_select_music));
        binding.textViewFive.setText(TimeFormatUtils.format(0.0F));
        binding.textViewOne.setText(TimeFormatUtils.format(0.0F));
        binding.textViewFour.setText(TimeFormatUtils.format(0.0F));
        binding.textViewThree.setText(TimeFormatUtils.format(0.0F));
        binding.waveAudioView.resetWave();

        if (openKey == 1) {

            return;
        }

        if (extAudioList.size() > 0) {
            // Whether the existing selectedEntity is kept is decided by AppConfig.isKeepEntity.
            applyAudioItem(extAudioList.get(0), AppConfig.isKeepEntity());
        } else {
            if (themeAudio != null) {

                // The theme audio keeps selectedEntity as it is, so saving it goes through the
                // theme-specific branch of saveMusicSelection.
                applyAudioItem(themeAudio, true);
                // For a theme project the current theme audio cannot be deleted, so the delete
                // button is hidden.
                if (MediaDataRepository.getInstance().checkIsTheme()) {
                    binding.imageIconThree.setVisibility(View.GONE);
                }

            }
        }
    }

    public void hideSoftInput(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Subscribe
    public void musicCopyrightEvent(PathPairEvent event) {
        showCopyrightDialog(event.getOldPath(), event.getNewPath());
    }

    /**
     * Nothing is written to the bundle and the superclass is not called; the annotation silences
     * the lint check for that.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(binding.editText, this);
        Intent intent = new Intent();
        intent.putExtra("remove_origin_music", removeOriginFlag);
        setResult(RESULT_OK, intent);
        // Puts back the clone taken at startup, undoing any delete done on this screen.
        MediaDataRepository.getInstance().setMultiAudio(originalAudioList);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The time labels open the time sheet, which reads the player's range through
        // getInitialTimes and so needs a player.
        if (id == R.id.tv_start_time || id == R.id.tv_end_time) {
            if (audioPlayer == null) {
                ToastUtils.showLongRes(this, R.string.please_select_music);
                return;
            }
            showSetTimeDialog();
        } else if (id == R.id.btn_music_search) {
            binding.imageIconFive.setVisibility(View.GONE);

            binding.firstPanel.setVisibility(View.VISIBLE);

            KeyboardUtils.showKeyboard(binding.editText, this);
        } else if (id == R.id.btn_music_search_close) {
            // The close button first clears any text; only a second press, on empty text, closes
            // the search panel.
            if (TextUtils.isEmpty(binding.editText.getText())) {
                binding.imageIconFive.setVisibility(View.VISIBLE);

                binding.firstPanel.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(binding.editText, this);
            } else {
                binding.editText.setText("");
            }
        } else if (id == R.id.btn_music_delete) {
            // Removing the first external item lets resetSelection load the next one, or the theme
            // audio when the list becomes empty.
            if (extAudioList.size() > 0) {
                selectedEntity = null;
                extAudioList.remove(0);
                resetSelection();
            } else {
                // In a theme project, delete acts as reset and reloads the theme audio.
                if (themeAudio != null && MediaDataRepository.getInstance().checkIsTheme()) {
                    resetSelection();
                    return;
                }

                if (selectedEntity != null) {
                    selectedEntity = null;
                    if (audioPlayer != null) {
                        audioPlayer.stop();
                        audioPlayer = null;
                    }
                }

                binding.textViewTwo.setText(getString(R.string.please_select_music));
                binding.textViewFive.setText(TimeFormatUtils.format(0.0F));
                binding.textViewOne.setText(TimeFormatUtils.format(0.0F));
                binding.textViewFour.setText(TimeFormatUtils.format(0.0F));
                binding.textViewThree.setText(TimeFormatUtils.format(0.0F));
                binding.waveAudioView.resetWave();
            }
        } else if (id == R.id.btn_music_play) {
            resumePlay = false;
            if (audioPlayer == null) {
                ToastUtils.showLongRes(this, R.string.please_select_music);
                return;
            }

            // Inside the cut range the button toggles pause and play; outside it playback restarts
            // from the cut start. Example: range 10000 to 40000 ms and position 45000 restarts at
            // 10000.
            if (audioPlayer.getCurrentPosition() >= audioPlayer.getCutStart() && audioPlayer.getCurrentPosition() <= audioPlayer.getCutEnd()) {
                audioPlayer.togglePlay();
            } else {
                audioPlayer.playFrom(audioPlayer.getCutStart());
            }

            resumePlay = audioPlayer.isPlaying();
        } else if (id == R.id.btn_start_time_reduce) {

            if (audioPlayer == null) {
                ToastUtils.showLongRes(this, R.string.please_select_music);
                return;
            }
            // Moves the start 1000 ms earlier, no lower than 0. Example: a start of 500 becomes 0.
            int curLeftXPos = audioPlayer.getCutStart() - 1000;
            int min = Math.max(curLeftXPos, 0);
            audioPlayer.setCutStart(min);
            binding.waveAudioView.setCurLeftX(audioPlayer.getCutStart());

            audioPlayer.resume();

        } else if (id == R.id.btn_start_time_add) {
            if (audioPlayer == null) {
                ToastUtils.showLongRes(this, R.string.please_select_music);
                return;
            }
            // Moves the start 1000 ms later, never past the cut end.
            int curLeftXPos = audioPlayer.getCutStart() + 1000;
            int min = Math.min(curLeftXPos, audioPlayer.getCutEnd());
            audioPlayer.setCutStart(min);
            binding.waveAudioView.setCurLeftX(audioPlayer.getCutStart());

            audioPlayer.resume();
        } else if (id == R.id.btn_end_time_add) {
            if (audioPlayer == null) {
                ToastUtils.showLongRes(this, R.string.please_select_music);
                return;
            }
            // This button moves the end 1000 ms earlier, never before the cut start.
            int curRightXPos = audioPlayer.getCutEnd() - 1000;
            int max = Math.max(curRightXPos, audioPlayer.getCutStart());
            audioPlayer.setCutEnd(max);
            binding.waveAudioView.setCurRightX(audioPlayer.getCutEnd());
            audioPlayer.resume();
        } else if (id == R.id.btn_end_time_reduce) {
            if (audioPlayer == null) {
                ToastUtils.showLongRes(this, R.string.please_select_music);
                return;
            }
            // This button moves the end 1000 ms later, no further than the track's full duration.
            int curRightXPos = audioPlayer.getCutEnd() + 1000;
            int min = Math.min(curRightXPos, audioPlayer.getDuration());
            audioPlayer.setCutEnd(min);
            binding.waveAudioView.setCurRightX(audioPlayer.getCutEnd());
            audioPlayer.resume();
        } else if (id == R.id.iv_sort_menu) {
            // The menu is built with the current sort type and reports the user's choice to
            // applySort.
            sortMenu = new SortPopupMenu2(this, sortType.getType(), this::onSortTypeSelected);
            sortMenu.show(binding.extraImage, Gravity.END | Gravity.TOP);

        } else if (id == R.id.save) {
            saveMusicSelection();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops bus events from reaching this finished activity. Clearing the
        // loading callback leaves the shared manager without a reference to it.
        super.onDestroy();
        AppBus.getInstance().unregister(this);
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
        }
        MediaCodecManager.getInstance().setLoadingCallback(null);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Without a selected entity the error is not handled here. The file suffix taken
        // from the path is shown in the toast.
        if (selectedEntity == null || ArrayUtils.isBlank(selectedEntity.path)) {
            return false;
        }
        String[] split = selectedEntity.path.split("\\.");
        String suffix = split[split.length - 1];
        ToastUtils.showLong(this, getResources().getString(R.string.music_file_unsupport, suffix));
        resetSelection();
        dismissLoading();
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        // Puts the cursor at the end of any of the six minute, second or millisecond fields when
        // they gain focus.
        if (id == R.id.min_edit || id == R.id.sec_edit || id == R.id.edit_ms || id == R.id.bottom_min_edit || id == R.id.bottom_sec_edit || id == R.id.bottom_edit_ms) {
            EditText editText = (EditText) v;
            editText.setSelection(editText.getText().toString().length());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only paused, not released, so the same player can be resumed when the user returns.
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        // Search text is sent to whichever of the three fragments is shown; each has its own
        // filter method.
        if (cs == null) {
            cs = "";
        }

        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof RecentMusicFragment)
            ((RecentMusicFragment) currentFragment).onSearchTextChanged(cs.toString());
        if (currentFragment instanceof OnlineMusicFragment)
            ((OnlineMusicFragment) currentFragment).filterByText(cs.toString());
        if (currentFragment instanceof LibraryMusicFragment)
            ((LibraryMusicFragment) currentFragment).onSearchTextChanged(cs.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean confirmTime(@NonNull String[] time) {
        // The sheet's confirm applies both times to the waveform and the player in one step. It
        // returns false and leaves the range unchanged when validation fails.
        if (checkTimeRange(false, false, time)) {

            // The start is narrowed to int here, while the wave view receives the end as a long.
            binding.waveAudioView.setCutRange((int) selectStart, selectEnd);
            if (audioPlayer != null) {
                audioPlayer.setCutStart((int) selectStart);
                audioPlayer.setCutEnd((int) selectEnd);
                audioPlayer.resume();
            }
            return true;
        }
        return false;
    }

    @Override
    public long adjustBottomTime(@NonNull String[] time) {
        if (audioPlayer != null) {
            if (checkTimeRange(false, true, time)) {
                return audioPlayer.getCurrentPosition();
            } else {
                return -1;
            }
        } else {
            ToastUtils.showLongRes(this, R.string.please_select_music);
            return -1;
        }
    }

    @Override
    public long adjustTopTime(@NonNull String[] time) {
        if (audioPlayer != null) {
            if (checkTimeRange(false, true, time)) {
                return audioPlayer.getCurrentPosition();
            } else {
                return -1;
            }
        } else {
            ToastUtils.showLongRes(this, R.string.please_select_music);
            return -1;
        }
    }

    @NonNull
    @Override
    public long[] getInitialTimes() {
        return new long[]{audioPlayer.getCutStart(), audioPlayer.getCutEnd()};
    }

    @Subscribe
    public void removeOriginMusic(ReadyEvent event) {
        // Only the assignment inside this line has an effect: it records 0 when ready and 1
        // otherwise in removeOriginFlag, which later results send back.
        new Intent().putExtra("remove_origin_music", removeOriginFlag = (event.isReady() ? 0 : 1));
        if (event.isReady()) {
            ToastUtils.showLong(this, getString(R.string.origin_voice_close));
        } else {
            ToastUtils.showLong(this, getString(R.string.recover_voice_close));
        }
        // Both list fragments update their volume icon, and the state is passed on to other
        // subscribers as a LoadEvent.
        recentFragment.updateVolumeIcon(event.isReady());
        libraryFragment.updateVolumeIcon(event.isReady());
        AppBus.getInstance().post(new LoadEvent(event.isReady()));
    }

    @Override
    public void onPlayerRangeChanged(int start, int end) {
        LogUtil.debug("EditMusicActivity", "onPlayerRangeChanged" + start + "," + end);
        // Negative values are ignored. Otherwise the labels show the player's current range and
        // its length; for example 12000 and 42000 ms give a length of 30000.
        if (start < 0 || end < 0) {
            return;
        } else {
            binding.textViewFive.setText(TimeFormatUtils.format(audioPlayer.getCutStart()));
            binding.textViewOne.setText(TimeFormatUtils.format(audioPlayer.getCutEnd()));
            binding.textViewFour.setText(TimeFormatUtils.format(audioPlayer.getCutEnd() - audioPlayer.getCutStart()));
        }
    }

    @Subscribe
    public void selectMusicEvent(MediaEntityEvent event) {
        // Events can still arrive while the activity is finishing; they are dropped then.
        if (isFinishing()) {
            return;
        }
        // Listeners are detached before dropping the player, so its late callbacks do not reach
        // the new selection.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.setPlayerListener(null);
            audioPlayer.setOnErrorListener(null);
            audioPlayer = null;
        }
        resumePlay = true;
        selectedEntity = event.getEntity();
        // A newly picked file has never been cut, so its full duration is also its origin
        // duration.
        selectedEntity.originDuration = selectedEntity.duration;
        // A size of "0", or a duration that formats as "00:00", is refused and the labels are
        // cleared. The player stays null, so play and trim show a prompt to select music.
        if ("0".equals(selectedEntity.size) || TimeFormatUtils.formatTime(selectedEntity.duration, "mm:ss").equals("00:00")) {
            ToastUtils.showLong(this, getResources().getString(R.string.music_incorret));
            binding.textViewTwo.setText(getString(R.string.please_select_music));
            binding.textViewFive.setText(TimeFormatUtils.format(0.0F));
            binding.textViewOne.setText(TimeFormatUtils.format(0.0F));
            binding.textViewFour.setText(TimeFormatUtils.format(0.0F));
            binding.waveAudioView.resetWave();
            return;
        }
        binding.textViewTwo.setText(selectedEntity.title);
        binding.textViewFive.setText(TimeFormatUtils.format(0.0F));
        binding.textViewOne.setText(TimeFormatUtils.format(selectedEntity.duration));
        binding.textViewFour.setText(TimeFormatUtils.format(selectedEntity.duration));
        binding.waveAudioView.resetWave();
        audioPlayer = new AudioCutPlayer(selectedEntity.path, true);
        // The range starts as the whole track: from 0 to its full duration.
        audioPlayer.setCutEnd((int) selectedEntity.duration);
        audioPlayer.setPlayerListener(this);
        audioPlayer.setOnErrorListener(this);

        binding.secondPanel.setVisibility(View.VISIBLE);

        binding.imageIconThree.setVisibility(View.VISIBLE);

        // Picking the theme audio itself hides the delete button, matching resetSelection.
        if (themeAudio != null && themeAudio.getPath().equals(event.getEntity().getPath())) {
            binding.imageIconThree.setVisibility(View.GONE);

        }

        if (binding.firstPanel.getVisibility() == View.VISIBLE) {
            KeyboardUtils.hideKeyboard(binding.editText, this);
        }
        binding.waveAudioView.setTimeRange(0, selectedEntity.duration, selectedEntity.duration);
        binding.waveAudioView.loadWave(selectedEntity.getPath(), (int) selectedEntity.duration);

        // Dismissed by updatePlayState when the player reports its first state change, or by
        // onError.
        showLoading("");
    }

    @Subscribe
    public void updateMusicUpdate(ExitEvent event) {
        // Tells the local list to reload its songs.
        libraryFragment.refreshMusicList();
    }

    /**
     * Kept in a ViewModel so the selected item outlives activity re-creation on configuration
     * changes.
     */
    public static class MusicViewModel extends ViewModel {

        public AudioMediaItem selectedItem = null;
    }

}
