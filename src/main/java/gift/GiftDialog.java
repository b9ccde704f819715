/*
 * Base for a gift dialog that lives in an activity: create picks the poster or simple subclass,
 * and clicks on bound views land in onClick. bindViews looks views up through the activity, so the
 * activity must already show the layout from getLayoutId. A close click only finishes the
 * activity. Any other click finishes it, opens a gift and reports the click.
 */
package gift;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.prisario.appwall.GiftEntity;

import appwall.image.ImageLoader;
import ads.manager.ResourceIds;
import adsdk.AdSdk;
import stats.GiftStats;

public abstract class GiftDialog implements View.OnClickListener {
    protected Activity activity;
    protected GiftEntity gift;
    protected boolean portrait;

    public GiftDialog(Activity activity, GiftEntity gift, boolean isPortrait) {
        this.activity = activity;
        this.gift = gift;
        this.portrait = isPortrait;
    }

    public static GiftDialog create(Activity context, GiftEntity entity, boolean portrait) {
        GiftDialog giftDialog = null;
        if (entity.getPosterPath() != null && entity.hasPoster()) {
            Bitmap bitmap = ImageLoader.load(entity.getPosterPath());
            if (bitmap != null) {
                giftDialog = new PosterGiftDialog(context, entity, portrait, bitmap);
            }
        }
        if (giftDialog == null) {
            giftDialog = new SimpleGiftDialog(context, entity, portrait);
        }
        return giftDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.dialog_close) {
            activity.finish();
        } else {
            // A gift matched by the provider is preferred; when none is found, the dialog's own
            // gift is opened.
            GiftEntity giftEntity = AdSdk.getInstance().getGiftProvider().findGift(new GiftRequest(gift));
            if (giftEntity == null) {
                giftEntity = gift;
            }
            // The activity finishes before the gift is opened and the click is reported.
            activity.finish();
            AdSdk.getInstance().openGift(giftEntity);
            GiftStats.report(activity, 1, 1);
        }
    }

    public abstract int getLayoutId();

    public abstract void bindViews();
}
