/*
 * Lets the user pick a music track from recent, online or local pages, trim it on a waveform and
 * save the trimmed clip for the project. A ViewPager2 holds three page fragments, and a search
 * page can be swapped into slot 1. Selections arrive as events through AppBus while the fragment
 * is resumed; each one builds an AudioCutPlayer and sets the waveform's cut range. Waveform drags,
 * the one-second buttons and the time sheet all move the player's cut start and end, and
 * onCutChanged mirrors these into the labels. Saving checks the cut length, records the track in a
 * recent list kept in shared preferences, then runs an FFmpeg cut through MediaCodecManager and
 * hands the result to TrimMusicFinish. initView must run before initData, and resetSelection needs
 * extAudioList assigned first.
 */
package com.prisario.videoeditor.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.prisario.mediasdk.common.utils.EmptyUtils
import com.prisario.mediasdk.common.utils.TimeFormatUtils
import com.prisario.mediasdk.module.entity.AudioMediaItem
import com.prisario.mediasdk.module.ffmpeg.VideoEditManager
import com.prisario.mediasdk.module.mediacodec.BackroundTask
import com.prisario.mediasdk.module.mediacodec.FfmpegTaskType
import com.prisario.mediasdk.module.mediacodec.MediaCodecManager
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.ExitEvent
import com.prisario.videoeditor.Event.MediaEntityEvent
import com.prisario.videoeditor.Event.PathPairEvent
import com.prisario.videoeditor.Event.ReadyEvent
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.activity.edit.EditMusicActivity
import com.prisario.videoeditor.adapter.MusicFragmentStateAdapter
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.base.BaseFragment
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.FragmentEditMusicBinding
import com.prisario.videoeditor.entity.CutMusicItem
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.entity.MusicSortType
import com.prisario.videoeditor.model.CodecTaskHandler
import com.prisario.videoeditor.model.MediaBucketManager
import com.prisario.videoeditor.model.viewmodel.EditorViewModel
import com.prisario.videoeditor.utils.AppConfig
import com.prisario.videoeditor.utils.DialogUtils
import com.prisario.videoeditor.utils.FileSizeUtils
import com.prisario.videoeditor.utils.FileUtils
import com.prisario.videoeditor.utils.PathUtils
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.utils.TimeFormatUtils as VideoTimeFormatUtils
import com.prisario.videoeditor.view.waveAudio.WaveAudioView
import config.FeatureConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.SuspendPermissionController
import photo.to.video.music.slideshow.R
import videoplayer.AudioCutPlayer
import popup.SortPopupMenu2
import app.util2.KeyboardUtils
import app.util2.ToastUtils
import vn.h_2
import java.io.File

/**
 * Implements the player, waveform time-sheet, text and focus callbacks itself, so AudioCutPlayer,
 * SetTimeBottomSheet and the search field call straight back into the methods below.
 */
