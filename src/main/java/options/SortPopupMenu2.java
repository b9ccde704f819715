/*
 * Popup sort menu with a fixed list of four string resources: name, date, duration and reverse. A
 * click reports the chosen entry to a SortSelectedListener as its list position.
 */
package options;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.prisario.videoeditor.base.ListPopupMenu;
import app.util2.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import photo.to.video.music.slideshow.R;

public class SortPopupMenu2 extends ListPopupMenu {

    public SortPopupMenu2(AppCompatActivity mActivity, int selectedPosition, SortSelectedListener listener) {
        super(mActivity, R.drawable.round_background, selectedPosition, DensityUtil.dpToPx(mActivity, 160.0F));
        this.listener = listener;
    }

    public interface SortSelectedListener {
        void onSortSelected(int sort);
    }

    private SortSelectedListener listener;

    @Override
    protected List<Integer> getMenuItems() {
        // A new list is built on each call. Its order fixes the index the listener receives: 0
        // name, 1 date, 2 duration, 3 reverse.
        List<Integer> menuItems = new ArrayList<>();
        menuItems.add(R.string.name);
        menuItems.add(R.string.date);
        menuItems.add(R.string.duration);
        menuItems.add(R.string.reverse);
        return menuItems;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The listener may be null. In that case a click gets only the base handling and reports
        // nothing.
        if (listener != null) listener.onSortSelected(position);
    }
}
