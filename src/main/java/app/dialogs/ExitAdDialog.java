/*
 * Shows an exit dialog that hosts an ad or gift view before the app runs its exit callback. showAd
 * picks the ad name and the view type, builds the dialog, and shows it only if the view filled the
 * container; otherwise the callback runs at once. The callback also runs after the dialog is
 * closed by back or the exit button. onConfigurationChanged swaps in the provider's view for the
 * current orientation and restyles the tree. A static instance lets dismissInstance close the
 * dialog, and onShow and onDismiss keep the AdManager active count paired.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.prisario.adv.request.RequestBuilder;
import com.prisario.appwall.GiftEntity;
import com.lb.library.configuration.ConfigurationFrameLayout;

import ads.manager.AdvManager;
import ads.Colors;
import ads.Drawables;
import ads.Layouts;
import ads.manager.ResourceIds;

import ads.views.AbstractAdView;
import ads.views.GiftCardView;
import ads.views.ExitAdView;
import ads.views.GiftAdView;

import app.dialog3.TranslucentDialog;

import app.config3.AdManager;
import app.config3.FlagConfig;

import app.config5.ConfigurationChangeListener;

import gift.GiftFilter;

import adsdk.AdSdk;

import app.util3.OutlineUtils;

import app.util2.DensityUtil;
import app.util2.DrawableUtils;
import app.util2.Logger;
import app.util2.RegionUtils;
import app.util2.ScreenUtils;
import app.util2.ThreadUtils;
import app.util2.ViewUtils;

public class ExitAdDialog extends TranslucentDialog implements DialogInterface.OnDismissListener, View.OnClickListener, DialogInterface.OnShowListener, ConfigurationChangeListener {
    /**
     * Supplies the content view for each orientation; showAd chooses its type from ad readiness
     * and gift availability.
     */
    private final AbstractAdView adProvider;
    private final Activity activity;
    private ConfigurationFrameLayout contentLayout;
    /**
     * Posted after the dialog is closed by back or the exit button, or run directly from showAd
     * when nothing can be shown.
     */
    @NonNull
    private final Runnable exitCallback;
    private View headerView;
    private static ExitAdDialog instance;

    public ExitAdDialog(@NonNull Activity activity, @NonNull FlagConfig flagConfig, @NonNull Runnable runnable, AbstractAdView provider) {
        super(activity, flagConfig);
        this.exitCallback = runnable;
        this.activity = activity;
        this.adProvider = provider;
        setupContent();
        setOnDismissListener(this);
        setOnShowListener(this);
    }

    /**
     * Walks the subtree and themes every view with a non-zero id through handleFocusChange.
     */
    private void bindStateListener(View view, boolean dark) {
        ViewUtils.traverse(view, (target, hasFocus) -> ExitAdDialog.this.handleFocusChange(dark, target, hasFocus));
    }

    /**
     * The dark palette is used when dark is true; views with other ids are left unchanged.
     */
    private void applyThemeToView(View view, int viewId, boolean dark) {
        if (viewId == ResourceIds.exit_button) {
            int color = dark ? -855638017 : -1979711488;
            ((TextView) view).setTextColor(color);
            view.setBackgroundResource(dark ? Drawables.exit_button_bg_dark : Drawables.exit_button_bg_light);
            return;
        }
        if (viewId == ResourceIds.exit_divider) {
            view.setBackgroundColor(dark ? -921103 : -1728053248);
            return;
        }
        // Title and message skip this block and fall through to the title colour at the end.
        // exit_ad_title, exit_ad_body, exit_gift_icon and exit_card_light use light colours
        // whatever dark is.
        if (viewId != ResourceIds.exit_title && viewId != ResourceIds.exit_message) {
            if (viewId == ResourceIds.exit_ad_title) {
                int color = RegionUtils.getColor3(view.getContext(), Colors.title_light);
                ((TextView) view).setTextColor(color);
                return;
            }
            if (viewId == ResourceIds.exit_ad_detail) {
                int color = RegionUtils.getColor3(view.getContext(), dark ? Colors.detail_dark : Colors.detail_light);
                ((TextView) view).setTextColor(color);
                return;
            }
            if (viewId == ResourceIds.exit_ad_body) {
                int color = RegionUtils.getColor3(view.getContext(), Colors.detail_light);
                ((TextView) view).setTextColor(color);
                return;
            }
            if (viewId == ResourceIds.exit_ad_icon) {
                int pixel = DensityUtil.dp2px(view.getContext(), 40.0F);
                ViewUtils.setBackground(view, DrawableUtils.createRoundRectRipple(RegionUtils.getColor3(view.getContext(), dark ? Colors.icon_bg_dark : Colors.icon_bg_light), 654311423, pixel));
                return;
            }
            if (viewId == ResourceIds.exit_gift_icon) {
                int pixel = DensityUtil.dp2px(view.getContext(), 40.0F);
                ViewUtils.setBackground(view, DrawableUtils.createRoundRectRipple(RegionUtils.getColor3(view.getContext(), Colors.icon_bg_light), 654311423, pixel));
                return;
            }
            if (viewId == ResourceIds.exit_card) {
                ((CardView) view).setCardBackgroundColor(dark ? -12961214 : -1);
                return;
            }
            if (viewId == ResourceIds.exit_card_light) {
                ((CardView) view).setCardBackgroundColor(-1);
                return;
            }
            if (viewId == ResourceIds.appwall_rating_layout) {
                int pixel = DensityUtil.dp2px(view.getContext(), 12.0F);
                GradientDrawable drawable = new GradientDrawable();
                float p = pixel;
                // Only the top corners get the 12dp radius.
                drawable.setCornerRadii(new float[]{p, p, p, p, 0.0F, 0.0F, 0.0F, 0.0F});
                drawable.setColor(dark ? -14408660 : -789258);
                view.setBackground(drawable);
                return;
            }
            if (viewId == ResourceIds.exit_ad_media) {
                int dp = DensityUtil.dp2px(view.getContext(), 12.0F);
                // Clips the media view to a rounded outline with a 12dp radius.
                OutlineUtils.setRoundRect(view, dp);
                return;
            }
            return;
        }
        int color = RegionUtils.getColor3(view.getContext(), dark ? Colors.title_dark : Colors.title_light);
        ((TextView) view).setTextColor(color);
    }

    /**
     * Clears instance in the finally block, so the reference is dropped even if dismiss throws;
     * showAd also calls this to discard a dialog that was built but not shown.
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
     * Returns false in both branches, and views with id 0 are skipped.
     */
    private boolean handleFocusChange(boolean dark, View view, boolean hasFocus) {
        int id = view.getId();
        if (id != 0) {
            applyThemeToView(view, id, dark);
            return false;
        }
        return false;
    }

    /**
     * Example: if the ad is not ready but a gift is found, a GiftCardView is used; if neither is
     * available, no dialog is built and exitCallback runs at once.
     */
    public static void showAd(@NonNull Activity activity, @NonNull FlagConfig flagConfig, @NonNull Runnable exitCallback, boolean showGift) {
        boolean adReady;
        if (activity.isFinishing() || activity.isDestroyed()) {
            exitCallback.run();
            return;
        }
        // Falls back to the generic native name when no request is registered under the
        // exit-specific one.
        String adName = "ADMOB_NATIVE_EXIT";
        if (RequestBuilder.findRequest(adName) == null) {
            adName = "ADMOB_NATIVE";
        }

        if (!AdvManager.getInstance().isAdReady(adName)) {
            AdvManager.getInstance().getAdManager().preload(adName);
            adReady = false;
        } else {
            adReady = true;
        }
        GiftEntity gift = AdSdk.getInstance().getGiftPool().findGift(new GiftFilter(true));
        if (adReady || gift != null) {
            AbstractAdView advHandler;
            // A ready ad becomes a GiftAdView when a gift also exists, or an ExitAdView when none
            // does; when only a gift exists, the ad is still preloaded.
            if (adReady) {
                advHandler = gift != null ?
                        new GiftAdView(activity, adName, gift) :
                        new ExitAdView(activity, adName);
            } else {
                AdvManager.getInstance().getAdManager().preload(adName);
                advHandler = new GiftCardView(activity, gift);
            }
            instance = new ExitAdDialog(activity, flagConfig, exitCallback, advHandler);
            // hasAdContent reads the container that onContentViewCreated fills, so an empty
            // container means the provider returned no view.
            if (instance.hasAdContent()) {
                instance.show();
                return;
            }
        }
        // Reached when there is neither an ad nor a gift, or when the built dialog is empty; any
        // dialog that was not shown is discarded, and the exit goes ahead immediately.
        dismissInstance();
        exitCallback.run();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // The container is cleared first, so a rotation replaces the old view instead of stacking
        // a second one beside it.
        contentLayout.removeAllViews();
        View adView = adProvider.getView(ScreenUtils.isLandscape(configuration));
        if (adView != null) {
            contentLayout.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The new view is themed by walking from the container's parent, because it was added
            // after the first styling pass.
            bindStateListener((ViewGroup) contentLayout.getParent(), settings.isAdsHidden());
        }
        // The header shows only when the provider returned no view.
        ViewUtils.setVisible(headerView, adView == null);
    }

    @Override
    protected int getContentLayoutId() {
        return Layouts.dialog_exit_ad;
    }

    @Override
    protected int getNavigationBarColor() {
        // Uses the same two values as the exit_card background, so the navigation bar matches the
        // card.
        return settings.isAdsHidden() ? -12961214 : -1;
    }

    @Override
    protected void onContentViewCreated(@NonNull View view) {
        headerView = view.findViewById(ResourceIds.exit_header);
        contentLayout = view.findViewById(ResourceIds.exit_ad_container);
        contentLayout.setOnConfigurationChangeListener(this);
        bindStateListener(contentView, settings.isAdsHidden());
        // Fills the container for the first time, using the current orientation.
        onConfigurationChanged(activity.getResources().getConfiguration());
        view.findViewById(ResourceIds.exit_button).setOnClickListener(this);
    }

    public boolean hasAdContent() {
        // True once the provider's view has been added to the container.
        return contentLayout.getChildCount() > 0;
    }

    @Override
    public void onBackPressed() {
        dismissInstance();
        // The callback is posted through ThreadUtils to run 50 ms after the dismissal, not inside
        // this call.
        ThreadUtils.getInstance().postDelayed(exitCallback, 50L);
    }

    @Override
    public void onClick(View view) {
        if (ResourceIds.exit_button == view.getId()) {
            dismissInstance();
            ThreadUtils.getInstance().postDelayed(exitCallback, 50L);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Balances the increment from onShow and clears the static reference.
        AdManager.decrementActiveCount();
        instance = null;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        AdManager.incrementActiveCount();
    }
}
