// Stand-in for the gift/app-wall SDK's gift loader (adsdk, not on any registry): the gifts AdSdk
// loaded from the material-server stand-in, picked by a filter; reload() loads them again.
package loader;

import com.prisario.appwall.GiftEntity;

import java.util.ArrayList;
import java.util.List;

import adsdk.AdSdk;
import gift.GiftData;
import gift.GiftFilter;

public class GiftLoader {

    /** Hears a load start (refreshState) and end (requestGifts). */
    public interface LoadListener {
        void refreshState();

        void requestGifts();
    }

    public interface DataChangeListener extends GiftData.DataChangeListener {
    }

    public List<GiftEntity> getGifts(GiftFilter filter) {
        List<GiftEntity> gifts = new ArrayList<>();
        for (GiftEntity gift : new ArrayList<>(AdSdk.getInstance().getGiftManager().getGiftList())) {
            if (filter.accept(gift)) gifts.add(gift);
        }
        return gifts;
    }

    public boolean isLoading() {
        return AdSdk.getInstance().isLoading();
    }

    public void reload() {
        AdSdk.getInstance().prepare();
    }
}