class EditMusicFragment : ViewBindingFragment<FragmentEditMusicBinding>(), View.OnClickListener, TextWatcher,
    AudioCutPlayer.PlayerListener, View.OnFocusChangeListener, MediaPlayer.OnErrorListener,
    SetTimeBottomSheet.SetTimePopupActivity, ActionGate {

    /**
     * onPageSelected and onTextChanged cast each page fragment to this interface without a check,
     * so every fragment placed in fragments, the search page included, must implement it.
     */
    interface MusicInterface {
        fun onSearchTextChanged(text: String)
        fun bindAppBarLayout(appBarLayout: AppBarLayout)
    }

    companion object {
        /**
         * Uses the hour format from one hour (3,600,000 ms) up and mm:ss below it: 125000 ms gives
         * 02:05, while 3,725,000 ms goes through formatWithHour. The !! assumes the formatter
         * returns a value for any input.
         */
        fun formatTime(time: Long): String {
            return if (time >= 3600000L) VideoTimeFormatUtils.formatWithHour(time)!! else VideoTimeFormatUtils.format(time, "mm:ss")!!
        }
    }

    private val openKey = "open_key"
    private val openValue = 1

    /**
     * Pager pages by position: 0 is recent, 1 is online or the search page, and 2 is the library.
     * The adapter is built over this list, and onTextChanged walks it.
     */
    val fragments: MutableList<BaseFragment?> = ArrayList()
    /**
     * When this is 1, resetSelection stops after clearing the labels and does not fall back to the
     * extra or theme audio.
     */
    private var selectMode = 0
    private var pagerAdapter: MusicFragmentStateAdapter? = null

    internal var recentFragment: RecentMusicFragment? = null

    private var onlineFragment: OnlineMusicFragment? = null

    internal var libraryFragment: LibraryMusicFragment? = null

    private var searchFragment: TypeMusicSearchFragment? = null
    /**
     * Player for the current track. It holds the cut start and end in milliseconds that the
     * labels, waveform and save path read, and it is replaced each time a new track is chosen.
     */
    internal var audioPlayer: AudioCutPlayer? = null
    /**
     * selectStart and selectEnd are millisecond offsets written by checkTimeRange and then applied
     * by applyTime.
     */
    private var selectStart: Long = 0
    private var selectEnd: Long = 0
    /**
     * True when a seek or drag on the waveform should restart playback. A new selection sets it,
     * and the play button leaves it true only if playback is running after the toggle.
     */
    internal var resumePlay = false
    /**
     * Extra audio list from MediaDataRepository. Its first item is the project's current music,
     * read by resetSelection, saveMusic and the delete button.
     */
    private var extAudioList: MutableList<AudioMediaItem?>? = null
    private var originExtAudioList: ArrayList<AudioMediaItem>? = null
    lateinit var viewModel: EditMusicActivity.MusicViewModel
    lateinit var editorViewModel: EditorViewModel
    private var selectedEntity: MediaEntity? = null
    /**
     * Theme soundtrack from the repository. It is the fallback selection, and it is compared by
     * path to decide whether the delete button shows.
     */
    private var themeAudio: AudioMediaItem? = null
    private var sortMenu: SortPopupMenu2? = null
    private var sortType: MusicSortType? = null
    internal var sortReverse = false
    private var setTimeSheet: SetTimeBottomSheet? = null
    /**
     * Kept only while the permission check fails; initView sets it to null when permission is
     * already granted.
     */
    var permissionController: SuspendPermissionController? = null
        private set

    /**
     * Must run after initView: resetSelection writes to the views and dereferences extAudioList,
     * which is assigned first here.
     */
    private fun initData() {
        extAudioList = MediaDataRepository.getInstance().getExtAudioList() as MutableList<AudioMediaItem?>
        originExtAudioList = MediaDataRepository.getInstance().getExtAudioList()?.clone() as ArrayList<AudioMediaItem>
        themeAudio = MediaDataRepository.getInstance().getThemeAudio()
        // In theme mode the delete button shows the reset icon instead.
        if (MediaDataRepository.getInstance().checkIsTheme()) {
            binding.btnMusicDelete.setImageResource(R.drawable.vector_choose_music_reset)
        }
        if (!EmptyUtils.isEmpty(extAudioList) || themeAudio != null) {
            binding.btnMusicDelete.visibility = View.VISIBLE
        }
        // Picks the first extra audio, or else the theme audio, as the selection before any page
        // reports a choice.
        resetSelection()
        // The task handler set here is cleared again in onDestroy.
        MediaCodecManager.getInstance().init(lifecycle, baseActivity().applicationContext)
        MediaCodecManager.getInstance().setTaskHandler(CodecTaskHandler(baseActivity()))
        // The stored sort index defaults to 0 when nothing is saved.
        sortType = MusicSortType.getMusicSortType(SharedPreferencesUtil.getInt("music_sort", 0))
        // launchWhenResumed keeps this block suspended while the fragment is not resumed. The
        // reverse flag is read before the voice state collection starts.
        lifecycleScope.launchWhenResumed {
            sortReverse = SharedPreferencesUtil.getBoolean("music_re_sort") ?: false
            editorViewModel.getVoiceStateFlow().collect(VoiceStateCollector(this@EditMusicFragment))
        }
    }

    private fun initView() {
        binding.toolbar.setNavigationOnClickListener { goBack() }
        binding.btnMusicSearchClose.setOnClickListener(this)
        binding.btnMusicSearch.setOnClickListener(this)
        binding.ivSortMenu.setOnClickListener(this)
        // Titles are added in pager order, so titles[position] labels tab 0 recent, tab 1 online
        // and tab 2 local.
        val titles: MutableList<String> = ArrayList()
        titles.add(getString(R.string.recent))
        titles.add(getString(R.string.online))
        titles.add(getString(R.string.local))
        if (baseActivity() !is EditorActivity) {
            // Outside EditorActivity, emits 1 when the repository reports non-silent voice and 0
            // otherwise. The check runs on the Default dispatcher.
            lifecycleScope.launch(Dispatchers.Default) {
                val voiceState = if (MediaDataRepository.getInstance().checkNotSilenceVoice()) 1 else 0
                editorViewModel.getSilenceVoiceFlow().emit(voiceState)
            }
        }
        recentFragment = RecentMusicFragment()
        onlineFragment = OnlineMusicFragment()
        libraryFragment = LibraryMusicFragment.newInstance()
        fragments.add(recentFragment)
        fragments.add(onlineFragment)
        fragments.add(libraryFragment)
        pagerAdapter = MusicFragmentStateAdapter(this, fragments)
        // The pager does not save its page state; pages are rebuilt from fragments.
        binding.musicPager.isSaveEnabled = false
        binding.etSearch.addTextChangedListener(this)
        binding.musicPager.adapter = pagerAdapter
        // Once attached, the mediator links tabs and pages both ways, so selecting a tab moves the
        // pager and swiping selects the tab.
        TabLayoutMediator(binding.tabLayout, binding.musicPager, true, true) { tab, position ->
            tab.text = titles[position]
        }.attach()
        // On every page change, the sort icon is shown only for the library page, and that page is
        // bound to the shared app bar.
        binding.musicPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                setRecentOrOnline(position)
                val musicInterface = fragments[position] as MusicInterface
                musicInterface.bindAppBarLayout(binding.appBarLayout)
            }
        })
        permissionController = SuspendPermissionController.create(this)
        // Without permission, the bucket selection is cleared and the library page is marked as
        // lacking permission and reloaded.
        if (permissionController!!.isGranted()) {
            permissionController = null
        } else {
            MediaBucketManager.getInstance().getSelectedItems().clear()
            libraryFragment?.setHasPermission(false)
            libraryFragment?.reloadMusic()
            // The library tab asks for permission the first time it is opened
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Only the library tab, position 2, starts a request.
                    if (tab != null && tab.position == 2) {
                        val listener = this
                        // The first callback sends the user back to the online tab. The second
                        // marks the library as permitted, moves to it, drops the pager touch
                        // listener and removes this tab listener, so the request is made only
                        // once, then loads the library data.
                        permissionController!!.request(lifecycleScope, {
                            binding.tabLayout.getTabAt(1)?.select()
                        }, {
                            libraryFragment?.setHasPermission(true)
                            binding.musicPager.currentItem = 2
                            binding.musicPager.setOnTouchListener(null)
                            binding.tabLayout.removeOnTabSelectedListener(listener)
                            MediaBucketManager.getInstance().getSelectedItems().clear()
                            libraryFragment?.loadData()
                        })
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
            })
        }
        // Starts on the online tab.
        binding.tabLayout.getTabAt(1)?.select()
        binding.btnMusicDelete.setOnClickListener(this)
        binding.btnMusicPlay.setOnClickListener(this)
        binding.btnStartTimeReduce.setOnClickListener(this)
        binding.btnStartTimeAdd.setOnClickListener(this)
        binding.btnEndTimeAdd.setOnClickListener(this)
        binding.btnEndTimeReduce.setOnClickListener(this)
        binding.tvStartTime.setOnClickListener(this)
        binding.tvEndTime.setOnClickListener(this)
        binding.save.setOnClickListener(this)
        // The waveform pauses the player when a drag starts and moves the cut start and end as the
        // handles move. It restarts playback on seek end or drag end only when resumePlay is set.
        binding.waveView.setOnSeekToProgressListener(object : WaveAudioView.SeekListener {
            override fun onSeekEnd(position: Long) {
                if (resumePlay) {
                    audioPlayer?.replay()
                }
            }

            override fun onDragEnd(changed: Boolean) {
                if (resumePlay) {
                    audioPlayer?.replay()
                }
            }

            override fun onSeek(position: Long) {
                audioPlayer?.seekTo(position.toInt())
            }

            override fun onLeftChanged(position: Long) {
                audioPlayer?.setCutStart(position.toInt())
            }

            override fun onDragStart() {
                audioPlayer?.pause()
            }

            override fun onRightChanged(position: Long) {
                audioPlayer?.setCutEnd(position.toInt())
            }
        })
        // Tapping the title jumps to the page that matches the current track's type.
        binding.tvMusicName.setOnClickListener { selectTab(true) }
    }

    /**
     * Returns false for a track with no path, leaving the error unhandled. Otherwise it drops the
     * player, lets resetSelection pick a fallback track, hides the loading dialog and reports the
     * error as handled.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        if (EmptyUtils.isEmpty(selectedEntity!!.path)) {
            return false
        }
        val strArr = selectedEntity!!.path.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
        val suffix = strArr[strArr.size - 1]
        resetSelection()
        baseActivity().hideLoading()
        return true
    }

    /**
     * Posts to the UI thread before touching views. The first state change after a selection also
     * hides the loading dialog shown by selectMusicEvent.
     */
    override fun onPlayStateChanged(playing: Boolean) {
        baseActivity().runOnUiThread {
            if (baseActivity().isLoadingShowing()) {
                baseActivity().hideLoading()
            }
            binding.btnMusicPlay.isSelected = playing
        }
    }

    /**
     * The order matters. Both view models must exist before initView and initData read them.
     * selectTab is posted so it runs after the pager has its adapter and resetSelection has chosen
     * a track.
     */
    override fun onBindView(view: View, inflater: LayoutInflater?, savedInstanceState: Bundle?) {
        super.onBindView(view, inflater, savedInstanceState)
        viewModel = ViewModelProvider(baseActivity()).get(EditMusicActivity.MusicViewModel::class.java)
        editorViewModel = ViewModelProvider(baseActivity()).get(EditorViewModel::class.java)
        setTimeSheet = SetTimeBottomSheet()
        initView()
        initData()
        binding.tvMusicName.post { selectTab(false) }
    }

    @h_2
    fun musicCopyrightEvent(copyright: PathPairEvent) {
        val title = copyright.getTitle()
        val info = copyright.getCopyrightInfo()
        showCopyrightDialog(title, info)
    }

    @h_2
    fun removeOriginMusic(removeOriginMusicEvent: ReadyEvent) {
        // Runs in the view's lifecycle scope, so the work is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = RemoveOriginMusicAction(removeOriginMusicEvent, this))
    }

    @h_2
    fun selectMusicEvent(selectMusicEvent: MediaEntityEvent) {
        // A null entity only resets the labels and waveform; the current player is left as it is.
        if (selectMusicEvent.getMediaEntity() == null) {
            ToastUtils.show(baseActivity(), resources.getString(R.string.select_music_incorret))
            binding.tvMusicName.setText(getString(R.string.please_select_music))
            binding.tvStartTime.setText(TimeFormatUtils.formatSeconds(0f))
            binding.tvEndTime.setText(TimeFormatUtils.formatSeconds(0f))
            binding.tvSelectDuration.setText(TimeFormatUtils.formatSeconds(0f))
            binding.waveView.reset()
            return
        }
        // The previous player is released before the new entity is checked. On the rejection path
        // further down, audioPlayer is therefore already null.
        val player = audioPlayer
        if (player != null) {
            player.stop()
            player.setPlayerListener(null)
            player.setOnErrorListener(null)
            player.release()
            audioPlayer = null
        }
        // Makes the first seek or drag on the new waveform start playback.
        resumePlay = true
        selectedEntity = selectMusicEvent.getMediaEntity()
        // Records the full length before any cut; saveMusic and CutMusicItem later read it as the
        // original duration.
        selectedEntity!!.originDuration = selectedEntity!!.duration
        // Rejects a size of "0" and a duration that formats as 00:00.
        if (selectedEntity!!.size != "0" && VideoTimeFormatUtils.format(selectedEntity!!.duration, "mm:ss") != "00:00") {
            binding.tvMusicName.setText(selectedEntity!!.title)

            binding.tvStartTime.text = TimeFormatUtils.formatSeconds(0f)

            binding.tvEndTime.text = formatTime(selectedEntity!!.duration)
            binding.tvEndTime.setText(formatTime(selectedEntity!!.duration))

            binding.tvSelectDuration.setText(formatTime(selectedEntity!!.duration))

            audioPlayer = AudioCutPlayer(selectedEntity!!.path, true)
            // The cut first spans the whole track, from 0 to its duration.
            audioPlayer!!.setCutEnd(selectedEntity!!.duration.toInt())
            audioPlayer!!.setPlayerListener(this)
            audioPlayer!!.setOnErrorListener(this)
            binding.layoutWave.setVisibility(View.VISIBLE)
            binding.btnMusicDelete.visibility = View.VISIBLE
            // Selecting the theme track itself hides the delete button.
            if (themeAudio != null && themeAudio!!.getPath() == selectMusicEvent.getMediaEntity().getPath()) {
                binding.btnMusicDelete.visibility = View.GONE
            }

            if (binding.layoutSearch.getVisibility() == View.VISIBLE) {
                KeyboardUtils.hideKeyboard(binding.etSearch, requireContext())
            }

            binding.waveView.setCutRange(0L, selectedEntity!!.duration, selectedEntity!!.duration)
            binding.waveView.setAudio(selectedEntity!!.getPath(), selectedEntity!!.duration.toInt())
            // The loading dialog stays up until onPlayStateChanged or onError hides it.
            baseActivity().showLoading("")
            return
        }
        ToastUtils.show(baseActivity(), resources.getString(R.string.music_incorret))
        binding.tvMusicName.setText(getString(R.string.please_select_music))
        binding.tvStartTime.setText(TimeFormatUtils.formatSeconds(0f))
        binding.tvEndTime.setText(TimeFormatUtils.formatSeconds(0f))
        binding.tvSelectDuration.setText(TimeFormatUtils.formatSeconds(0f))
        binding.waveView.reset()
    }

    @h_2
    fun updateMusicUpdate(updateEvent: ExitEvent?) {
        libraryFragment?.reloadMusic()
    }

    /**
     * position is in milliseconds and drives both the waveform cursor and the progress label.
     * Updates are ignored once the player has been cleared.
     */
    override fun onProgress(position: Int) {
        if (audioPlayer != null) {
            binding.waveView.setProgress(position)
            binding.tvProgress.setText(formatTime(position.toLong()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Releases the player and detaches the CodecTaskHandler installed in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (audioPlayer != null) {
            audioPlayer?.stop()
            audioPlayer?.release()
        }
        MediaCodecManager.getInstance().setTaskHandler(null)
    }

    override fun onPause() {
        super.onPause()
        // AppBus events reach the annotated handlers only between onResume and onPause.
        AppBus.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        AppBus.getInstance().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Pauses rather than releases, so the player and its cut range are still there when the
        // user returns.
        if (audioPlayer != null) {
            audioPlayer?.pause()
        }
    }

    private fun setTimeSheet() {
        setTimeSheet?.show(getChildFragmentManager(), "setTime")
    }

    /**
     * Stops with a dialog when the source file is larger than the available space. Otherwise it
     * builds the FFmpeg cut command, runs it through MediaCodecManager with the cut length as the
     * progress total, and reports progress in the loading dialog.
     */
    private fun adjustBottomTime(baseEntity: MediaEntity, duration: Long) {
        // Output path for the cut clip of this project; TrimMusicFinish receives the same path.
        val saveMusicPath = PathUtils.getMusicCutPath(MediaDataRepository.getInstance().getProjectID())
        if (baseEntity.size.toLong() > AppConfig.getAvailableSize()) {
            val show = DialogUtils.createCommonDialog(requireContext())
            show.setMessage(getString(R.string.memory_no_enough))
            show.setButton(DialogInterface.BUTTON_POSITIVE, "ok") { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            show.show()
            return
        }
        baseActivity().showLoading(getResources().getString(R.string.cutting_tip))
        val newPath = baseEntity.path
        // Files flagged by FileUtils.needReencode go through cutAudio; the others go through
        // cutAudioLossle, which also receives the cut length. Both take the player's cut start and
        // end converted to FFmpeg time.
        val strArr = if (FileUtils.needReencode(newPath)) VideoEditManager.cutAudio(
            newPath,
            saveMusicPath,
            TimeFormatUtils.toFfmpegTime(audioPlayer!!.getCutStart()),
            TimeFormatUtils.toFfmpegTime(audioPlayer!!.getCutEnd()),
            null,
            false
        ) else VideoEditManager.cutAudioLossle(
            newPath,
            saveMusicPath,
            TimeFormatUtils.toFfmpegTime(audioPlayer!!.getCutStart()),
            TimeFormatUtils.toFfmpegTime(audioPlayer!!.getCutEnd()),
            duration.toInt(),
            null,
            false
        )
        val instance = MediaCodecManager.getInstance()
        instance.setActivity(baseActivity())
        val backroundTask = BackroundTask(strArr, FfmpegTaskType.COMMON_TASK)
        // Records the source title, type, size, original duration and cut bounds at volume 100, so
        // the finished clip can be traced back to its source range.
        val cutMusicItem = CutMusicItem()
        cutMusicItem.setOriginPath(baseEntity.originPath)
        cutMusicItem.setTitle(baseEntity.title)
        cutMusicItem.setDuration(duration)
        cutMusicItem.setType(baseEntity.type)
        cutMusicItem.setOriginDuration(baseEntity.originDuration)
        cutMusicItem.setSize(baseEntity.size.toLong())
        cutMusicItem.setCutStart(audioPlayer!!.getCutStart().toLong())
        cutMusicItem.setCutEnd(audioPlayer!!.getCutEnd().toLong())
        cutMusicItem.setVolume(100.0f)
        instance.execute(backroundTask, duration.toInt(), object : MediaCodecManager.TaskCallback {
            // Stops and clears the player before TrimMusicFinish runs in the view lifecycle scope.
            override fun finish() {
                if (audioPlayer != null) {
                    audioPlayer?.stop()
                    audioPlayer = null
                }
                viewLifecycleOwner.lifecycleScope.launch(
                    block = TrimMusicFinish(this@EditMusicFragment, cutMusicItem, saveMusicPath)
                )
            }

            override fun onFailed() {
                baseActivity().hideLoading()
                // Hides the loading dialog here and leaves the failure notice to TrimFailNotifier
                // on the main dispatcher.
                lifecycleScope.launch(Dispatchers.Main, block = TrimFailNotifier(this@EditMusicFragment))
            }

            override fun onMessage(message: String?) {
            }

            override fun progress(progress: Int) {
                // The percentage is appended directly after the cutting tip: a progress of 45
                // shows the tip, then 45, then " %".
                baseActivity().showLoading(getResources().getString(R.string.cutting_tip) + progress + " %")
            }
        })
    }

    /**
     * Rebuilds the player and waveform from an AudioMediaItem and restores its stored cut range.
     * It also mirrors the item into selectedEntity, with path set to originPath, so a later save
     * cuts from the source file.
     */
    private fun updateSelectedAudio(audioItem: AudioMediaItem?, updateAfterDownload: Boolean) {
        viewModel.selectedItem = audioItem
        binding.tvMusicName.setText(audioItem!!.title)
        // An item with no original duration uses its current duration as the full length.
        if (audioItem.originDuration == 0L) {
            audioItem.originDuration = audioItem.duration
        }
        val duration = audioItem.duration
        // Before the fragment has started, the waveform call is posted to the view's queue rather
        // than made at once.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            binding.waveView.setAudio(audioItem.originPath, audioItem.originDuration.toInt())
        } else {
            binding.waveView.post {
                binding.waveView.setAudio(audioItem.originPath, audioItem.originDuration.toInt())
            }
        }

        audioPlayer = AudioCutPlayer(audioItem.originPath, false)
        audioPlayer!!.setPlayerListener(this)
        audioPlayer?.setOnErrorListener(this)
        audioPlayer?.setCutStart(audioItem.cutStart.toInt())
        audioPlayer?.setCutEnd(audioItem.cutEnd.toInt())
        binding.waveView.setCutRange(audioItem.cutStart, audioItem.cutEnd, audioItem.originDuration)
        binding.tvStartTime.text = formatTime(audioItem.cutStart)
        // A cutEnd of 0 means no end was stored, so the item's duration is shown instead.
        binding.tvEndTime.setText(formatTime(if (audioItem.cutEnd == 0L) duration else audioItem.cutEnd))
        binding.tvSelectDuration.setText(formatTime(if (audioItem.cut != 0L) audioItem.duration else duration))
        binding.tvProgress.setText(formatTime(audioItem.cutStart))
        binding.layoutWave.visibility = View.VISIBLE
        val baseEntity = MediaEntity()
        baseEntity.path = audioItem.originPath
        baseEntity.duration = audioItem.duration
        baseEntity.size = "" + audioItem.size
        baseEntity.title = audioItem.title
        baseEntity.type = audioItem.type
        baseEntity.originDuration = audioItem.originDuration
        baseEntity.originPath = audioItem.originPath
        selectedEntity = baseEntity
    }

    /**
     * The dialog turns literal backslash-n pairs into line breaks for display. The copy button
     * puts the unchanged info on the clipboard and closes the dialog.
     */
    private fun showCopyrightDialog(title: String, info: String) {
        val inflate = layoutInflater.inflate(R.layout.dialog_copyright_info_layout, null)
        val buildDialog: AlertDialog = DialogUtils.createDialog(requireContext(), inflate)
        val contentView = inflate.findViewById<View>(R.id.tv_copyright_content) as TextView
        contentView.text = info.replace("\\n", "\n")
        val titleView = inflate.findViewById<View>(R.id.tv_copyritht_title) as TextView
        titleView.text = title
        inflate.findViewById<View>(R.id.copy).setOnClickListener {
            buildDialog.dismiss()
            val clipboard = activity?.getSystemService("clipboard") as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", info))
            ToastUtils.show(baseActivity(), R.string.music_copyright_had_copy)
        }
        inflate.findViewById<View>(R.id.cancel).setOnClickListener { buildDialog.dismiss() }
        DialogUtils.applyStyle(buildDialog)
        buildDialog.show()
        // The window decoration and size are adjusted after show().
        val window: Window? = buildDialog.window
        DialogUtils.applyDecorView(window!!.decorView)
        DialogUtils.adjustWindow(buildDialog)
    }

    /**
     * selectedEntity takes priority over viewModel.selectedItem. Type -1 opens the library page
     * (2). Any type of 0 or above opens the online page (1) and, after a post, asks the online
     * fragment to show that type. Other negative types change nothing.
     */
    fun selectTab(smoothScroll: Boolean) {
        val baseEntity = selectedEntity
        if (baseEntity != null) {
            if (baseEntity.getType() == -1) {
                if (binding.musicPager.getCurrentItem() != 2) {
                    binding.musicPager.setCurrentItem(2, smoothScroll)
                }
            } else if (baseEntity.getType() > -1) {
                if (binding.musicPager.getCurrentItem() != 1) {
                    binding.musicPager.setCurrentItem(1, smoothScroll)
                }
                binding.musicPager.post { onlineFragment?.selectType(selectedEntity!!.getType()) }
            }
            return
        }
        if (viewModel.selectedItem != null) {
            if (viewModel.selectedItem.getType() == -1) {
                if (binding.musicPager.getCurrentItem() != 2) {
                    binding.musicPager.setCurrentItem(2, smoothScroll)
                }
            } else if (viewModel.selectedItem.getType() > -1) {
                if (binding.musicPager.getCurrentItem() != 1) {
                    binding.musicPager.setCurrentItem(1, smoothScroll)
                }
                binding.musicPager.post { onlineFragment?.selectType(viewModel.selectedItem.getType()) }
            }
        }
    }

    // The sort menu is only shown on the library page
    internal fun setRecentOrOnline(position: Int) {
        if (position != 2) {
            binding.ivSortMenu.setVisibility(View.GONE)
        } else {
            binding.ivSortMenu.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Clearing the text also notifies every page through onTextChanged.
     */
    fun hideSearch() {
        binding.etSearch.setText("")
        binding.btnMusicSearch.visibility = View.VISIBLE
        binding.layoutSearch.setVisibility(View.GONE)
        if (KeyboardUtils.isKeyboardShown(binding.etSearch, requireContext())) {
            KeyboardUtils.hideKeyboard(binding.etSearch, requireContext())
        }
    }

    /**
     * The search page is created once and then reused. It takes slot 1 of fragments, and the
     * adapter is told to rebind that slot.
     */
    fun showSearchFragment() {
        if (searchFragment == null) {
            searchFragment = TypeMusicSearchFragment.newInstance()
        }
        fragments[1] = searchFragment
        pagerAdapter?.notifyItemChanged(1)
    }

    fun resetSearchText() {
        // Clearing the text first notifies the pages through onTextChanged; then the online page
        // goes back into slot 1.
        binding.etSearch.setText("")
        fragments[1] = onlineFragment
        pagerAdapter?.notifyItemChanged(1)
    }

    /**
     * SORT_REVERSE flips the direction and keeps the current type; any other value replaces the
     * type. The flag and the given value are both stored, then applied to the bucket manager and
     * the library page.
     */
    private fun applySort(sort: Int) {
        if (sort == MusicSortType.SORT_REVERSE.getType()) {
            sortReverse = !sortReverse
        } else {
            sortType = MusicSortType.getMusicSortType(sort)
        }
        SharedPreferencesUtil.putBoolean("music_re_sort", sortReverse)
        SharedPreferencesUtil.putInt("music_sort", sort)
        MediaBucketManager.getInstance().setSortType(sortType, sortReverse)
        libraryFragment?.sortMusic(sortType, sortReverse)
    }

    override fun createBinding(inflater: LayoutInflater): FragmentEditMusicBinding {
        return FragmentEditMusicBinding.inflate(inflater)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Moves the cut end 1000 ms earlier, never below the cut start: a 10000–30000 range
            // becomes 10000–29000. The waveform handle follows and playback restarts.
            R.id.btn_end_time_add -> {
                val audioCutPlayer = this.audioPlayer
                if (audioCutPlayer != null) {
                    audioCutPlayer.setCutEnd(Math.max(audioCutPlayer.getCutEnd() - 1000, audioCutPlayer.getCutStart()))
                    binding.waveView.setCurRightX(audioCutPlayer.getCutEnd())
                    audioCutPlayer.replay()
                } else {
                    ToastUtils.show(baseActivity(), R.string.please_select_music)
                }
            }
            // Moves the cut end 1000 ms later, capped at the track duration: 30000 becomes 31000
            // if the track is at least that long.
            R.id.btn_end_time_reduce -> {
                val audioCutPlayer = this.audioPlayer
                if (audioCutPlayer != null) {
                    audioCutPlayer.setCutEnd(Math.min(audioCutPlayer.getCutEnd() + 1000, audioCutPlayer.getDuration()))
                    binding.waveView.setCurRightX(audioCutPlayer.getCutEnd())
                    audioCutPlayer.replay()
                } else {
                    ToastUtils.show(baseActivity(), R.string.please_select_music)
                }
            }
            // Handles three cases in order. With extra audio, it removes the first item, turns
            // random music off and lets resetSelection pick the next item or the theme. In theme
            // mode, resetSelection reselects the theme. Otherwise it clears the selection, the
            // player and the labels.
            R.id.btn_music_delete -> {
                if (extAudioList!!.size > 0) {
                    selectedEntity = null
                    extAudioList!!.removeAt(0)
                    MediaDataRepository.INSTANCE.setRandomMusic(false)
                    resetSelection()
                    return
                }
                if (themeAudio != null && MediaDataRepository.getInstance().checkIsTheme()) {
                    selectedEntity = null
                    resetSelection()
                    return
                }
                if (selectedEntity != null) {
                    selectedEntity = null
                    if (audioPlayer != null) {
                        audioPlayer?.stop()
                        audioPlayer = null
                        binding.waveView.reset()
                    }
                }
                binding.tvMusicName.setText(getString(R.string.please_select_music))
                binding.tvStartTime.setText(TimeFormatUtils.formatSeconds(0f))
                binding.tvEndTime.setText(TimeFormatUtils.formatSeconds(0f))
                binding.tvSelectDuration.setText(TimeFormatUtils.formatSeconds(0f))
                binding.tvProgress.setText(TimeFormatUtils.formatSeconds(0f))
                binding.waveView.reset()
            }
            R.id.btn_music_play -> {
                // Ends true only if the player is playing after the toggle below.
                resumePlay = false
                val audioCutPlayer = this.audioPlayer ?: return
                // Inside the cut range the button toggles playback. Outside it, playback restarts
                // from the cut start: at position 25000 with a 5000–20000 cut, play starts at
                // 5000.
                if (audioCutPlayer.getCurrentPosition() >= audioCutPlayer.getCutStart() && audioCutPlayer.getCurrentPosition() <= audioCutPlayer.getCutEnd()) {
                    audioCutPlayer.playOrPause()
                } else {
                    audioCutPlayer.playFrom(audioCutPlayer.getCutStart())
                }
                if (audioCutPlayer.isPlaying()) {
                    resumePlay = true
                }
            }
            // Hides the search button, shows the field and keyboard, and swaps the search page
            // into slot 1.
            R.id.btn_music_search -> {
                binding.btnMusicSearch.visibility = View.GONE
                binding.layoutSearch.visibility = View.VISIBLE
                KeyboardUtils.showKeyboard(binding.etSearch, requireContext())
                showSearchFragment()
            }
            // With text present, the first tap only clears it. A tap on an empty field closes
            // search and restores the online page.
            R.id.btn_music_search_close -> if (TextUtils.isEmpty(binding.etSearch.getText())) {
                binding.btnMusicSearch.visibility = View.VISIBLE
                binding.layoutSearch.visibility = View.GONE
                KeyboardUtils.hideKeyboard(binding.etSearch, requireContext())
                resetSearchText()
            } else {
                binding.etSearch.setText("")
            }
            // Moves the cut start 1000 ms later, capped at the cut end.
            R.id.btn_start_time_add -> {
                val audioCutPlayer = this.audioPlayer
                if (audioCutPlayer != null) {
                    audioCutPlayer.setCutStart(Math.min(audioCutPlayer.getCutStart() + 1000, audioCutPlayer.getCutEnd()))
                    binding.waveView.setCurLeftX(audioCutPlayer.getCutStart())
                    audioCutPlayer.replay()
                } else {
                    ToastUtils.show(baseActivity(), R.string.please_select_music)
                }
            }
            // Moves the cut start 1000 ms earlier, floored at 0.
            R.id.btn_start_time_reduce -> {
                val audioCutPlayer = this.audioPlayer
                if (audioCutPlayer != null) {
                    audioCutPlayer.setCutStart(Math.max(audioCutPlayer.getCutStart() - 1000, 0))
                    binding.waveView.setCurLeftX(audioCutPlayer.getCutStart())
                    audioCutPlayer.replay()
                } else {
                    ToastUtils.show(baseActivity(), R.string.please_select_music)
                }
            }
            R.id.iv_sort_menu -> {
                val activity: BaseActivity = baseActivity()
                // The menu opens with the current sort type and passes the chosen value to
                // applySort.
                val type = sortType!!.getType()
                sortMenu = SortPopupMenu2(activity, type) { sort -> applySort(sort) }
                sortMenu!!.show(binding.ivSortMenu, 8388661)
            }
            R.id.save -> saveMusic()
            // Both time labels open the same sheet, which needs a player. Rapid repeated taps are
            // ignored.
            R.id.tv_end_time, R.id.tv_start_time -> {
                if (audioPlayer == null) {
                    ToastUtils.show(baseActivity(), R.string.please_select_music)
                    return
                }
                if (!AppConfig.isFastClick()) {
                    setTimeSheet()
                }
            }
        }
    }

    /**
     * Picks the entity to save: the selected track, or else an entity built from the theme file
     * when the theme is longer than the cut and the extra list is empty or starts with the theme.
     * A chosen entity goes to trimMusic. With nothing to save, the screen goes back.
     */
    private fun saveMusic() {
        var musicToSave: MediaEntity? = null
        val entity = selectedEntity
        val theme = themeAudio
        // A theme track that already fits the cut range is not saved again as the selected music
        if (entity != null && !(theme != null && entity.path == theme.getPath()
                    && theme.getDuration() <= audioPlayer!!.getCutEnd() - audioPlayer!!.getCutStart()
                    && extAudioList!!.isNotEmpty()
                    && extAudioList!![0]!!.getOriginPath() == theme.getOriginPath())
        ) {
            musicToSave = selectedEntity!!
            // Resets originPath to path, so the saved record points at the file the cut is taken
            // from.
            musicToSave.originPath = selectedEntity!!.path
            if (musicToSave.originDuration == 0L) {
                musicToSave.originDuration = selectedEntity!!.duration
            }
        } else if (themeAudio != null && audioPlayer != null
            && (extAudioList!!.isEmpty() || extAudioList!![0]!!.getOriginPath() == themeAudio!!.getOriginPath())
            && themeAudio!!.getDuration() > audioPlayer!!.getCutEnd() - audioPlayer!!.getCutStart()
        ) {
            val themeEntity = MediaEntity()
            themeEntity.path = themeAudio!!.getPath()
            musicToSave = themeEntity
            // A failure while reading the theme file size clears musicToSave, so the save falls
            // through to going back.
            try {
                themeEntity.size = FileSizeUtils.getFileSize(File(themeEntity.path)).toString()
                themeEntity.duration = themeAudio!!.getDuration()
                themeEntity.originDuration = themeAudio!!.getOriginDuration()
                themeEntity.title = themeAudio!!.getTitle()
                themeEntity.originPath = themeAudio!!.getOriginPath()
            } catch (e: Exception) {
                e.printStackTrace()
                musicToSave = null
            }
        }
        if (musicToSave != null && audioPlayer != null) {
            // The cut must be longer than 2000 ms: a 1000–2500 range, which is 1500 ms, shows the
            // minimum-length toast and nothing is saved.
            val lastTime = (audioPlayer!!.getCutEnd() - audioPlayer!!.getCutStart()).toLong()
            if (lastTime > 2000 && audioPlayer!!.getCutStart() >= 0) {
                val musicToTrim: MediaEntity = musicToSave
                // trimMusic suspends while it checks the file on the IO dispatcher, so it runs in
                // a coroutine.
                lifecycleScope.launch {
                    trimMusic(musicToTrim, lastTime)
                }
                return
            }
            ToastUtils.show(baseActivity(), resources.getString(R.string.cut_video_min_time))
            return
        }
        baseActivity().onBackPressed()
    }

    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * A null sequence is passed on as an empty string. Every fragment in fragments receives it,
     * whichever page is in slot 1.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        var str = s
        if (s == null) {
            str = ""
        }
        for (fragment in fragments) {
            val musicInterface = fragment as MusicInterface
            musicInterface.onSearchTextChanged(str.toString())
        }
    }

    /**
     * Puts the cursor at the end of the listed time fields when their focus changes.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (v.getId()) {
            R.id.bottom_edit_ms,
            R.id.bottom_min_edit,
            R.id.bottom_sec_edit,
            R.id.edit_ms,
            R.id.min_edit,
            R.id.sec_edit -> {
                val editText = v as EditText
                editText.setSelection(editText.text.toString().length)
            }
        }
    }

    /**
     * Passes false for both flags, so the start must be strictly before the end. On success, the
     * waveform selection and the player's cut come from selectStart and selectEnd and playback
     * restarts. Returns whether the time was accepted.
     */
    override fun applyTime(time: Array<String>): Boolean {
        if (checkTimeRange(isMaxTime = false, fromEndTime = false, time = time)) {
            binding.waveView.setSelection(selectStart, selectEnd)
            val audioCutPlayer = audioPlayer
            if (audioCutPlayer != null) {
                audioCutPlayer.setCutStart(selectStart.toInt())
                audioCutPlayer.setCutEnd(selectEnd.toInt())
                audioCutPlayer.replay()
            }
            return true
        }
        return false
    }

    /**
     * Returns two values, the cut start then the cut end in milliseconds; a player must exist.
     */
    override fun getCutRange(): LongArray {
        return longArrayOf(audioPlayer!!.getCutStart().toLong(), audioPlayer!!.getCutEnd().toLong())
    }

    /**
     * Consumes the back press while search is open, closing it and restoring the online page.
     * Otherwise returns false so the host handles it.
     */
    override fun handleBackPressed(): Boolean {
        if (binding.layoutSearch.visibility == View.VISIBLE) {
            binding.btnMusicSearch.visibility = View.VISIBLE
            binding.layoutSearch.visibility = View.GONE
            KeyboardUtils.hideKeyboard(binding.etSearch, requireContext())
            resetSearchText()
            return true
        }
        return false
    }

    /**
     * Reads the cut from the player, so a 5000–20000 cut shows 00:05, 00:20 and a selected length
     * of 00:15.
     */
    override fun onCutChanged(index: Int, duration: Int) {
        if (index >= 0 && duration >= 0) {
            binding.tvStartTime.text = formatTime(audioPlayer!!.getCutStart().toLong())
            binding.tvEndTime.text = formatTime(audioPlayer!!.getCutEnd().toLong())
            binding.tvSelectDuration.text = formatTime((audioPlayer!!.getCutEnd() - audioPlayer!!.getCutStart()).toLong())
        }
    }

    /**
     * fromEndTime is true, which skips the start-before-end check. The result is the player's
     * current position, not the parsed time. -1 means there is no player or the range was
     * rejected.
     */
    override fun getStartTime(time: Array<String>): Long {
        if (audioPlayer == null) {
            ToastUtils.show(baseActivity(), R.string.please_select_music)
            return -1
        }
        return if (checkTimeRange(false, true, time)) audioPlayer!!.getCurrentPosition().toLong() else -1
    }

    /**
     * Same checks and result as getStartTime.
     */
    override fun getEndTime(time: Array<String>): Long {
        if (audioPlayer == null) {
            ToastUtils.show(baseActivity(), R.string.please_select_music)
            return -1
        }
        return if (checkTimeRange(false, true, time)) audioPlayer!!.getCurrentPosition().toLong() else -1
    }

    /**
     * time holds six fields: start minutes, seconds and fraction, then end minutes, seconds and
     * fraction. Each group is joined as mm:ss.S and parsed. Subtracting the parse of 00:00.0 turns
     * both into offsets from zero. selectStart and selectEnd are written even when the check
     * fails.
     */
    fun checkTimeRange(isMaxTime: Boolean, fromEndTime: Boolean, time: Array<String>): Boolean {
        val builder = StringBuilder()
        val startStr = time[0] + ":" + time[1] + "." + time[2]
        val endStr = builder.append(time[3]).append(":").append(time[4]).append(".").append(time[5]).toString()
        selectStart = VideoTimeFormatUtils.parse(startStr, "mm:ss.S") - VideoTimeFormatUtils.parse("00:00.0", "mm:ss.S")
        selectEnd = VideoTimeFormatUtils.parse(endStr, "mm:ss.S") - VideoTimeFormatUtils.parse("00:00.0", "mm:ss.S")
        // The checks run in order: an end past the player's duration, then identical start and end
        // text, then start before end unless either flag is set.
        if (selectEnd > audioPlayer!!.getDuration()) {
            ToastUtils.show(baseActivity(), resources.getString(R.string.time_out_of_bound_end))
            return false
        }
        // Compares the joined strings as text, not the parsed values.
        if (TextUtils.equals(endStr, startStr)) {
            ToastUtils.show(baseActivity(), resources.getString(R.string.start_same_as_end))
            return false
        }
        if (isMaxTime || fromEndTime || selectStart < selectEnd) {
            return true
        }
        ToastUtils.show(baseActivity(), resources.getString(R.string.start_more_than_end))
        return false
    }

    /**
     * Checks the file on the IO dispatcher, records the track in the recent list, rejects files
     * with too little data per minute, then starts the cut on the UI thread.
     */
    internal suspend fun trimMusic(music: MediaEntity, cutMusicDuration: Long) {
        val exists = withContext(Dispatchers.IO, MusicExistCheck(music))
        if (!exists) {
            baseActivity().runOnUiThread {
                ToastUtils.show(baseActivity(), getString(R.string.no_audio))
            }
            return
        }
        // Recent tracks are kept newest first under this key.
        var list: MutableList<MediaEntity>? = SharedPreferencesUtil.getList("save_local_recent_music", MediaEntity::class.java)
        if (list == null) {
            list = ArrayList()
        }
        // At 20 entries, the last one is dropped and no title match is removed. Below 20, an
        // earlier entry with the same title is removed so the track moves to the front.
        if (list.size == 20) {
            list.removeAt(list.size - 1)
        } else {
            val index = list.indexOfFirst { it.title == music.title }
            if (index != -1) {
                list.removeAt(index)
            }
        }
        // The track is stored before the size check below, so a file rejected there still stays in
        // the list.
        list.add(0, music)
        SharedPreferencesUtil.putList("save_local_recent_music", list)
        // Size per minute of audio; too small means the file holds no usable sound
        val sizePerMinute = music.size.toFloat() / (music.duration * 1024 / 60000)
        // The divisor is the duration in milliseconds times 1024/60000, so the quotient is
        // kilobytes per minute. 3,000,000 bytes over 180000 ms gives 3,000,000 / 3072 ≈ 977, which
        // passes.
        if (sizePerMinute < 60.0f) {
            baseActivity().runOnUiThread {
                ToastUtils.show(baseActivity(), getString(R.string.audio_error))
            }
            return
        }
        // adjustBottomTime shows dialogs and loading text, so it runs on the UI thread.
        baseActivity().runOnUiThread {
            adjustBottomTime(music, cutMusicDuration)
        }
    }

    /**
     * Stops and drops the player and zeroes the labels and waveform. Unless selectMode is 1, it
     * then reselects the first extra audio, or else the theme audio, hiding delete in theme mode.
     */
    fun resetSelection() {
        if (audioPlayer != null) {
            audioPlayer?.stop()
            audioPlayer = null
        }
        binding.tvMusicName.text = getString(R.string.please_select_music)
        binding.tvStartTime.setText(TimeFormatUtils.formatSeconds(0f))
        binding.tvEndTime.setText(TimeFormatUtils.formatSeconds(0f))
        binding.tvSelectDuration.setText(TimeFormatUtils.formatSeconds(0f))
        binding.tvProgress.setText(TimeFormatUtils.formatSeconds(0f))
        binding.waveView.reset()
        if (selectMode == 1) {
            return
        }
        if (extAudioList!!.size > 0) {
            updateSelectedAudio(extAudioList!![0], FeatureConfig.isEnabled())
            return
        }
        val theme = themeAudio
        if (theme != null) {
            updateSelectedAudio(theme, true)
            if (MediaDataRepository.getInstance().checkIsTheme()) {
                binding.btnMusicDelete.visibility = View.GONE
            }
            return
        }
        // With nothing to select, emits null on the editor's cut music flow in the view lifecycle
        // scope.
        viewLifecycleOwner.lifecycleScope.launch {
            editorViewModel.getCutMusicFlow().emit(null)
        }
    }
}
