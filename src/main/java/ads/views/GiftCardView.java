/*
 * Gift card that shows a gift's icon, title and detail, plus a poster when one is allowed and can
 * be loaded. Inflation binds the text and icon, and it routes clicks on the icon, title, detail,
 * content area and button to AdSdk.openGift. The poster is bound again on every getView call, so
 * its visibility follows the current VIP-or-offline flag and whether the poster bitmap loads. The
 * detail text is passed to ViewUtils.setGone with the same flag.
 */
package ads.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.view.SquareImageView;

import app.util2.ViewUtils;

import ads.manager.LayoutIds;
import ads.manager.ResourceIds;

import appwall.image.ImageLoader;

import adsdk.AdSdk;

/**
 * 礼物卡片广告
 */
public class GiftCardView extends AbstractAdView implements View.OnClickListener {
    private final GiftEntity gift;
    private SquareImageView imageView;
    private TextView descView;

    public GiftCardView(Context context, GiftEntity gift) {
        super(context);
        this.gift = gift;
    }

    /**
     * Returns true only when the flag is false, the gift has a poster URL with posters enabled,
     * and ImageLoader.load returns a bitmap of positive width. In every other case it returns
     * false without changing the view.
     */
    private boolean bindImage(SquareImageView imageView, boolean vipOrNoInternetNetwork) {
        if(!vipOrNoInternetNetwork && gift.getPosterUrl() != null && gift.isPosterEnabled()) {
            Bitmap bitmap = ImageLoader.load(gift.getPosterUrl());
            if(bitmap != null && bitmap.getWidth() > 0) {
                imageView.setImageBitmap(bitmap);
                imageView.setRatio(0.5f);
                // The poster becomes clickable only after a bitmap has been set on it.
                imageView.setOnClickListener(this);
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(boolean vipOrNoInternetNetwork) {
        View view = super.getView(vipOrNoInternetNetwork);
        // Runs on every call, not only the first, so a later call with the flag set hides a poster
        // that an earlier call showed.
        if (!bindImage(imageView, vipOrNoInternetNetwork)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
        if(descView != null) {
            ViewUtils.setGone(descView, vipOrNoInternetNetwork);
        }
        return view;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, boolean vipOrNoInternetNetwork) {
        View giftView = inflater.inflate(LayoutIds.exit_gift_card_view, null);
        imageView = giftView.findViewById(ResourceIds.gift_poster);
        ImageView imgIcon = giftView.findViewById(ResourceIds.gift_icon);
        TextView tvTitle = giftView.findViewById(ResourceIds.gift_title);
        descView = giftView.findViewById(ResourceIds.gift_desc);
        ImageLoader.display(imgIcon, gift.getIconUrl());
        tvTitle.setText(gift.getTitle());
        descView.setText(gift.getDetail());
        imgIcon.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        descView.setOnClickListener(this);
        giftView.findViewById(ResourceIds.gift_content).setOnClickListener(this);
        giftView.findViewById(ResourceIds.gift_button).setOnClickListener(this);
        return giftView;
    }

    @Override
    public void onClick(View v) {
        AdSdk.getInstance().openGift(gift);
    }
}
