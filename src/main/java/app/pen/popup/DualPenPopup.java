/*
 * Shows a popup with two pen rows, each made of a PenParamsIconView and a label. initView binds
 * the views and gives the first icon type 1 and the second type 0. updateSelection highlights
 * whichever row matches a pen name. Tapping the row that is already selected only closes the
 * popup. Tapping the other row calls onPenChosen, which carries no argument, so the listener
 * learns only that the pen should change. updateSelection uses the fields set in initView, so the
 * views must be bound before it runs.
 */
package app.pen.popup;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.view.PenParamsIconView;

import app.popup.BasePopup;
import app.util2.DensityUtil;

import app.resources2.ColorIds;
import app.resources2.ResourceIdTable;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsExtra;
import app.resources2.ResourceIdsPrimary;

public class DualPenPopup extends BasePopup<BaseActivity> implements View.OnClickListener {
    private PenChoiceListener callback;
    private PenParamsIconView firstPenIcon;
    private PenParamsIconView secondPenIcon;
    private TextView firstLabel;
    private TextView secondLabel;

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.dualPenPopup;
    }

    @Override
    protected void initView(View view) {
        this.firstPenIcon = view.findViewById(ResourceIds.firstPenIcon);
        this.secondPenIcon = view.findViewById(ResourceIds.secondPenIcon);
        this.firstLabel = view.findViewById(ResourceIds.firstPenText);
        this.secondLabel = view.findViewById(ResourceIds.secondPenText);
        // These type values match PenTypePopup, where type 1 is labelled with the first pen's
        // name.
        this.firstPenIcon.setType(1);
        this.secondPenIcon.setType(0);
        view.findViewById(ResourceIds.firstPenLayout).setOnClickListener(this);
        view.findViewById(ResourceIds.secondPenLayout).setOnClickListener(this);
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
        // The y offset of minus 120 dp moves the popup up from its default spot below the anchor;
        // at density 3 that is 360 px.
        this.popupWindow.showAsDropDown(view, 0, -DensityUtil.dp2px(activity, 120f));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.firstPenLayout) {
            // Choosing the pen already in use closes the popup without firing the callback.
            if (firstPenIcon.isSelect()) {
                dismiss();
                return;
            }
            callback.onPenChosen();
            dismiss();
        } else if (id == ResourceIds.secondPenLayout) {
            if (secondPenIcon.isSelect()) {
                dismiss();
                return;
            }
            callback.onPenChosen();
            dismiss();
        }
    }

    public void updateSelection(String name) {
        // Any name other than the first pen's string, the second pen's name included, selects the
        // second row. A null name throws NullPointerException.
        if (name.equals(activity.getString(ResourceIds2.firstPenName))) {
            this.firstPenIcon.setSelect(true);
            this.secondPenIcon.setSelect(false);
            // The chosen label takes the selectedColor resource and the other label turns black,
            // so exactly one label is highlighted.
            this.firstLabel.setTextColor(ContextCompat.getColor(activity, ColorIds.selectedColor));
            this.secondLabel.setTextColor(Color.BLACK);
            return;
        }
        this.firstPenIcon.setSelect(false);
        this.secondPenIcon.setSelect(true);
        this.firstLabel.setTextColor(Color.BLACK);
        this.secondLabel.setTextColor(ContextCompat.getColor(activity, ColorIds.selectedColor));
    }

    public interface PenChoiceListener {
        void onPenChosen();
    }

    public DualPenPopup(BaseActivity baseActivity, PenChoiceListener penChoiceListener) {
        super(baseActivity, true);
        this.callback = penChoiceListener;
    }
}
