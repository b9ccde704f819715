/*
 * Base RecyclerView adapter whose subclasses supply a layout id and a view holder for each view
 * type. It inflates rows from the activity and sends partial updates to the holder's refresh.
 */
package com.prisario.photoeditor.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    protected AppCompatActivity activity;

    public abstract BaseViewHolder createViewHolder(View view, int viewType);

    public abstract int getLayoutRes(int viewType);

    public BaseAdapter(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads the full bind runs. Any payload, whatever its content, calls
        // refresh(position) instead of rebinding.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.refresh(position);
        }
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params without adding it to the parent.
        return createViewHolder(LayoutInflater.from(activity).inflate(getLayoutRes(viewType), parent, false), viewType);
    }
}
