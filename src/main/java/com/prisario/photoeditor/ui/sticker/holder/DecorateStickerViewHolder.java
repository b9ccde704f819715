/*
 * Shows one downloadable sticker group: bindData builds its remote URLs and local paths, and
 * refresh asks DownloadManager for the group's state to choose between remote previews with a
 * download button and the finished local files. The download button starts
 * DownloadManager.downloadAll, whose callback drives the button's progress and rereads the state
 * on error. Once the group is complete, sticker taps post the local path on the EventBus; before
 * that they open the group's shop page through the fragment when the shop is enabled.
 */
package com.prisario.photoeditor.ui.sticker.holder;

import app.download.AppPaths;
import download.task.DownloadManager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TextHolder;

import com.prisario.photoeditor.activity.ShopDetailsActivity;
import com.prisario.photoeditor.base.BaseViewHolder;
import com.prisario.photoeditor.dialog.DialogResourceDownload;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.fragment.DecorateFragment;
import com.prisario.photoeditor.model.download.ButtonProgressView;
import com.prisario.photoeditor.ui.sticker.adapter.DownloadStickerAdapter;

import app.catalog.NavigationBinder;

import app.util2.NetworkUtils;
import app.util2.ToastUtils;

import app.photoeditor.bridge.PhotoEditorLauncher;

import download.task.DownloadCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;

public class DecorateStickerViewHolder extends BaseViewHolder implements View.OnClickListener {
	private ResourceBean.GroupBean group;
	private RecyclerView recyclerView;
	private ButtonProgressView downloadButton;
	private DownloadStickerAdapter adapter;
	private DialogResourceDownload dialog;
	private String groupDir;
	/**
	 * Set in refresh from the download state; it decides both what a sticker tap does and which
	 * loader the grid uses.
	 */
	private boolean isComplete;
	/**
	 * Kept as one instance across binds, cleared and refilled in bindData.
	 */
	private final List<String> urls = new ArrayList<>();
	private List<String> localPaths;
	private DecorateFragment fragment;

	public DecorateStickerViewHolder(@NonNull View itemView, AppCompatActivity appCompatActivity, DecorateFragment fragment) {
		super(itemView, appCompatActivity);
		this.fragment = fragment;
		recyclerView = (RecyclerView) itemView.findViewById(ResourceIds.downloadStickerList);
		downloadButton = (ButtonProgressView) itemView.findViewById(ResourceIds.downloadButton);
		downloadButton.setOnClickListener(this);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
		adapter = new DownloadStickerAdapter(activity, new DownloadStickerAdapter.StickerClickListener() {
			@Override
			public void onItemClick(String path) {
				if (!isComplete) {
					// Closes any dialog shown when the download started before going to the shop
					// page.
					if (dialog != null) {
						dialog.dismissAllowingStateLoss();
						dialog = null;
					}
					if (PhotoEditorLauncher.getConfig().isShopEnabled()) {
						ShopDetailsActivity.open(fragment, 2, group, 38);
					}
				} else {
					EventBus.getDefault().post(new TextHolder(path));
				}
			}
		});
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void bindData(int position, Object object) {
		group = (ResourceBean.GroupBean) object;
		// Download folder named after the group; the same group name also keys the state query and
		// the download.
		groupDir = AppPaths.localRoot + "/Sticker/" + group.getGroup_name();
		urls.clear();
		for (ResourceBean.GroupBean.DataListBean dataListBean : group.getDataList()) {
			// Each remote address is the shared remote root plus the item's relative URL, in
			// data-list order.
			urls.add(AppPaths.remoteRoot + dataListBean.getUrl());
		}
		localPaths = NavigationBinder.buildLocalPaths(group.getDataList(), group.getGroup_name(), 1);
		refresh(position);
	}

	@Override
	public void refresh(int position) {
		// Depends on bindData having set group, groupDir and urls.
		int downloadState = DownloadManager.getDownloadState(group.getGroup_name(), groupDir, urls);
		// state 3: the whole group is downloaded and shown from local files
		isComplete = (downloadState == 3);
		switch (downloadState) {
			case 1:
				downloadButton.setVisibility(View.VISIBLE);
				// The group is not complete here, so the grid shows remote URLs with thumbnail
				// loading.
				adapter.setData(urls, isComplete);
				downloadButton.setProgress(0);
				break;
			case 2:
				downloadButton.setVisibility(View.VISIBLE);
				adapter.setData(urls, isComplete);
				// In this state the download starts again immediately, without waiting for a
				// button tap.
				startDownload();
				break;
			case 3:
				downloadButton.setVisibility(View.GONE);
				adapter.setData(localPaths, isComplete);
				break;
			default:
				downloadButton.setVisibility(View.VISIBLE);
				adapter.setData(urls, isComplete);
				// onClick accepts only button state 0, so this makes the group downloadable by a
				// tap.
				downloadButton.setState(0);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Taps in any other button state do nothing.
		if (downloadButton.getState() == 0) {
			if (!NetworkUtils.isNetworkConnected(activity)) {
				ToastUtils.showResIdWithDuration(activity, ResourceIds2.networkUnavailable, 500);
				return;
			}
			// The dialog is optional; the download starts either way.
			if (PhotoEditorLauncher.enabled) {
				dialog = DialogResourceDownload.newInstance(group);
				dialog.show(activity.getSupportFragmentManager(), dialog.getTag());
			}
			startDownload();
		}
	}

	public void startDownload() {
		downloadButton.setProgress(0);
		// A copy, so that a later bindData, which clears and refills urls, leaves the list handed
		// to the download unchanged.
		List<String> resources = new ArrayList<>(urls);
		DownloadManager.downloadAll(group.getGroup_name(), resources, groupDir, new DownloadCallback() {
			@Override
			public void onProgress(String url, long progress, long total) {
				// Percentage for the URL being reported, e.g. 512 of 2048 bytes gives 25.
				downloadButton.setProgress((float) progress / total * 100);
			}

			@Override
			public void onSuccess(String path) {
			}

			@Override
			public void onError(String path, int error) {
				// Rereads the state so the button and grid match whatever was stored before the
				// failure.
				refresh(getAdapterPosition());
				// Error 2 gets the storage-space warning, error 1 a failure toast, and any other
				// code only the refresh.
				if (error == 2) {
					DownloadManager.showSpaceWarning(activity);
				} else if (error == 1) {
					ToastUtils.showResIdWithDuration(activity, ResourceIds2.downloadFailed, 500);
				}
			}
		});
	}
}
