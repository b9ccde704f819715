/*
 * Wraps the root ConstraintLayout of the activity_download_theme layout in a view binding. Both
 * inflate overloads inflate the layout, attach it to a parent only when asked, then pass the root
 * to bind, which casts and wraps it; getRoot hands back that same view.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class ActivityDownloadThemeBinding implements ViewBinding {

	@NonNull
	private ConstraintLayout rootView;

	private ActivityDownloadThemeBinding(@NonNull ConstraintLayout rootView) {
		this.rootView = rootView;
	}


	@NonNull
	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityDownloadThemeBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent, so layout params from the XML root are not resolved against any
		// container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityDownloadThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflating with attach false always returns the layout's own root rather than the parent;
		// when attachToParent is true, parent must be non-null because addView is then called on
		// it.
		View root = inflater.inflate(R.layout.activity_download_theme, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Binds an already inflated activity_download_theme tree; it has no child views to look up.
	 */
	@NonNull
	public static ActivityDownloadThemeBinding bind(@NonNull View rootView) {
		// The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
		return new ActivityDownloadThemeBinding((ConstraintLayout) rootView);
	}
}
