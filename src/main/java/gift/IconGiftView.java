/*
 * Icon-based gift card. It inflates a layout, fills in the icon, title and description, and styles
 * the install button. Its own onClick then handles every clickable part, including close.
 */
package gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.appwall.GiftEntity;

import appwall.image.ImageLoader;
import app.util2.DensityUtil;
import app.util2.DrawableUtils;
import app.util2.ViewUtils;
import util.GiftFilters;
import ads.manager.ColorIds;
import ads.manager.LayoutIds;
import ads.manager.ResourceIds;
import ads.manager.TextIds;
import item.EditableItem;
import stats.GiftStats;
import adsdk.AdSdk;

public class IconGiftView extends BaseGiftView implements View.OnClickListener {
    public IconGiftView(Context context, GiftEntity gift) {
        super(context, gift);
    }

    @Override
    protected View createView(boolean portrait) {
        // Inflated with no parent, so the root's XML layout params take effect only once a
        // container adds the view.
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_gift, null);

        ImageView icon = (ImageView) view.findViewById(ResourceIds.gift_icon);
        ImageLoader.display(icon, gift.getIconPath());

        TextView title = (TextView) view.findViewById(ResourceIds.gift_title);
        title.setText(gift.getTitle());

        TextView intro = (TextView) view.findViewById(ResourceIds.gift_description);
        // Unlike the dialogs, a default text resource id is passed along with the gift's
        // description.
        intro.setText(GiftFilters.formatDescriptionOrDefault(context, gift.getDescription(), TextIds.gift_description_default));

        TextView install = (TextView) view.findViewById(ResourceIds.gift_install);
        // The install button gets a background built from the install colour, the 0x33FFFFFF
        // colour and a 3 dp value converted to pixels for the current density.
        ViewUtils.setBackground(install, DrawableUtils.createButtonBackground(context.getResources().getColor(ColorIds.gift_install_color), 0x33FFFFFF, DensityUtil.dp2px(context, 3)));
        install.setOnClickListener(this);

        icon.setOnClickListener(this);
        title.setOnClickListener(this);
        intro.setOnClickListener(this);

        view.findViewById(ResourceIds.gift_close).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Every click, close included, goes to EditableItem first. Only non-close clicks report
        // stats and open the gift, and nothing here removes the view on close.
        EditableItem.onGiftClick();
        if (v.getId() != ResourceIds.gift_close) {
            GiftStats.report(v.getContext(), 0, 1);
            AdSdk.getInstance().openGift(gift);
        }
    }
}
