/*
 * Landscape gift card with a poster image. Portrait requests go to an icon view built for the same
 * gift, so each orientation keeps its own cached view. The poster view takes its shape from the
 * bitmap's height-to-width ratio. The same click handler covers every clickable part, poster
 * included.
 */
package gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.view.SquareImageView;

import appwall.image.ImageLoader;
import app.util2.DensityUtil;
import app.util2.DrawableUtils;
import app.util2.ViewUtils;
import ads.manager.ColorIds;
import ads.manager.LayoutIds;
import ads.manager.ResourceIds;
import item.EditableItem;
import stats.GiftStats;
import adsdk.AdSdk;

public class PosterGiftView extends BaseGiftView implements View.OnClickListener {
    /**
     * Built in the constructor, so portrait requests always have a view to return.
     */
    private IconGiftView fallbackView;
    private Bitmap poster;

    public PosterGiftView(Context context, GiftEntity gift, Bitmap poster) {
        super(context, gift);
        this.poster = poster;
        fallbackView = new IconGiftView(context, gift);
    }

    @Override
    public View getView(boolean portrait) {
        // Portrait uses the fallback's cache and landscape uses the base cache, so this class's
        // createView only ever receives false.
        if (portrait) {
            return fallbackView.getView(true);
        } else {
            return super.getView(false);
        }
    }

    @Override
    protected View createView(boolean portrait) {
        View content = LayoutInflater.from(context).inflate(LayoutIds.view_gift_poster, null);

        ImageView icon = (ImageView) content.findViewById(ResourceIds.gift_icon);
        ImageLoader.display(icon, gift.getIconPath());

        TextView title = (TextView) content.findViewById(ResourceIds.gift_title);
        title.setText(gift.getTitle());

        TextView install = (TextView) content.findViewById(ResourceIds.gift_install);
        ViewUtils.setBackground(install, DrawableUtils.createButtonBackground(context.getResources().getColor(ColorIds.gift_install_color), 0x33FFFFFF, DensityUtil.dp2px(context, 3)));

        SquareImageView posterImage = (SquareImageView) content.findViewById(ResourceIds.gift_poster);
        posterImage.setImageBitmap(poster);
        // The ratio is height over width: a 1200 x 600 bitmap gives 0.5. A null or zero-width
        // bitmap leaves the view's default ratio in place.
        if (poster != null && poster.getWidth() > 0) {
            posterImage.setRatio((float) poster.getHeight() / poster.getWidth());
        }

        install.setOnClickListener(this);
        posterImage.setOnClickListener(this);

        icon.setOnClickListener(this);
        title.setOnClickListener(this);

        content.findViewById(ResourceIds.gift_close).setOnClickListener(this);
        content.findViewById(ResourceIds.gift_action).setOnClickListener(this);
        return content;
    }

    @Override
    public void onClick(View v) {
        EditableItem.onGiftClick();
        // As in IconGiftView, a close click only notifies EditableItem; every other click reports
        // stats and opens the gift.
        if (v.getId() != ResourceIds.gift_close) {
            GiftStats.report(v.getContext(), 0, 1);
            AdSdk.getInstance().openGift(gift);
        }
    }
}
