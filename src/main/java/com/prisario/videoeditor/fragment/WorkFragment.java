/*
 * Lists saved project videos read through SqliteDataFetchHelper in a RecyclerView, switching
 * between the list and an empty view as items come and go. Tapping a row posts a ProjectEvent on
 * AppBus, and a long press posts a select-mode string. The per-row menu opens delete or rename
 * dialogs, and those change the file on disk, the database, the media store and the adapter. The
 * videos list is filled by loadVideos and the adapter is built over it in setupList; several
 * public methods use the adapter unchecked, so setupList must run first. The empty-view styling
 * depends on the host activity and the "param1" argument.
 */
package com.prisario.videoeditor.fragment;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.common.utils.MediaFileUtils;
import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.ProjectEvent;
import com.prisario.videoeditor.activity.DraftAndWorkActivity;
import com.prisario.videoeditor.adapter.MyWorkAdapter;
import com.prisario.videoeditor.base.ViewBindingFragment;
import com.prisario.videoeditor.databinding.FragmentDraftOrWorkBinding;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.ProjectVideo;
import com.prisario.videoeditor.model.AppSettings;
import com.prisario.videoeditor.utils.SqliteDataFetchHelper;
import com.prisario.videoeditor.utils.VideoEditorUtils;
import com.prisario.videoeditor.utils.NavigationBarUtils;
import com.prisario.videoeditor.utils.DialogUtils;
import com.prisario.videoeditor.utils.TextHighlighter;
import com.prisario.videoeditor.utils.LogUtils;
import com.prisario.videoeditor.utils.FileUtils;
import com.prisario.videoeditor.utils.DisplayUtils;
import com.prisario.videoeditor.view.recyclerview.DividerItemDecoration;
import com.prisario.videoeditor.view.recyclerview.EndItemDecoration;

import app.util2.ToastUtils;

import permission.SuspendPermissionController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dialog.LocateDialog;

import photo.to.video.music.slideshow.R;

import kotlin.Unit;

public class WorkFragment extends ViewBindingFragment<FragmentDraftOrWorkBinding> {
    /** The views the ButterKnife binding (WorkFragment_ViewBinding) assigns; this screen reads its views through the view binding. */
    androidx.recyclerview.widget.RecyclerView mWorkRecycler;
    android.widget.RelativeLayout mRlNoData;
    android.widget.RelativeLayout mRlCreateNow;
    /**
     * Created when the fragment is constructed. onDeleteAllDone calls its request method and
     * passes refreshAfterDelete as the last argument.
     */
    final SuspendPermissionController presenter = SuspendPermissionController.Companion.create(this);
    private MyWorkAdapter adapter;
    /**
     * Set by loadVideos, which never leaves it null, and handed to the adapter in setupList and
     * again in refreshVideos. The delete dialog reads the record to remove from this list by
     * position.
     */
    private List<ProjectVideo> videos;
    /**
     * The last connection opened by renameVideo. It is kept in a field so the connected callback
     * can reach it and so onDestroy can disconnect it.
     */
    MediaScannerConnection scanner;
    /**
     * True from onResume until onDetach; setUserVisibleHint refreshes only while it is set.
     */
    private boolean resumed;
    /**
     * Read from the "param1" argument; zero means onViewReady adds no EndItemDecoration.
     */
    private int mode = 0;

    /**
     * Deletes the file only when it exists and then reports the removed path through
     * FileUtils.notifyFileRemoved, so a missing file triggers no notification. It calls
     * getActivity(), so the fragment must still be attached when this runs.
     */
    private void deleteVideoFile(String path, int position) {
        LogUtils.debug("path....", "path===" + path);
        File file = new File(path);
        if (file.exists()) {
            file.delete();
            FileUtils.notifyFileRemoved(getActivity().getApplicationContext(), path);
        }
    }


