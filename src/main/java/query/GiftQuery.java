package query;

import com.prisario.appwall.GiftEntity;

/**
 * Asks the gift manager for the gift that shows the image at a url (its icon or its poster).
 */
public class GiftQuery {
    private final String url;

    public GiftQuery(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean matches(GiftEntity gift) {
        // A null url matches no gift; a match on either the icon url or the poster url is enough.
        return url != null && (url.equals(gift.getIconUrl()) || url.equals(gift.getPosterUrl()));
    }
}
