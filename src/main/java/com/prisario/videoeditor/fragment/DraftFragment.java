/*
 * Shows the draft projects loaded from the local database and lets the user open, rename, copy or
 * delete each one. loadData swaps in the list from SqliteDataFetchHelper.getDraftProjects.
 * onDataLoaded then hands that list to the adapter and shows or hides the empty-state view.
 * initViews restyles the empty state when the host is not DraftAndWorkActivity, builds the
 * recycler and starts the first load, and onResume starts another load each time. Taps on list
 * items come back through DraftItemActionHandler, which uses the static accessors to reach the
 * private state, and the more-menu sends the user to the copy, rename or delete dialog.
 */
package com.prisario.videoeditor.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.videoeditor.activity.DraftAndWorkActivity;
import com.prisario.videoeditor.adapter.MyDraftsAdapter;
import com.prisario.videoeditor.base.MyApplication;
import com.prisario.videoeditor.base.ViewBindingFragment;
import com.prisario.videoeditor.databinding.FragmentDraftOrWorkBinding;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.Project;
import com.prisario.videoeditor.model.AppSettings;
import com.prisario.videoeditor.utils.SharedPreferencesUtil;
import com.prisario.videoeditor.utils.SqliteDataFetchHelper;
import com.prisario.videoeditor.utils.VideoEditorUtils;
import com.prisario.videoeditor.utils.ProjectCopyHelper;
import com.prisario.videoeditor.utils.NavigationBarUtils;
import com.prisario.videoeditor.utils.DialogUtils;
import com.prisario.videoeditor.utils.PathUtils;
import com.prisario.videoeditor.utils.FileUtils;
import com.prisario.videoeditor.utils.DisplayUtils;
import com.prisario.videoeditor.view.recyclerview.DividerItemDecoration;
import com.prisario.videoeditor.view.recyclerview.EndItemDecoration;

import app.util2.ToastUtils;

import permission.SuspendPermissionController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import dialog.LocateDialog;

import photo.to.video.music.slideshow.R;

import kotlin.Unit;

public class DraftFragment extends ViewBindingFragment<FragmentDraftOrWorkBinding> {
    /** The views the ButterKnife binding (DraftFragment_ViewBinding) assigns; this screen reads its views through the view binding. */
    androidx.recyclerview.widget.RecyclerView mDraftsRecycler;
    android.widget.RelativeLayout mRlNoData;
    android.widget.RelativeLayout mRlCreateNow;

