/*
 * Callback receiving a clicked item, its view and its position.
 */
package app.listener2;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(T item, View view, int position);
}
