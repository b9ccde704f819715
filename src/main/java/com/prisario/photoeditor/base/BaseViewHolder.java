/*
 * Base RecyclerView holder that keeps its owning activity. Subclasses implement bindData for a
 * full bind and refresh, which BaseAdapter calls for binds that carry payloads.
 */
package com.prisario.photoeditor.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected AppCompatActivity activity;

    public abstract void bindData(int position, Object object);

    public abstract void refresh(int position);

    public BaseViewHolder(@NonNull View itemView, AppCompatActivity appCompatActivity) {
        super(itemView);
        this.activity = appCompatActivity;
    }
}