    private MyDraftsAdapter adapter;
    private List<Project> projects = new ArrayList<>();
    /**
     * Stays -1 until DraftItemActionHandler records a tapped position through setSelectedPosition.
     */
    private int selectedPosition = -1;
    /**
     * Saved from the adapter in onStop and applied to the new adapter in initRecyclerView, so
     * select mode carries over when the recycler is rebuilt.
     */
    private boolean selectMode = false;
    /**
     * Read from the "param1" argument. When it is nonzero, initViews adds an EndItemDecoration of
     * this size, but only when the host is not DraftAndWorkActivity.
     */
    private int endSpacing = 0;
    /**
     * Created when the field is initialised, with this fragment as owner. It gates the "create
     * now" action behind its permission check.
     */
    final SuspendPermissionController scopeLauncher = SuspendPermissionController.Companion.create(this);

    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        // newest drafts first
        Collections.sort(projects, new Comparator<Project>() {
            @Override
            public int compare(Project o1, Project o2) {
                if (o1.getUpdateTime().after(o2.getUpdateTime())) {
                    return -1;
                } else if (o1.getUpdateTime().before(o2.getUpdateTime())) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        // The adapter is given the fragment's own list, so later changes such as the copy's add(0,
        // …) show up after a notify call.
        adapter = new MyDraftsAdapter(getContext(), projects);
        adapter.setSelectMode(selectMode);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recycler.setLayoutManager(layoutManager);
        // initViews may already have added an EndItemDecoration, and then the count is 1 and no
        // divider is added. A divider appears only when the recycler has no decoration yet.
        if (binding.recycler.getItemDecorationCount() == 0)
            binding.recycler.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        adapter.setListener(new DraftItemActionHandler(DraftFragment.this));
        binding.recycler.setAdapter(adapter);
        binding.rlCreateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppSettings.startCreate runs only if the permission controller invokes the
                // lambda. The lambda returns Unit.INSTANCE because it is a Kotlin function type.
                scopeLauncher.checkPermissionOrDo(VideoEditorUtils.instance.getFragmentScope(DraftFragment.this), null, () -> {
                    AppSettings.INSTANCE.startCreate(activity);
                    return Unit.INSTANCE;
                });
            }
        });
    }

    /**
     * The view argument is ignored. It exists so the method fits a click-listener lambda.
     */
    private static void dismissDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    /**
     * The dialog stays open while the copy runs. On success the copy is put at index 0, whatever
     * its update time, and then the list is refreshed, the dialog dismissed and loading hidden.
     */
    private void showCopyDialog(Project sourceProject, int position) {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_common_layout, null);
        AlertDialog dialog = DialogUtils.createDialog(getContext(), inflate);
        dialog.show();
        ((TextView) inflate.findViewById(R.id.tv_title)).setText(R.string.editor_copy);
        ((TextView) inflate.findViewById(R.id.tv_message)).setText(R.string.copy_confirm);
        TextView yesButton = (TextView) inflate.findViewById(R.id.yes);
        TextView noButton = (TextView) inflate.findViewById(R.id.no);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showLoading("");
                // The copy helper receives the fragment's lifecycle along with a callback that
                // gets the newly created project.
                ProjectCopyHelper.INSTANCE.copyProject(sourceProject, getLifecycle(), project -> {
                    projects.add(0, project);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                    activity.hideLoading();
                    return Unit.INSTANCE;
                });

            }
        });
        noButton.setOnClickListener(view -> dismissDialog(dialog, view));
    }

    /**
     * Confirming deletes the record through the repository, deletes the project directory on disk,
     * and removes the row at the position captured when the menu opened.
     */
    private void showDeleteDialog(final Project project, final int position) {
        final View inflate = getLayoutInflater().inflate(R.layout.dialog_work_delete_layout, null);
        final AlertDialog dialog = DialogUtils.createDialog(getContext(), inflate);
        dialog.show();
        TextView yesButton = (TextView) inflate.findViewById(R.id.yes);
        TextView noButton = (TextView) inflate.findViewById(R.id.no);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaDataRepository.getInstance().launchDeleteProject(project);
                FileUtils.delete(new File(PathUtils.getProjectDirectory(project.getProjectId())));
                adapter.removeItem(position);
                // The empty-state view is shown again once the last draft is removed.
                if (adapter.getItemCount() == 0) {
                    binding.rlNoData.setVisibility(View.VISIBLE);
                } else {
                    binding.rlNoData.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showMoreMenu(int position, int[] location) {
        int x = location[0];
        int y = location[1];
        int screenWidth = DisplayUtils.getScreenWidth(requireContext());
        int screenHeight = DisplayUtils.getScreenHeight(requireContext());
        int navBarHeight = NavigationBarUtils.getNavigationBarHeight(requireContext());
        int dp36 = (int) getResources().getDimension(R.dimen.dp_36);
    
        LocateDialog menu = new LocateDialog(getContext(), R.style.locate_dialog_style);
        // The menu is anchored at the full screen width, and its vertical offset is the tap y,
        // minus the navigation bar height, plus dp_36. For example, y 1200 px, navigation bar 120
        // px and dp_36 at 108 px give 1188.
        menu.show(R.layout.show_draft_more_dialog, screenWidth, y - navBarHeight + dp36);
    
        menu.setOnItemClickListener(new LocateDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The position was captured when the menu opened. If the adapter's list has since
                // shrunk, the click is ignored instead of throwing IndexOutOfBoundsException.
                if (position >= adapter.getProjects().size()) {
                    return;
                }
                Project project = adapter.getProjects().get(position);
    
                int id = view.getId();
                if (id == R.id.rl_delete) {
                    showDeleteDialog(project, position);
                } else if (id == R.id.rl_rename) {
                    showRenameDialog(project);
                } else if (id == R.id.rl_copy) {
                    showCopyDialog(project, position);
                }
            }
        });
    }

    private void showRenameDialog(Project project) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_rename_layout, null);
    
        EditText editText = (EditText) dialogView.findViewById(R.id.edit_name);
        TextView okBtn = (TextView) dialogView.findViewById(R.id.ok);
        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.cancel);
    
        AlertDialog alertDialog = DialogUtils.createDialog(getContext(), dialogView);
        alertDialog.show();
    
        String oldTitle;
        // A project with no name is prefilled with the default project name.
        if (ArrayUtils.isEmpty(project.getProjectName())) {
            oldTitle = PathUtils.getDefaultProjectName();
        } else {
            oldTitle = project.getProjectName();
        }
        editText.setText(oldTitle);
        editText.requestFocus(oldTitle.length());
    
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    
        // Toggles the soft keyboard 500 ms after the dialog is shown.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newTitle = editText.getText().toString();
                // Only spaces are stripped before this check, so "   " is rejected with a toast,
                // while a name made of tabs passes.
                if ("".equals(newTitle.replaceAll(" ", ""))) {
                    ToastUtils.showLong(getContext(), getResources().getString(R.string.title_rename));
                    return;
                }
                // The loop variable shadows the parameter, and every listed project is checked,
                // including the one being renamed. So confirming an unchanged existing name shows
                // "name has existed". A nameless project whose default title is confirmed
                // unchanged passes here and is then skipped by the equality check below.
                for(Project project : adapter.getProjects()) {
                    if (newTitle.equals(project.getProjectName())) {
                        ToastUtils.showLong(getContext(), getResources().getString(R.string.name_has_existed));
                        return;
                    }
                }
                if (!TextUtils.equals(newTitle, oldTitle)) {
                    // The name, the database row and the renamed flag are updated in the
                    // background. The adapter refresh is posted back through the recycler so that
                    // it runs on the main thread.
                    runInBackground(() -> {
                        project.setProjectName(newTitle);
                        MyApplication.instance.getDatabase().getProjectDao().update(project);
                        SharedPreferencesUtil.setProjectRenamed(project.getProjectId(), true);
                        binding.recycler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                        return Unit.INSTANCE;
                    });
                }
                // The keyboard is hidden and the dialog closed at once, without waiting for the
                // background update.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                alertDialog.dismiss();
            }
        });
    
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * These static accessors let DraftItemActionHandler read the list, record the selection and
     * open the menu without these members being public.
     */
    static List<Project> getProjects(DraftFragment fragment) {
        return fragment.projects;
    }

    static void setSelectedPosition(DraftFragment fragment, int position) {
        fragment.selectedPosition = position;
    }

    static void openMoreMenu(DraftFragment fragment, int position, int[] location) {
        fragment.showMoreMenu(position, location);
    }

    /**
     * Passes the mode to clearSelection. It does nothing before initRecyclerView has built the
     * adapter, and it does not update the selectMode field.
     */
    public void setSelectMode(boolean mode) {
        if (adapter != null)
            adapter.clearSelection(mode);
    }

    @NonNull
    @Override
    public FragmentDraftOrWorkBinding createBinding(@NonNull LayoutInflater inflater) {
        return FragmentDraftOrWorkBinding.inflate(inflater, null, false);
    }

    /**
     * Returns the live list, the same one the adapter holds, not a copy.
     */
    public List<Project> getProjectList() {
        return projects;
    }

    /**
     * Needs initRecyclerView to have run, because adapter is null until then.
     */
    public int getItemCount() {
        return adapter.getItemCount();
    }

    /**
     * When the list is empty, shows the empty state and calls clearSelection(true). It never hides
     * the empty state itself.
     */
    public void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            binding.rlNoData.setVisibility(View.VISIBLE);
            adapter.clearSelection(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Selects every item through the adapter.
     */
    public void refreshAdapter() {
        adapter.selectAll();
    }

    @Override
    protected void readArguments(@Nullable Bundle bundle) {
        super.readArguments(bundle);
        if (null != bundle) {
            // When the bundle or key is missing, endSpacing stays 0 and no end decoration is
            // added.
            endSpacing = bundle.getInt("param1");
        }
    }

    @Override
    protected Object loadData() {
        // Replaces the list reference. The adapter keeps the previous list until onDataLoaded
        // passes it the new one.
        projects = SqliteDataFetchHelper.getDraftProjects();
        return super.loadData();
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        // Sets the first empty-state visibility from whatever list exists at this point.
        // onDataLoaded corrects it after loading.
        if (projects.isEmpty()) {
            binding.rlNoData.setVisibility(View.VISIBLE);
        } else {
            binding.rlNoData.setVisibility(View.GONE);
        }

        // Outside DraftAndWorkActivity, the empty state moves to the top with a 20 dp margin, the
        // create-now button is hidden, the text and icon are dimmed, and the icon is 80 dp high.
        if (!(activity instanceof DraftAndWorkActivity)) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) binding.rlNoData.getLayoutParams();
            frameParams.gravity=Gravity.TOP;
            frameParams.topMargin= (int) getResources().getDimension(R.dimen.dp_20);
            binding.rlNoData.setLayoutParams(frameParams);
            binding.rlCreateNow.setVisibility(View.GONE);
            binding.txtNoData.setTextColor(getResources().getColor(R.color.text_color_alpha50));
            binding.imgNoData.setColorFilter(getResources().getColor(R.color.text_color_reverse_alpha50));

            if (endSpacing != 0)
                binding.recycler.addItemDecoration(new EndItemDecoration(endSpacing, false,false));
            
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.imgNoData.getLayoutParams();
            layoutParams.height=(int) getResources().getDimension(R.dimen.dp_80);
            binding.imgNoData.setLayoutParams(layoutParams);
        }
        // The adapter is built before the load starts, because onDataLoaded does nothing while
        // adapter is null.
        initRecyclerView();
        startLoad();
    }

    @Override
    protected void onDataLoaded(Object data) {
        if (adapter != null) {
            // A null result is replaced with an empty list, so the adapter never receives null.
            if (projects == null || projects.isEmpty()) {
                if (projects == null)
                    projects = new ArrayList<>();
                adapter.setProjects(projects);
                binding.rlNoData.setVisibility(View.VISIBLE);
            } else {
                adapter.setProjects(projects);
                binding.rlNoData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the list again on every resume.
        startLoad();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Needs the adapter to exist; the saved value is used when initRecyclerView next runs.
        selectMode = adapter.isSelectMode();
    }
}
