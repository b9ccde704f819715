/*
 * Wraps the root LinearLayout of the dialog_theme_conflict_layout layout in a view binding.
 * Inflation runs through the three-argument inflate, which optionally adds the new root to a
 * parent and then goes through bind, so every binding instance comes from a cast root view that
 * getRoot returns unchanged.
 */
package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class DialogThemeConflictLayoutBinding implements ViewBinding {

	@NonNull
	private LinearLayout rootView;

	private DialogThemeConflictLayoutBinding(@NonNull LinearLayout rootView) {
		this.rootView = rootView;
	}



	@NonNull
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DialogThemeConflictLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		// Passes a null parent and no attach, producing a detached view tree.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogThemeConflictLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Attaching is done by hand below so the returned view is the layout root; a null parent
		// with attachToParent true fails at addView.
		View root = inflater.inflate(R.layout.dialog_theme_conflict_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Binds an already inflated dialog_theme_conflict_layout tree; it has no child views to look up.
	 */
	@NonNull
	public static DialogThemeConflictLayoutBinding bind(@NonNull View rootView) {
		// Any root other than a LinearLayout makes this cast throw ClassCastException.
		return new DialogThemeConflictLayoutBinding((LinearLayout) rootView);
	}
}
