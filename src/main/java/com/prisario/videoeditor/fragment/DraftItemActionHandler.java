/*
 * Receives DraftFragment's list callbacks. A tap on an item records its position and loads that
 * draft through MediaDataRepository.local2Current, with LocalLoadCallback opening the editor. A
 * share tap loads the draft with ProjectLoadCallback instead. A long press posts the
 * "draft_select_mode" bus event, and the more button opens the fragment's menu. Every action
 * reaches the fragment through the held reference.
 */
package com.prisario.videoeditor.fragment;

import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.adapter.MyDraftsAdapter;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.Project;
import com.prisario.videoeditor.model.ActivityTaskRunner;
import com.prisario.videoeditor.utils.ClickUtils;

class DraftItemActionHandler implements MyDraftsAdapter.DraftActionListener {
    final DraftFragment fragment;

    DraftItemActionHandler(DraftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMoreClick(int position,int[] location ) {
        DraftFragment.openMoreMenu(fragment, position, location);
    }

    @Override
    public void onItemLongClick(int position) {
        AppBus.getInstance().post("draft_select_mode");
    }

    @Override
    public void onShareClick(Project project, int position) {
        // Rapid repeated share taps are dropped before the loading dialog appears.
        if (ClickUtils.isFastClick())
            return;
        fragment.activity.showLoadingDialog(true, "");
        MediaDataRepository.getInstance().local2Current(project, new ProjectLoadCallback(this, project));
    }

    private void loadProjectAt(int position) {
        // Indexes the fragment's live project list with the tapped position.
        MediaDataRepository.getInstance().local2Current(DraftFragment.getProjects(fragment).get(position), new LocalLoadCallback(this));
    }

    @Override
    public void onItemClick(int position) {
        fragment.activity.showLoading("");
        DraftFragment.setSelectedPosition(fragment, position);
        // The load runs through ActivityTaskRunner with the fragment's activity, after the loading
        // indicator is shown and the position is recorded.
        ActivityTaskRunner.INSTANCE.run(fragment.getActivity(), () -> loadProjectAt(position));
    }
}
