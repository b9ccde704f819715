/*
 * Popup list menu, 160 dp wide on a rounded background, whose items are the caller's list. A click
 * is reported to the listener as a list position.
 */
package options;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.prisario.videoeditor.base.ListPopupMenu;
import app.util2.DensityUtil;

import java.util.List;

import photo.to.video.music.slideshow.R;

public class SortPopupMenu extends ListPopupMenu {

    List<Integer> options;

    public SortPopupMenu(AppCompatActivity mActivity, int selectedPosition, List<Integer> options, OptionSelectedListener listener) {
        // The 160 dp width goes through DensityUtil.dpToPx, so the popup keeps the same physical
        // size at any screen density.
        super(mActivity, R.drawable.round_background, selectedPosition, DensityUtil.dpToPx(mActivity, 160.0F));
        this.listener = listener;
        this.options = options;
    }

    public interface OptionSelectedListener {
        void onOptionSelected(int option);
    }

    private OptionSelectedListener listener;

    @Override
    protected List<Integer> getMenuItems() {
        return options;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The base click handling runs first. The listener then gets the raw position, not the
        // item value, so callers map it back through their own options list by index.
        super.onItemClick(parent, view, position, id);
        if (listener != null) listener.onOptionSelected(position);
    }
}
