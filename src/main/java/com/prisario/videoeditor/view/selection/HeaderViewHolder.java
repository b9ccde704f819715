/*
 * Wraps a section header row, giving the adapter the title text and an optional select-all image
 * to fill, show, hide or attach a click listener to.
 */
package com.prisario.videoeditor.view.selection;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import photo.to.video.music.slideshow.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    protected TextView titleView = null;

    protected AppCompatImageView selectAllView;

    public HeaderViewHolder(View view, @IdRes int titleResId) {
        super(view);
        titleView = view.findViewById(titleResId);
        // Null if the inflated layout has no select_all view; setSelectAllVisible then does
        // nothing, while setTitle has no such null check on titleView.
        this.selectAllView = view.findViewById(R.id.select_all);
    }

    public AppCompatImageView getSelectAllView() {
        return selectAllView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }


    public void setSelectAllVisible(boolean selectAllVisible) {
        if (selectAllView != null) {
            selectAllView.setVisibility(selectAllVisible ? View.VISIBLE : View.GONE);
        }
    }

}
