package gift;

import com.prisario.appwall.GiftEntity;

/**
 * Asks the gift manager for one gift: for a placement (optionally with a poster), or another gift
 * than the given one.
 */
public class GiftRequest {
    private final boolean posterWanted;
    private final String placement;
    private final GiftEntity exclude;

    public GiftRequest(boolean posterWanted, String placement) {
        this.posterWanted = posterWanted;
        this.placement = placement;
        this.exclude = null;
    }

    /**
     * Asks for any visible gift except this one, with no placement and no poster.
     */
    public GiftRequest(GiftEntity exclude) {
        this.posterWanted = false;
        this.placement = null;
        this.exclude = exclude;
    }

    public boolean isPosterWanted() {
        return posterWanted;
    }

    public String getPlacement() {
        return placement;
    }

    /** Whether the gift answers this request. */
    public boolean matches(GiftEntity gift) {
        // The excluded gift is compared by identity, so only that very object is skipped. The
        // placement is not checked here.
        if (gift == null || gift.isHidden() || gift == exclude) return false;
        return !posterWanted || gift.isPosterEnabled();
    }
}
