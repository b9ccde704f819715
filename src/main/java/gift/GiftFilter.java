package gift;

import com.prisario.appwall.GiftEntity;

/**
 * Picks gifts out of the gift pool: any visible gift, or only those with a poster.
 */
public class GiftFilter {
    private final boolean posterWanted;

    public GiftFilter(boolean posterWanted) {
        this.posterWanted = posterWanted;
    }

    public boolean accept(GiftEntity gift) {
        // Null and hidden gifts are never accepted; the poster is checked only when one is wanted.
        if (gift == null || gift.isHidden()) return false;
        return !posterWanted || gift.isPosterEnabled();
    }
}
