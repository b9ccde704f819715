/*
 * Shows a rating dialog in which a star grid drives an animated rating image, alongside an
 * optional gift card and confirm and skip buttons, and reports the outcome through
 * AppWallListener. The constructor picks a gift and the orientation and builds the content.
 * onContentViewCreated then wires the grid, the buttons and per-view styling, and orientation
 * changes seen on focus or configuration events rebuild the content. A static instance field
 * tracks the shown dialog so the static dismiss methods can close it, and onShow and onDismiss
 * keep the AdManager active count paired. Reaching the top rating, pressing a button or pressing
 * back dismisses the dialog first and calls the listener later on a delayed post.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.prisario.appwall.GiftEntity;
import com.lb.library.configuration.ConfigurationLinearLayout;

import ads.manager.AdvManager;
import ads.Colors;
import ads.Drawables;
import ads.Layouts;
import ads.manager.ResourceIds;
import ads.Strings;

import app.dialog3.TranslucentDialog;

import app.config3.AdManager;
import app.config3.FlagConfig;

import app.config5.ConfigurationChangeListener;

import gift.GiftFilter;

import adsdk.AdSdk;

import appwall.image.ImageLoader;

import app.util3.MathUtils;

import app.ads.AdPreferences;

import app.util2.DensityUtil;
import app.util2.DrawableUtils;
import app.util2.Logger;
import app.util2.RegionUtils;
import app.util2.ScreenUtils;
import app.util2.StateDrawableUtils;
import app.util2.ThreadUtils;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

public class AppWallDialog extends TranslucentDialog implements DialogInterface.OnDismissListener, View.OnClickListener, DialogInterface.OnShowListener, ConfigurationChangeListener {
    private RatingController itemGrid;
    private ImageView giftImage;
    /**
     * Indexed by the selected rating in onPageSelected: a negative selection shows the last image,
     * and an index past the end wraps with modulo.
     */
    private final int[] rateImages = {Drawables.rate_level_1, Drawables.rate_level_2, Drawables.rate_level_3, Drawables.rate_level_4, Drawables.rate_level_5};
    private final GiftEntity giftEntity;
    private ScaleAnimation scaleAnimation;
    private final AppWallListener listener;
    private final Activity activity;
    private boolean landscape;
    private TextView confirmButton;
    /**
     * The one dialog that the static dismiss methods act on; showIfPossible sets it, and onDismiss
     * and dismissInstance clear it.
     */
    private static AppWallDialog instance;
    private final boolean showSkip;

    public AppWallDialog(@NonNull Activity context, @NonNull FlagConfig flagConfig, boolean showGift, boolean showSkip, @Nullable AppWallListener appWallListener) {
        super(context, flagConfig);
        this.activity = context;
        this.showSkip = showSkip;
        this.listener = appWallListener;
        // Null unless a gift was requested and the SDK config enables gifts, and findGift's result
        // may itself be null; a null gift leaves the gift stub uninflated.
        this.giftEntity = (showGift && AdSdk.getInstance().getConfig().isGiftEnabled()) ? AdSdk.getInstance().getGiftPool().findGift(new GiftFilter(true)) : null;
        // Must be set before setupContent, because getContentLayoutId reads this flag to return
        // the portrait or landscape layout.
        this.landscape = ScreenUtils.isLandscape(context.getResources().getConfiguration());
        setupContent();
        setOnDismissListener(this);
        setOnShowListener(this);
        AdvManager.getInstance().getGiftManager().init(context.getApplicationContext());
    }

    /**
     * Colours one view by its id; the caller passes dark from settings.isAdsHidden(), and views
     * whose ids are not listed are left unchanged.
     */
    private void applyStyle(View view, int viewId, boolean dark) {
        if (viewId == ResourceIds.app_wall_card) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(dark ? 452984831 : -3355444);
            int dp = DensityUtil.dp2px(view.getContext(), 10.0f);
            float[] radii = new float[8];
            boolean isTablet = RegionUtils.isRtlApp(this.activity);
            boolean isLandscape = this.landscape;
            // Rounded corners go on the side that faces the content
            if (isLandscape && !isTablet || !isLandscape && isTablet) {
                radii[1] = radii[0] = dp;
            } else {
                radii[3] = radii[2] = dp;
            }
            gradientDrawable.setCornerRadii(radii);
            ViewUtils.setBackground(view, gradientDrawable);
            ((TextView) view).setTextColor(Color.WHITE);
        } else if (viewId == ResourceIds.app_wall_gift_title) {
            int color = RegionUtils.getColor3(view.getContext(), dark ? Colors.title_dark : Colors.title_light);
            ((TextView) view).setTextColor(color);
        } else if (viewId == ResourceIds.app_wall_gift_detail) {
            int color = RegionUtils.getColor3(view.getContext(), dark ? Colors.detail_dark : Colors.detail_light);
            ((TextView) view).setTextColor(color);
        } else if (viewId == ResourceIds.app_wall_gift_icon_bg) {
            int pixel = DensityUtil.dp2px(view.getContext(), 40.0f);
            ViewUtils.setBackground(view, DrawableUtils.createRoundRectRipple(RegionUtils.getColor3(view.getContext(), dark ? Colors.icon_bg_dark : Colors.icon_bg_light), 654311423, pixel));
        } else if (viewId == ResourceIds.giftBar_cancel_text) {
            int color = RegionUtils.getColor3(view.getContext(), dark ? Colors.title_dark : Colors.title_light);
            ((TextView) view).setTextColor(color);
        } else if (viewId == ResourceIds.giftBar_cancel_detail) {
            int color = RegionUtils.getColor3(view.getContext(), dark ? Colors.detail_dark : Colors.detail_light);
            ((TextView) view).setTextColor(color);
        } else if (viewId == ResourceIds.appwall_btn_negative || viewId == ResourceIds.appwall_btn_positive) {
            // Both buttons share one fill and ripple pair per theme, and their text colour lists
            // give different colours for enabled and disabled, so confirm looks inactive until a
            // rating is chosen.
            int pixel = dark ? 452984831 : -1118482;
            int pixel2 = dark ? 452984831 : 436207616;
            int rPixel = DensityUtil.dp2px(this.activity, 8.0f);
            ViewUtils.setBackground(view, DrawableUtils.createRoundRectRipple(pixel, pixel2, rPixel));
            if (dark) {
                ((TextView) view).setTextColor(StateDrawableUtils.createEnabledColorList(-1, -2130706433));
            } else {
                ((TextView) view).setTextColor(StateDrawableUtils.createEnabledColorList(-11711155, 1615678797));
            }
        } else if (viewId == ResourceIds.app_wall_cover) {
            ((CardView) view).setCardBackgroundColor(dark ? -12961214 : -1);
        } else if (viewId == ResourceIds.appwall_rating_layout) {
            int pixel = DensityUtil.dp2px(view.getContext(), 16.0f);
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            float p = pixel;
            // Only the top two corners are rounded, at 16dp; the last four radii are zero.
            gradientDrawable2.setCornerRadii(new float[]{p, p, p, p, 0.0f, 0.0f, 0.0f, 0.0f});
            gradientDrawable2.setColor(dark ? -14408660 : -1);
            view.setBackground(gradientDrawable2);
        }
    }

    /**
     * Stores the gift as a tag under the icon id so that onClick can recover it from the clicked
     * view and open it.
     */
    private void bindGift(GiftEntity entity, View view) {
        ImageView icon = (ImageView) view.findViewById(ResourceIds.app_wall_gift_icon);
        TextView title = (TextView) view.findViewById(ResourceIds.app_wall_gift_title);
        TextView detail = (TextView) view.findViewById(ResourceIds.app_wall_gift_detail);
        ImageLoader.display(icon, entity.getIconUrl());
        title.setText(entity.getTitle());
        detail.setText(entity.getDetail());
        view.setTag(ResourceIds.app_wall_gift_icon, entity);
        view.setOnClickListener(this);
    }

    private int lastPageIndex() {
        // With a star count of 5 this returns 4, the zero-based index of the top rating.
        return AdvManager.getInstance().getRateConfig().getStarCount() - 1;
    }

    private void notifyListener(boolean shouldDismiss, boolean cancelled) {
        listener.onSelection(shouldDismiss, cancelled);
    }

    /**
     * The rating controller calls this with a zero-based index, where a negative value means no
     * rating. Example: index 2 shows rate_level_3 and enables confirm. With five stars, index 4
     * also reaches lastPageIndex and ends the dialog without any button press.
     */
    private void onPageSelected(int selectedIndex) {
        int resId = rateImages[4];
        if (selectedIndex >= 0) {
            resId = rateImages[selectedIndex % rateImages.length];
        }
        giftImage.setImageResource(resId);
        giftImage.startAnimation(getScaleAnimation());
        confirmButton.setEnabled(selectedIndex >= 0);
        // The dialog is dismissed before the listener runs, and the listener gets (true, false)
        // 1500 ms later; the banner is disabled only when showSkip is set.
        if (selectedIndex >= lastPageIndex()) {
            dismissInstance();
            AdManager.setSplashEnabled(false);
            if (showSkip) {
                AdManager.setBannerEnabled(false);
            }
            reportImpression();
            notifyListenerDelayed(true, false, 1500L);
        }
    }

    /**
     * Callback for ViewUtils.traverse: views with id 0 are skipped, and it returns false in both
     * branches.
     */
    private boolean onStyleFocus(View target, boolean focus) {
        int id = target.getId();
        if (id != 0) {
            applyStyle(target, id, settings.isAdsHidden());
            return false;
        }
        return false;
    }

    /**
     * A null listener is dropped here, which is why notifyListener has no null check; the call is
     * posted through ThreadUtils to run after delay ms.
     */
    private void notifyListenerDelayed(boolean shouldDismiss, boolean cancelled, long delay) {
        if (listener != null) {
            ThreadUtils.getInstance().postDelayed(() -> AppWallDialog.this.notifyListener(shouldDismiss, cancelled), delay);
        }
    }

    private void reportImpression() {
        AdvManager.getInstance().getGiftManager().report(activity, showSkip);
    }

    /**
     * The finally block drops the reference even when dismiss throws; the exception is only
     * logged.
     */
    public static void dismissInstance() {
        try {
            if (instance != null) {
                instance.dismiss();
            }
        } catch (Exception e) {
            Logger.error("RateDialog", e);
        } finally {
            instance = null;
        }
    }

    /**
     * Closes the tracked dialog only when it belongs to act, so another activity's dialog stays
     * open. Unlike dismissInstance, this leaves instance set if dismiss throws.
     */
    public static void dismissFor(Activity act) {
        try {
            if (instance != null && instance.activity == act) {
                instance.dismiss();
                instance = null;
            }
        } catch (Exception e) {
            Logger.error("RateDialog", e);
        }
    }

    /**
     * Created once and reused on every rating change. Pivot type 1 is relative to the view itself,
     * so scaling centres on the image. The interpolator maps each half of the 300 ms run through
     * inverseLerp and then lerp, with endpoints 1.0 to 0.5 for the first half and 0.5 to 1.0 for
     * the second.
     */
    private Animation getScaleAnimation() {
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
            scaleAnimation.setInterpolator(input -> {
                if (input < 0.5f) {
                    return MathUtils.lerp(1.0f, 0.5f, MathUtils.inverseLerp(0.0f, 0.5f, input));
                }
                return MathUtils.lerp(0.5f, 1.0f, MathUtils.inverseLerp(0.5f, 1.0f, input));
            });
            scaleAnimation.setDuration(300L);
        }
        return scaleAnimation;
    }

    /**
     * Returns false without building anything when the activity is finishing or destroyed;
     * otherwise it replaces the tracked instance with a new dialog and shows it.
     */
    public static boolean showIfPossible(@NonNull Activity activity, @NonNull FlagConfig flagConfig, boolean showGift, boolean showSkip, @Nullable AppWallListener appWallListener) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            instance = new AppWallDialog(activity, flagConfig, showGift, showSkip, appWallListener);
            instance.show();
            return true;
        }
        return false;
    }


    @Override // app.dialog3.TranslucentDialog
    protected int getContentLayoutId() {
        return this.landscape ? Layouts.dialog_app_wall_landscape : Layouts.dialog_app_wall;
    }

    @Override // app.dialog3.TranslucentDialog
    protected void onContentViewCreated(@NonNull View view) {
        this.giftImage = (ImageView) view.findViewById(ResourceIds.app_wall_gift_image);
        // The grid is looked up on the dialog rather than on view, and every rating change goes to
        // onPageSelected.
        this.itemGrid = new RatingController((ViewGroup) findViewById(ResourceIds.app_wall_item_grid));
        this.itemGrid.setOnRatingChangeListener(this::onPageSelected);
        this.confirmButton = (TextView) view.findViewById(ResourceIds.appwall_btn_positive);
        // Stays disabled until onPageSelected receives a non-negative rating.
        this.confirmButton.setEnabled(false);
        this.confirmButton.setOnClickListener(this);
        TextView cancelButton = (TextView) view.findViewById(ResourceIds.appwall_btn_negative);
        if (this.showSkip) {
            cancelButton.setOnClickListener(this);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        ((ConfigurationLinearLayout) view.findViewById(ResourceIds.app_wall_content_layout)).setOnConfigurationChangeListener(this);
        // Syncs with the current configuration; content is rebuilt only when the orientation
        // differs from landscape.
        onConfigurationChanged(this.activity.getResources().getConfiguration());
        if (this.giftEntity != null) {
            ViewStub stub = (ViewStub) view.findViewById(ResourceIds.rate_dialog_gift_stub);
            // A ViewStub loses its parent once it is inflated, so this check keeps the stub from
            // being inflated twice.
            if (stub != null && stub.getParent() != null) {
                View inflated = stub.inflate();
                if (inflated != null) {
                    bindGift(this.giftEntity, inflated);
                }
            }
        }
        // Styles every view in the content tree, using the dark palette when
        // settings.isAdsHidden() is true.
        ViewUtils.traverse(this.contentView, (target, focused) -> AppWallDialog.this.onStyleFocus(target, focused));
    }

    @Override // android.app.Dialog
    public void onBackPressed() {
        dismissInstance();
        // Back counts as a cancel, so the listener later gets (false, true).
        notifyListenerDelayed(false, true, 50L);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (ResourceIds.appwall_btn_negative == view.getId()) {
            // A skip after choosing a rating still shows the toast and calls
            // setAdvRateEnabled(false) and cancelDelayedReset; a skip with no rating only
            // dismisses.
            if (this.itemGrid.getSelectedRating() >= 0) {
                ToastUtils.showShortRes(getContext(), Strings.rate_toast);
                AdPreferences.setAdvRateEnabled(false);
                AdManager.cancelDelayedReset();
            }
            dismissInstance();
            notifyListenerDelayed(false, true, 50L);
        } else if (ResourceIds.appwall_btn_positive == view.getId()) {
            // Confirm is enabled only once a rating exists, so this branch sees 0 or more. Below
            // the top rating it tries openAdActivity and shows the toast only if that returns
            // false. Example with five stars: rating 2 calls openAdActivity, while rating 4 skips
            // it.
            if (this.itemGrid.getSelectedRating() < lastPageIndex() && !AdvManager.getInstance().openAdActivity(this.activity)) {
                ToastUtils.showShortRes(getContext(), Strings.rate_toast);
            }
            AdPreferences.setAdvRateEnabled(false);
            AdManager.cancelDelayedReset();
            dismissInstance();
            notifyListenerDelayed(true, false, 50L);
        } else {
            // Any other clicked view is a bound gift card, and its tag holds the GiftEntity.
            Object tag = view.getTag(ResourceIds.app_wall_gift_icon);
            if (tag instanceof GiftEntity) {
                GiftEntity gift = (GiftEntity) tag;
                AdSdk.getInstance().openGift(gift);
            }
        }
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        // Balances the increment in onShow and clears the static reference, however the dialog was
        // closed.
        AdManager.decrementActiveCount();
        instance = null;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public void onShow(DialogInterface dialogInterface) {
        AdManager.incrementActiveCount();
    }

    @Override // android.view.Window.Callback
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Orientation is checked again when the window regains focus, and content is rebuilt only
        // if it actually changed.
        if (hasFocus && activity != null) {
            boolean isLandscape = ScreenUtils.isLandscape(this.activity);
            if (Logger.DEBUG) {
                Log.e("RateDialog", "onWindowFocusChanged landscape:" + isLandscape);
            }
            if (this.landscape != isLandscape) {
                this.landscape = isLandscape;
                setupContent();
            }
        }
    }

    /**
     * Receives (true, false) for confirm or for reaching the top rating, and (false, true) for
     * back or skip.
     */
    public interface AppWallListener {
        void onSelection(boolean notifySkip, boolean isCanceled);
    }

    @Override // configlistener.ConfigurationChangeListener
    public void onConfigurationChanged(Configuration configuration) {
        // Called by the content layout and once from onContentViewCreated; it uses the same change
        // test as onWindowFocusChanged.
        boolean isLandscape = ScreenUtils.isLandscape(configuration);
        if (Logger.DEBUG) {
            Log.e("RateDialog", "onViewConfigurationChanged landscape:" + isLandscape);
        }
        if (this.landscape != isLandscape) {
            this.landscape = isLandscape;
            setupContent();
        }
    }
}
