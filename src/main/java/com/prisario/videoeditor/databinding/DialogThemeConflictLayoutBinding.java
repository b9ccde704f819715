package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogThemeConflictLayoutBinding implements ViewBinding {

	@NonNull
	private LinearLayout rootView;



	/**
	 * Narrows ViewBinding's root to LinearLayout, letting callers add or inspect children
	 * directly.
	 */
	@NonNull
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}
}
