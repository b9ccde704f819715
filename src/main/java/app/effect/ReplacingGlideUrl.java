/*
 * GlideUrl whose cache key rewrites either of two old URL prefixes to its new one, so a URL with
 * the old prefix gets the same key as the same URL with the new prefix.
 */
package app.effect;

import app.download.AppPaths;
import com.bumptech.glide.load.model.GlideUrl;

public class ReplacingGlideUrl extends GlideUrl {

    private String url;
    public ReplacingGlideUrl(String url) {
        super(url);
        this.url=url;

    }

    // Swaps a known URL prefix for its replacement.
    @Override
    public String getCacheKey() {
        // The first prefix is checked first; String.replace changes every occurrence, and the
        // request itself still uses the unmodified url.
        if (url.contains(AppPaths.OLD_URL_PREFIX)){
            return url.replace(AppPaths.OLD_URL_PREFIX, AppPaths.NEW_URL_PREFIX);
        } else if (url.contains(AppPaths.OLD_URL_PREFIX_ALT)){
            return url.replace(AppPaths.OLD_URL_PREFIX_ALT, AppPaths.NEW_URL_PREFIX_ALT);
        }else {
            return super.getCacheKey();
        }
    }
}