    /**
     * Builds a new adapter over the current videos on every call and wires the row callbacks and
     * the create button. A divider is added only when the recycler has no decoration yet, so it is
     * skipped if onViewReady already added an EndItemDecoration.
     */
    @SuppressLint("WrongConstant")
    private void setupList() {
        adapter = new MyWorkAdapter(getContext(), videos);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(layoutManager);
        if (binding.recycler.getItemDecorationCount() == 0) {
            binding.recycler.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        }

        adapter.setListener(new MyWorkAdapter.WorkActionListener() {
            @Override
            public void onMoreClick(int position, int[] loc) {
                showMoreDialog(position, loc);
            }

            @Override
            public void onItemLongClick(int position) {
                // Only broadcasts the string on the bus; the adapter's selection state is not
                // touched here.
                AppBus.getInstance().post("work_select_mode");
            }

            @Override
            public void onShareClick(String path) {
                shareVideo(path);
            }

            @Override
            public void onItemClick(int position) {
                // A row whose file no longer exists is dropped from the adapter with a toast
                // instead of being opened.
                if (!MediaFileUtils.exists(adapter.getVideos().get(position).getPath())) {
                    ToastUtils.showLong(getActivity(), getString(R.string.file_not_exist));
                    adapter.removeItem(position);
                } else {
                    AppBus.getInstance().post(new ProjectEvent(adapter.getVideos().get(position)));
                }
            }
        });

        binding.recycler.setAdapter(adapter);
        // The create button starts a chain: onDeleteAllClick hands off to onDeleteAllDone, which
        // in turn hands off to refreshAfterDelete.
        binding.rlCreateNow.setOnClickListener(this::onDeleteAllClick);
    }

    /**
     * Last step of the create-button chain: it asks AppSettings to start creating from the host
     * activity. It returns Unit so it can be used as a Kotlin function value.
     */
    private Unit refreshAfterDelete() {
        AppSettings.instance.startCreate(activity);
        return Unit.INSTANCE;
    }

    /**
     * Given to MediaDataRepository.onDestory as its callback. It clears the activity's project,
     * then passes refreshAfterDelete to presenter.request under this fragment's scope.
     */
    private Unit onDeleteAllDone() {
        activity.clearProject();
        presenter.request(VideoEditorUtils.instance.getFragmentScope(this), null, this::refreshAfterDelete);
        return Unit.INSTANCE;
    }

    /**
     * Clears the project name before handing onDeleteAllDone to the repository.
     */
    private void onDeleteAllClick(View view) {
        activity.updateProjectName("");
        MediaDataRepository.getInstance().onDestory(this::onDeleteAllDone);
    }

    /**
     * Replaces videos with the database result and substitutes an empty list for null, so videos
     * is non-null after this returns.
     */
    private void loadVideos() {
        videos = SqliteDataFetchHelper.getProjectVideos();
        if (videos == null) {
            videos = new ArrayList<>();
        }
    }


