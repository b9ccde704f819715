package options;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.prisario.videoeditor.base.ListPopupMenu;
import app.util2.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import photo.to.video.music.slideshow.R;

/**
 * Popup listing the given rows under an anchor view; a click closes it and passes the row's
 * position to the listener.
 */
public class OptionsPopupMenu extends ListPopupMenu {

    /**
     * Title resource ids in the order given, so a row's position here is the position passed to
     * the listener.
     */
    private final List<Integer> options = new ArrayList<>();
    private OptionSelectedListener listener;
    private int verticalOffset;

    public OptionsPopupMenu(AppCompatActivity mActivity, List<MenuItemData> items, OptionSelectedListener listener) {
        // The 160 dp argument is converted to pixels for this activity's density before the base
        // menu gets it.
        super(mActivity, R.drawable.round_background, -1, DensityUtil.dpToPx(mActivity, 160.0F));
        this.listener = listener;
        for (MenuItemData item : items) {
            options.add(item.getTitleRes());
        }
    }

    public interface OptionSelectedListener {
        void onOptionSelected(int position);
    }

    @Override
    protected List<Integer> getMenuItems() {
        return options;
    }

    /** Extra distance, in pixels, between the anchor's bottom edge and the popup. */
    public void setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    public void show(View anchor) {
        // The content view is rebuilt on every show, so the rows always come from the current
        // options list.
        popupWindow.setContentView(createContentView());
        int[] location = calculateLocation(anchor, popupWindow.getWidth());
        // verticalOffset is added to the computed y and is 0 unless setVerticalOffset was called.
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0], location[1] + verticalOffset);
    }

    /** Closes the popup and drops the listener, so the host can be collected. */
    public void release() {
        popupWindow.dismiss();
        listener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The base handler runs first; after release the listener is null and only the base
        // handling happens.
        super.onItemClick(parent, view, position, id);
        if (listener != null) listener.onOptionSelected(position);
    }
}
