/*
 * Builds and caches the view shown for one gift. The factory picks the poster variant when a
 * poster bitmap loads and the icon variant otherwise. Subclasses supply createView, and getView
 * calls it once and then keeps returning the same view.
 */
package gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.prisario.appwall.GiftEntity;

import appwall.image.ImageLoader;
import util.LogUtil;

public abstract class BaseGiftView implements ViewProvider {
    protected Context context;
    protected GiftEntity gift;
    protected View view;

    public BaseGiftView(Context context, GiftEntity gift) {
        this.context = context;
        this.gift = gift;
    }

    public static BaseGiftView create(Context context, GiftEntity gift) {
        BaseGiftView giftView = null;
        if (LogUtil.isDebug()) {
            Log.v("BaseGiftDialogHelper", "iconPath:" + gift.getIconPath());
            Log.v("BaseGiftDialogHelper", "posterPath:" + gift.getPosterPath());
        }
        // Needs both a poster path and hasPoster, and the load can still return null; in any of
        // these cases the icon view is used.
        if (gift.getPosterPath() != null && gift.hasPoster()) {
            Bitmap bitmap = ImageLoader.load(gift.getPosterPath());
            if (bitmap != null) {
                giftView = new PosterGiftView(context, gift, bitmap);
            }
        }
        if (giftView == null) {
            giftView = new IconGiftView(context, gift);
        }
        return giftView;
    }

    @Override
    public View getView(boolean portrait) {
        // Cached on the first call, so the portrait flag passed on later calls has no effect.
        if (view == null) {
            view = createView(portrait);
        }
        return view;
    }

    protected abstract View createView(boolean portrait);
}
