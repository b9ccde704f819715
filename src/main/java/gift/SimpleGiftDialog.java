/*
 * Gift dialog without a poster. It chooses a portrait or landscape layout, then binds the title,
 * formatted description and icon into views the activity already shows. These views, plus the
 * action and close views, send clicks to the base dialog's handler.
 */
package gift;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.appwall.GiftEntity;

import appwall.image.ImageLoader;
import util.GiftFilters;
import ads.manager.LayoutIds;
import ads.manager.ResourceIds;

public class SimpleGiftDialog extends GiftDialog {
    public SimpleGiftDialog(Activity activity, GiftEntity gift, boolean portrait) {
        super(activity, gift, portrait);
    }

    @Override
    public int getLayoutId() {
        // The layout follows the portrait flag fixed at construction.
        return portrait ? LayoutIds.dialog_gift_portrait : LayoutIds.dialog_gift;
    }

    @Override
    public void bindViews() {
        ImageView iconImage = (ImageView) activity.findViewById(ResourceIds.dialog_icon);

        TextView nameText = (TextView) activity.findViewById(ResourceIds.dialog_title);

        TextView contentText = (TextView) activity.findViewById(ResourceIds.dialog_description);

        nameText.setText(gift.getTitle());
        contentText.setText(GiftFilters.formatDescription(activity, gift.getDescription()));

        ImageLoader.display(iconImage, gift.getIconPath());

        iconImage.setOnClickListener(this);
        nameText.setOnClickListener(this);
        contentText.setOnClickListener(this);

        // Action, close and text views all go to GiftDialog.onClick, where only dialog_close skips
        // opening the gift.
        activity.findViewById(ResourceIds.gift_action).setOnClickListener(this);
        activity.findViewById(ResourceIds.dialog_close).setOnClickListener(this);
        activity.findViewById(ResourceIds.dialog_action).setOnClickListener(this);
    }
}
