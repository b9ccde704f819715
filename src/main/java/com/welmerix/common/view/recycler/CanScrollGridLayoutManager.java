/*
 * A GridLayoutManager whose vertical scrolling is switched by one flag.
 */
package com.welmerix.common.view.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class CanScrollGridLayoutManager extends GridLayoutManager {
    /**
     * Starts true; when it is false, canScrollVertically reports false and the RecyclerView does
     * not scroll vertically.
     */
    private boolean verticalScrollEnabled = true;

    public CanScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CanScrollGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        return this.verticalScrollEnabled;
    }
}
