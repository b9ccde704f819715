/*
 * Exit-page ad view that inflates a fixed layout and, when the ad manager returns a native ad
 * view, adds it full-width inside the layout's ad container. Every getView call then passes the
 * VIP-or-offline flag to ViewUtils.setGone on the native ad root, while the inflated view itself
 * stays cached.
 */
package ads.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.util2.ViewUtils;

import ads.manager.AdvManager;
import ads.manager.LayoutIds;
import ads.manager.ResourceIds;

/**
 * 退出页广告
 */
public class ExitAdView extends AbstractAdView {
    private String adPosition;
    private View nativeView;

    public ExitAdView(Context context, String adPosition) {
        super(context);
        this.adPosition = adPosition;
    }

    @Override
    public View getView(boolean vipOrNoInternetNetwork) {
        View view = super.getView(vipOrNoInternetNetwork);
        // nativeView stays null when no native ad view was created, so there is nothing to toggle.
        if (nativeView != null) {
            ViewUtils.setGone(nativeView, vipOrNoInternetNetwork);
        }
        return view;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, boolean vipOrNoInternetNetwork) {
        View adView = inflater.inflate(LayoutIds.exit_ad_view, null);
        View adFlex = AdvManager.getInstance().createNativeAds(adPosition, "exit_native_ad", LayoutIds.native_ad_layout);
        // A null result leaves the ad container empty and nativeView null.
        if (adFlex != null) {
            nativeView = adFlex.findViewById(ResourceIds.native_ad_root);
            FrameLayout frameLayout = adView.findViewById(ResourceIds.ad_container);
            frameLayout.addView(adFlex, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        }
        return adView;
    }
}
