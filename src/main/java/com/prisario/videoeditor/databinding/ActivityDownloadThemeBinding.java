package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityDownloadThemeBinding implements ViewBinding {

	@NonNull
	private ConstraintLayout rootView;


	/**
	 * Satisfies ViewBinding with the concrete ConstraintLayout type, so callers get the layout
	 * root without casting; returns the stored field unchanged.
	 */
	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}
}
