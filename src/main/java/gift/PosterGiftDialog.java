/*
 * Poster variant of the gift dialog. It binds the title, description, icon and a preloaded poster
 * bitmap into views the activity already shows. In landscape it then sizes the poster margins and
 * the text from the screen's height-to-width ratio. Every registered view, including the poster
 * itself, sends its clicks to the shared dialog handler.
 */
package gift;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.view.GiftPosterView;

import app.util2.ScreenUtils;
import app.util2.DensityUtil;

import appwall.image.ImageLoader;
import util.GiftFilters;
import ads.manager.LayoutIds;
import ads.manager.ResourceIds;

public class PosterGiftDialog extends GiftDialog {
    /**
     * Loaded by GiftDialog.create before construction and shown without further changes.
     */
    private Bitmap poster;

    public PosterGiftDialog(Activity activity, GiftEntity gift, boolean portrait, Bitmap poster) {
        super(activity, gift, portrait);
        this.poster = poster;
    }

    @Override
    public int getLayoutId() {
        return portrait ? LayoutIds.dialog_gift_poster_portrait : LayoutIds.dialog_gift_poster;
    }

    @Override
    public void bindViews() {
        ImageView iconImage = (ImageView) activity.findViewById(ResourceIds.dialog_icon);

        GiftPosterView posterImage = (GiftPosterView) activity.findViewById(ResourceIds.dialog_poster);
        posterImage.setImageBitmap(poster);

        TextView nameText = (TextView) activity.findViewById(ResourceIds.dialog_title);

        TextView contentText = (TextView) activity.findViewById(ResourceIds.dialog_description);

        nameText.setText(gift.getTitle());
        contentText.setText(GiftFilters.formatDescription(activity, gift.getDescription()));

        // The line-spacing call just below runs after this and replaces the multiplier chosen
        // here. Only the text size and poster margins set here stay in effect.
        adjustLayout(posterImage, contentText);

        // Screens narrower than 360 dp and portrait layouts get a multiplier of 1; all others get
        // 1.4.
        if (ScreenUtils.getScreenWidthDp(activity) < 360 || portrait) {
            contentText.setLineSpacing(contentText.getLineSpacingExtra(), 1);
        } else {
            contentText.setLineSpacing(contentText.getLineSpacingExtra(), 1.4f);
        }

        ImageLoader.display(iconImage, gift.getIconPath());

        iconImage.setOnClickListener(this);
        nameText.setOnClickListener(this);
        contentText.setOnClickListener(this);

        activity.findViewById(ResourceIds.dialog_close).setOnClickListener(this);
        activity.findViewById(ResourceIds.gift_action).setOnClickListener(this);
        activity.findViewById(ResourceIds.dialog_action).setOnClickListener(this);
        activity.findViewById(ResourceIds.dialog_poster).setOnClickListener(this);
    }

    private void adjustLayout(View poster, TextView content) {
        // Portrait keeps the XML layout unchanged.
        if (portrait) {
            return;
        }
        // Casting to LinearLayout params requires the poster to sit in a LinearLayout. Missing
        // params are replaced by full width and zero height, which is then sized by weight.
        LinearLayout.LayoutParams posterLayoutParams = (LinearLayout.LayoutParams) poster.getLayoutParams();
        if (posterLayoutParams == null) {
            posterLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        }
        float width = ScreenUtils.getScreenWidth(activity);
        float height = ScreenUtils.getScreenHeight(activity);
        // Skips all adjustment unless both screen dimensions are positive, which also rules out
        // dividing by zero.
        if (width > 0 && height > 0) {
            float ratio = height / width;
            float lineSpacingMultiplier;
            float fontSize;
            // Four ratio bands: below 1.67, below 1.78, below 2.0, and 2.0 or more. For a 1080 x
            // 1920 screen the ratio is about 1.78. That falls in the second band: weight 100, a 12
            // dp top margin, spacing 1.2 and 14 sp text.
            if (ratio < 1.67f) {
                posterLayoutParams.weight = 100;
                posterLayoutParams.topMargin = DensityUtil.dp2px(activity, 8);
                lineSpacingMultiplier = 1.1f;
                fontSize = 13f;
            } else if (ratio < 1.78f) {
                posterLayoutParams.weight = 100;
                posterLayoutParams.topMargin = DensityUtil.dp2px(activity, 12);
                lineSpacingMultiplier = 1.2f;
                fontSize = 14f;
            } else if (ratio < 2.0f) {
                posterLayoutParams.weight = 30;
                posterLayoutParams.topMargin = DensityUtil.dp2px(activity, 16);
                lineSpacingMultiplier = 1.3f;
                fontSize = 14;
            } else {
                posterLayoutParams.weight = 20;
                posterLayoutParams.topMargin = DensityUtil.dp2px(activity, 4);
                lineSpacingMultiplier = 1.4f;
                fontSize = 15;
            }

            content.setLineSpacing(content.getLineSpacingExtra(), lineSpacingMultiplier);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            // Top margin minus the text height in pixels, which setTextSize has just updated. At a
            // density of 2, 8 dp is 16 px and 13 sp is 26 px, so the bottom margin is -10.
            posterLayoutParams.bottomMargin = (int) (posterLayoutParams.topMargin - content.getTextSize());
            poster.setLayoutParams(posterLayoutParams);
        }
    }
}
