/*
 * Banner agent variant that requests medium-rectangle ads and reports ad type 3.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.prisario.adv.RectangleAdsContainer;

public class RectangleAdAgent extends BannerAdAgent {

    protected RectangleAdAgent(Context context, String adUnitId, String key) {
        super(context, adUnitId, key);
    }

    @Override
    public int getAdType() {
        return 3;
    }

    @Override
    protected AdSize getAdSize() {
        return AdSize.MEDIUM_RECTANGLE;
    }

    @Override
    protected void pauseContainer() {
        // The container field comes from BannerAdAgent; containers of any other type are not
        // paused.
        if (container instanceof RectangleAdsContainer) {
            ((RectangleAdsContainer) container).pause();
        }
    }


}
