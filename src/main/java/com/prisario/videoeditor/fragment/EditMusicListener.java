package com.prisario.videoeditor.fragment;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A page of the music screen: it filters its list by the search text and may follow the app bar.
 * The pages name these two hooks differently, so each name is here with an empty default.
 */
public interface EditMusicListener {
    default void onSearchTextChanged(String matchText) {
    }

    default void filterByText(String matchText) {
    }

    default void setMatchText(String matchText) {
    }

    default void onAppBarOffset(AppBarLayout appBarLayout) {
    }

    default void onAppBarScrolled(AppBarLayout appBarLayout) {
    }

    default void onAppBarOffsetChanged(AppBarLayout appBarLayout) {
    }

    default void onAppBarChanged(AppBarLayout appBarLayout) {
    }
}
