package gift;

import com.prisario.appwall.GiftEntity;
import query.GiftQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts (promoted apps) the app wall knows about.
 */
public class GiftManager {
    /**
     * getGiftList hands out this list itself, not a copy; the lookups below scan copies of it.
     */
    private final List<GiftEntity> giftList = new ArrayList<>();

    public List<GiftEntity> getGiftList() {
        return giftList;
    }

    /** The first gift that answers the request, or null. */
    public GiftEntity getGift(GiftRequest request) {
        // Scans a copy so changes to the shared list during the scan can't disturb it.
        for (GiftEntity gift : new ArrayList<>(giftList)) {
            if (request.matches(gift)) return gift;
        }
        return null;
    }

    /** The first gift whose icon or poster is at the query's url, or null. */
    public GiftEntity queryGift(GiftQuery query) {
        for (GiftEntity gift : new ArrayList<>(giftList)) {
            if (query.matches(gift)) return gift;
        }
        return null;
    }

    /** The first gift that answers the request, or null. */
    public GiftEntity findGift(GiftRequest request) {
        return getGift(request);
    }

    /** The first gift the filter accepts, or null. */
    public GiftEntity findGift(GiftFilter filter) {
        for (GiftEntity gift : new ArrayList<>(giftList)) {
            if (filter.accept(gift)) return gift;
        }
        return null;
    }
}