    /**
     * Renames by swapping the old file name inside the path for name plus ".mp4": "/a/b/old.mp4"
     * with name "trip" becomes "/a/b/trip.mp4". If renameTo fails it returns false and leaves the
     * media store and the adapter untouched. On success it reports the old path as removed, scans
     * the new path and updates the adapter row.
     */
    private boolean renameVideo(String path, String name, int position) {
        File oldFile = new File(path);
        String newPath = path.replace(oldFile.getName(), name + ".mp4");
        File newFile = new File(newPath);

        LogUtils.debug("getName", "getName====" + oldFile.getName() + "newPath===" + newPath + ", oldPath==" + path);
        if (!oldFile.renameTo(newFile)) {
            return false;
        } else {
            FileUtils.notifyFileRemoved(getActivity().getApplicationContext(), path);

            // The field must be assigned before connect(), because onMediaScannerConnected reads
            // scanner to start the scan; assigning it also replaces any earlier connection.
            scanner = new MediaScannerConnection(getActivity().getApplicationContext(), new MediaScannerConnection.MediaScannerConnectionClient() {
                @Override
                public void onMediaScannerConnected() {
                    try {
                        scanner.scanFile(newPath, "video/*");//扫描文件
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onScanCompleted(String path, Uri uri) {
                    LogUtils.debug("onScanCompleted", "path==" + path);
                }
            });
            // connect() returns before the scan runs; the scan starts in onMediaScannerConnected,
            // so the adapter update below does not wait for it.
            scanner.connect();

            adapter.updateVideo(position, name, newPath);
            return true;
        }
    }

    @Override
    @NonNull
    public FragmentDraftOrWorkBinding inflateBinding(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and with attachToParent false, leaving attachment to the caller.
        return FragmentDraftOrWorkBinding.inflate(inflater, null, false);
    }


    public List<ProjectVideo> getVideos() {
        return videos;
    }


    /**
     * Returns 0 rather than throwing when setupList has not yet created the adapter.
     */
    public int getVideoCount() {
        if (adapter == null) {
            return 0;
        }
        return adapter.getItemCount();
    }


    /**
     * Requires the adapter to exist. When the adapter is empty it shows the no-data view, hides
     * the list and calls clearSelection(true); the list is redrawn in every case.
     */
    public void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            binding.rlNoData.setVisibility(View.VISIBLE);
            binding.recycler.setVisibility(View.GONE);
            adapter.clearSelection(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing before the adapter exists; otherwise it passes flag to clearSelection.
     */
    public void setSelectMode(boolean flag) {
        if (adapter != null) {
            adapter.clearSelection(flag);
        }
    }


    /**
     * Calls selectAll on the adapter, which must already exist.
     */
    public void resetSelection() {
        adapter.selectAll();
    }

    /**
     * Acts only when videos has at least one item and the adapter exists, so an empty list leaves
     * the current visibility as it is. Otherwise it pushes videos to the adapter, shows the list
     * and redraws it.
     */
    public void refreshVideos() {
        if (!ArrayUtils.isEmptyList(videos)) {
            if (adapter != null) {
                adapter.setVideos(videos);
                if (videos.size() > 0) {
                    binding.rlNoData.setVisibility(View.INVISIBLE);
                    binding.recycler.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shares through a system chooser, using a Uri from FileUtils.getFileUri rather than the raw
     * file path.
     */
    private void shareVideo(String path) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        //需要定义一个Uri指向要分享的内容
        Uri uri = FileUtils.getFileUri(getContext(), "video/*", new File(path));
        //传输图片或者文件 采用流的方式
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        //分享文件
        intent.setType("video/*");
        //允许intent启动新的activity
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share));
        // The chooser title below is read back from this extra.
        intent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.share));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //在用户选择分享方式时弹出对话框,
        startActivity(Intent.createChooser(intent, intent.getStringExtra(Intent.EXTRA_TITLE)));
    }

    /**
     * Confirmation dialog for a single row. Confirming removes the row from the UI at once, while
     * the file and database deletion run in the background.
     */
    private void showDeleteDialog(String path, int position) {
        View view = getLayoutInflater().inflate(R.layout.dialog_work_delete_layout, null);
        final AlertDialog dialog = DialogUtils.showDialog(getContext(), view);
        View yes = view.findViewById(R.id.yes);
        View no = view.findViewById(R.id.no);

        ((TextView) yes).setOnClickListener(new View.OnClickListener() {
            // Deletes the file at path, with a removal notice if the file existed, then deletes
            // the database row by id, then passes the record's own path to FileUtils.deleteFile.
            private void deleteItem(String path, int position, ProjectVideo projectVideo) {
                deleteVideoFile(path, position);
                SqliteDataFetchHelper.deleteVideo(projectVideo.getId());
                FileUtils.deleteFile(new File(projectVideo.getPath()));
            }

            @Override
            public void onClick(View v) {

                // Read before removeItem, so the background deletion gets the chosen record and
                // not the row that shifts into this position.
                ProjectVideo projectVideo = videos.get(position);
                // The file and database work goes to the IO dispatcher; the row below is removed
                // from the adapter without waiting for it.
                VideoEditorUtils.instance.launchWithLifecycle(WorkFragment.this, VideoEditorUtils.DispatcherProvider.instance.getIoDispatcher(), () -> {
                    deleteItem(path, position, projectVideo);
                });
                adapter.removeItem(position);

                // Chooses between the empty view and the list based on the rows that remain after
                // removal.
                if (adapter.getItemCount() == 0) {
                    binding.rlNoData.setVisibility(View.VISIBLE);
                    binding.recycler.setVisibility(View.GONE);
                } else {
                    binding.rlNoData.setVisibility(View.INVISIBLE);
                    binding.recycler.setVisibility(View.VISIBLE);
                }
                dialog.dismiss();
            }
        });

        ((TextView) no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Opens the menu at full screen width. Its vertical position is the tapped row's y, minus the
     * navigation bar height, plus 36dp: for loc[1] = 1200, a 96px bar and a 108px offset it is
     * 1212.
     */
    private void showMoreDialog(int position, final int[] loc) {
        int screenWidth = DisplayUtils.getScreenWidth(requireContext());
        DisplayUtils.getScreenHeight(requireContext());
        int bottomMargin = NavigationBarUtils.getNavigationBarHeight(requireContext());
        int moreOffset = (int) getResources().getDimension(R.dimen.dp_36);

        final LocateDialog dialog = new LocateDialog(getContext(), R.style.locate_dialog_style);
        dialog.show(R.layout.show_more_dialog, screenWidth, loc[1] - bottomMargin+moreOffset);
        dialog.setOnItemClickListener(new LocateDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The row data is read when an option is tapped, using the position captured when
                // the menu opened.
                ProjectVideo video = adapter.getVideos().get(position);
                String path = video.getPath();
                int viewId = view.getId();
                if (viewId == R.id.rl_delete) {
                    showDeleteDialog(path, position);
                } else if (viewId == R.id.rl_rename) {
                    showRenameDialog(video, position);
                }
            }
        });
    }


    private void showRenameDialog(ProjectVideo video, int position) {
        View view = getLayoutInflater().inflate(R.layout.dialog_rename_layout, null);
        EditText editText = view.findViewById(R.id.edit_name);
        View ok = view.findViewById(R.id.ok);
        View cancel = view.findViewById(R.id.cancel);
        final AlertDialog dialog = DialogUtils.showDialog(getContext(), view);

        // Prefills the editor with the stored name or, if that is empty, with the file name
        // between the last '/' and the last '.': "/x/clip_01.mp4" gives "clip_01".
        String oldName = !ArrayUtils.isEmptyString(video.getName()) ? video.getName() : video.getPath().substring(video.getPath().lastIndexOf("/") + 1, video.getPath().lastIndexOf("."));
        editText.setText(oldName);
        editText.requestFocus(oldName.length());
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns while the user types and leaves the text as entered; the OK handler
                // repeats the check before renaming.
                for (String ch : TextHighlighter.SPECIAL_CHARACTERS) {
                    if (s.toString().contains(ch)) {
                        ToastUtils.showLong(getContext(), getResources().getString(R.string.special_characters, "[:*?<>|'/\\]"));
                        return;
                    }
                }

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String inputName = editText.getText().toString();
                // Rejects input that is empty once spaces are removed.
                if (inputName == null || "".equals(inputName.replaceAll(" ", ""))) {
                    ToastUtils.showLong(getContext(), getResources().getString(R.string.title_rename));
                    return;
                }
                // Rejects a name equal to any listed video's name, this video's included. It also
                // rejects a name that matches another video's file name once ".mp4" is added:
                // "trip" clashes with a listed "trip.mp4".
                for (ProjectVideo other : adapter.getVideos()) {
                    if (inputName.equals(other.getName()) || (other != video && new File(other.getPath()).getName().equals(inputName + ".mp4"))) {
                        ToastUtils.showLong(getContext(), getResources().getString(R.string.name_has_existed));
                        return;
                    }
                }
                // The same character check as the watcher, but here it blocks the rename.
                for (String ch : TextHighlighter.SPECIAL_CHARACTERS) {
                    if (inputName.contains(ch)) {
                        ToastUtils.showLong(getContext(), getResources().getString(R.string.special_characters, "[:*?<>|'/\\]"));
                        return;
                    }
                }

                // An unchanged name closes the dialog without renaming. Otherwise the dialog
                // closes only if renameVideo succeeds; a failed rename leaves it open and shows a
                // toast.
                if (TextUtils.equals(inputName, video.getName()) || renameVideo(video.getPath(), inputName, position)) {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    dialog.dismiss();
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showLong(getContext(), getResources().getString(R.string.special_characters, ""));
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
    }

    /**
     * Reloads videos, then returns whatever the base class loads.
     */
    @Override
    protected Object loadData() {
        loadVideos();
        return super.loadData();
    }

    /**
     * Loads videos again and picks the list or the empty view from the result. It restyles the
     * empty view for any host other than DraftAndWorkActivity and finally builds the adapter in
     * setupList.
     */
    @Override
    protected void onViewReady(View contentView, LayoutInflater inflater, Bundle savedInstanceState) {
        loadVideos();
        if (null != videos && !videos.isEmpty()) {
            binding.rlNoData.setVisibility(View.INVISIBLE);
            binding.recycler.setVisibility(View.VISIBLE);
        } else {
            binding.rlNoData.setVisibility(View.VISIBLE);
            binding.recycler.setVisibility(View.GONE);
        }
        if (!(activity instanceof DraftAndWorkActivity)) {
            // Outside DraftAndWorkActivity the empty view is pinned to the top with a 20dp margin,
            // the create button is hidden, and the icon is tinted and set to 80dp tall.
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) binding.rlNoData.getLayoutParams();
            param.gravity = Gravity.TOP;
            param.topMargin = (int) getResources().getDimension(R.dimen.dp_20);
            binding.rlNoData.setLayoutParams(param);
            binding.rlCreateNow.setVisibility(View.GONE);
            binding.txtNoData.setTextColor(getResources().getColor(R.color.text_color_alpha50));
            binding.imgNoData.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_color_alpha50)));
            binding.imgNoData.setColorFilter(getResources().getColor(R.color.text_color_reverse_alpha50));
            // Added before setupList runs, so setupList then sees a non-zero decoration count and
            // adds no divider.
            if (mode != 0) {
                binding.recycler.addItemDecoration(new EndItemDecoration(mode, false, false));
            }
            LinearLayout.LayoutParams noDataParam = (LinearLayout.LayoutParams) binding.imgNoData.getLayoutParams();
            noDataParam.height = (int) getResources().getDimension(R.dimen.dp_80);
            binding.imgNoData.setLayoutParams(noDataParam);
        }

        setupList();
    }

    @Override
    protected void readArguments(@Nullable Bundle bundle) {
        super.readArguments(bundle);
        if (bundle != null) {
            // getInt returns 0 for a missing "param1" key, which keeps the default mode.
            mode = bundle.getInt("param1");
        }

    }


    /**
     * After the base class has run, pushes videos into the adapter; if setupList has not yet built
     * the adapter, refreshVideos does nothing.
     */
    @Override
    protected void onDataLoaded(Object data) {
        super.onDataLoaded(data);
        refreshVideos();
    }

    /**
     * Disconnects the last scanner connection opened by renameVideo, if there is one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanner != null) {
            scanner.disconnect();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        resumed = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Refreshes when the page becomes visible, but only between onResume and onDetach and only
     * when the binding's empty view is present.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!resumed) {
                return;
            }
            if (binding.rlNoData == null) {
                return;
            }
            refreshVideos();
        }
    }
}
