/*
 * Exit-page view that pairs a gift promotion with an optional native ad. Inflation fills the gift
 * row's icon, title and detail from the GiftEntity and makes the whole row open the gift through
 * AdSdk when clicked. If the ad manager returns a native ad view, that view is added full-width to
 * the ad container. Each getView call passes the VIP-or-offline flag to ViewUtils.setGone for both
 * the gift row and the ad root, so visibility is re-applied on every call while the inflated view
 * stays cached.
 */
package ads.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prisario.adv.dialog.layout.AdmobNativeLayout;
import com.prisario.appwall.GiftEntity;

import app.util2.ViewUtils;

import ads.manager.AdvManager;
import ads.manager.LayoutIds;
import ads.manager.ResourceIds;

import appwall.image.ImageLoader;

import adsdk.AdSdk;

/**
 * 礼物广告
 */
public class GiftAdView extends AbstractAdView implements View.OnClickListener {
    private String adPosition;
    private AdmobNativeLayout admobLayout;
    private ViewGroup giftLayout;
    /**
     * Required non-null; read during inflation and again on every click.
     */
    private final GiftEntity gift;

    public GiftAdView(Context context, String adPosition, @NonNull GiftEntity gift) {
        super(context);
        this.adPosition = adPosition;
        this.gift = gift;
    }

    @Override
    public View getView(boolean vipOrNoInternetNetwork) {
        View view = super.getView(vipOrNoInternetNetwork);
        // admobLayout is null when no native ad view was created.
        if (admobLayout != null) {
            ViewUtils.setGone(admobLayout, vipOrNoInternetNetwork);
        }
        if(giftLayout != null) {
            ViewUtils.setGone(giftLayout, vipOrNoInternetNetwork);
        }
        return view;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, boolean vipOrNoInternetNetwork) {
        View adView = inflater.inflate(LayoutIds.exit_gift_ad_view, null);
        giftLayout = adView.findViewById(ResourceIds.gift_layout);
        // The row container is the click target, so taps on any part of it open the gift.
        giftLayout.setOnClickListener(this);
        ImageView imgIcon = giftLayout.findViewById(ResourceIds.gift_icon);
        TextView tvTitle = giftLayout.findViewById(ResourceIds.gift_title);
        TextView tvDesc = giftLayout.findViewById(ResourceIds.gift_desc);
        ImageLoader.display(imgIcon, gift.getIconUrl());
        tvTitle.setText(gift.getTitle());
        tvDesc.setText(gift.getDetail());
        View adFlex = AdvManager.getInstance().createNativeAds(adPosition, "exit_native_ad", LayoutIds.native_ad_layout);
        if (adFlex != null) {
            // The cast requires native_ad_layout's root element to be an AdmobNativeLayout; any
            // other view type throws ClassCastException here.
            admobLayout = (AdmobNativeLayout) adFlex.findViewById(ResourceIds.native_ad_root);
            FrameLayout frameLayout = adView.findViewById(ResourceIds.ad_container);
            frameLayout.addView(adFlex, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        return adView;
    }

    @Override
    public void onClick(View v) {
        AdSdk.getInstance().openGift(gift);
    }
}
