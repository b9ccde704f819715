/*
 * Builds a vertical list of four white text entries in a focusable popup that drops down under the
 * screen's menu button. Each entry carries its position in the list as its tag. A tap dismisses
 * the popup, then hands that position to the activity's openLayoutPanel. show and hide are guarded
 * by the current showing state, so repeated calls do nothing.
 */
package operation;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisario.photoeditor.activity.CollageActivity;

import app.resources2.ResourceIds;
import app.resources2.Strings;
import app.util2.DensityUtil;

/**
 * The menu under the collage screen's top-right button: the pages of the canvas panel (ratio,
 * layout, spacing, border); a tapped entry opens that page.
 */
public class MenuPopup implements View.OnClickListener {
    private final CollageActivity activity;
    private final PopupWindow popupWindow;

    public MenuPopup(CollageActivity activity) {
        this.activity = activity;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFF2A2A2A);
        // The order here is the contract with openLayoutPanel: an entry's array index becomes its
        // tag and is passed on as the page number, so reordering the titles changes which page
        // each entry opens.
        int[] titles = {Strings.collage_ratio, Strings.common_layout, Strings.collage_spacing, Strings.common_border};
        // Converted from dp, so the entries keep the same physical size on every density; sides
        // get twice the vertical padding.
        int padding = DensityUtil.dp2px(activity, 12f);
        for (int i = 0; i < titles.length; i++) {
            TextView item = new TextView(activity);
            item.setText(titles[i]);
            item.setTextColor(Color.WHITE);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            // Boxed as an Integer, which onClick casts back.
            item.setTag(i);
            item.setOnClickListener(this);
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable, together with outside-touchable and the focusable
        // flag passed above, lets a touch outside the list dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public void show() {
        View anchor = activity.findViewById(ResourceIds.menu_button);
        // Nothing is shown if the activity's layout has no menu button, and a second show while
        // open is ignored.
        if (anchor != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void hide() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the panel opens, so it never stays over the new page.
        hide();
        activity.openLayoutPanel((Integer) v.getTag());
    }
}
