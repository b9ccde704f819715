package com.prisario.appwall.display;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisario.appwall.GiftEntity;

import adcore.AdListener;
import adsdk.AdSdk;

/**
 * Shows one gift (a promoted app) full screen in place of an interstitial ad. The listener hears
 * the gift open and close like an ad.
 */
public class GiftDisplayActivity extends Activity implements View.OnClickListener {
    private static GiftEntity pendingGift;
    private static AdListener pendingListener;

    private GiftEntity gift;
    private AdListener listener;
    private View closeButton;

    public static void start(Activity activity, GiftEntity gift, AdListener listener) {
        pendingGift = gift;
        pendingListener = listener;
        activity.startActivity(new Intent(activity, GiftDisplayActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gift = pendingGift;
        listener = pendingListener;
        pendingGift = null;
        pendingListener = null;
        if (gift == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText(gift.getTitle());
        title.setTextSize(20);
        TextView detail = new TextView(this);
        detail.setText(gift.getDetail());
        Button open = new Button(this);
        open.setText(android.R.string.ok);
        Button close = new Button(this);
        close.setText(android.R.string.cancel);
        closeButton = close;
        root.addView(title);
        root.addView(detail);
        root.addView(open);
        root.addView(close);
        open.setOnClickListener(this);
        close.setOnClickListener(this);
        setContentView(root);
        if (listener != null) {
            listener.onAdUsed();
            listener.onAdOpened();
        }
    }

    @Override
    public void onClick(View v) {
        if (v != closeButton) {
            AdSdk.getInstance().openGift(gift);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null && isFinishing()) {
            AdListener l = listener;
            listener = null;
            l.onAdClosed();
        }
    }
}
