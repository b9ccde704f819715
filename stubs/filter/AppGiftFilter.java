// Stand-in for the gift/app-wall SDK's app filter (adsdk, not on any registry): the visible gifts
// that are apps, not games (the gift list's "apptype").
package filter;

import com.prisario.appwall.GiftEntity;

import gift.GiftFilter;

public class AppGiftFilter extends GiftFilter {

    public AppGiftFilter() {
        super(false);
    }

    @Override
    public boolean accept(GiftEntity gift) {
        return super.accept(gift) && !"game".equals(gift.getType());
    }
}
