/*
 * Shows a popup with a single pen row whose icon type and label come from setPenType, which
 * defaults to type 1 in initView. Tapping the row reports the icon's current type to the
 * TypeListener and closes the popup. setPenType uses the views bound in initView, so it must run
 * after that.
 */
package app.pen.popup;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.view.PenParamsIconView;

import app.popup.BasePopup;
import app.util2.DensityUtil;

import app.resources2.ResourceIdTable;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsExtra;
import app.resources2.ResourceIdsPrimary;

public class PenTypePopup extends BasePopup<BaseActivity> implements View.OnClickListener {
    private PenParamsIconView penIcon;
    private TypeListener callback;
    private TextView label;


    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.penTypePopup;
    }

    @Override
    protected void initView(View view) {
        penIcon = view.findViewById(ResourceIds.firstPenIcon);
        label = view.findViewById(ResourceIds.firstPenText);
        view.findViewById(ResourceIds.firstPenLayout).setOnClickListener(this);
        setPenType(1);
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        return ContextCompat.getDrawable(activity, ResourceIdTable.popupBackground);
    }

    @Override
    protected int getAnimationStyle() {
        return ResourceIdsExtra.popupAnimStyle;
    }

    @Override
    protected void showAtAnchor(View view) {
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        // The content view is measured with an unspecified size because it has not been laid out
        // yet, and its size is needed for the offsets below.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // This centres the popup horizontally on a point 16 dp right of the anchor's left edge and
        // places it above the anchor with a 48 dp gap. For a 300 px wide popup at density 2, the x
        // offset is -150+32 = -118.
        popupWindow.showAsDropDown(view, -contentView.getMeasuredWidth() / 2 + DensityUtil.dp2px(activity, 16f), -contentView.getMeasuredHeight() - DensityUtil.dp2px(activity, 48f));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.firstPenLayout) {
            // Reports the type shown on the icon, that is, the last value given to setPenType.
            callback.onTypeSelected(penIcon.getType());
            dismiss();
        }
    }

    public void setPenType(int type) {
        penIcon.setType(type);
        // Only 1 gives the first pen's name; 0, 5 or any other value gives the second's.
        if (type == 1) {
            label.setText(activity.getText(ResourceIds2.firstPenName));
        } else {
            label.setText(activity.getText(ResourceIds2.secondPenName));
        }
    }

    public interface TypeListener {
        void onTypeSelected(int i);
    }

    public PenTypePopup(BaseActivity baseActivity, TypeListener typeListener) {
        super(baseActivity, true);
        this.callback = typeListener;
    }
}
