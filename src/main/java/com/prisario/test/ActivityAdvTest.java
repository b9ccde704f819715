/*
 * Builds a text listing from RequestBuilder's ad id groups when created and shows it in a
 * scrolling TextView made in code, with no layout file. start() opens the screen from any
 * activity.
 */
package com.prisario.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prisario.adv.request.AdmobIdGroup;
import com.prisario.adv.request.RequestBuilder;

import java.util.Map;

/**
 * Debug screen of the ad setup: lists the configured ad groups and their unit ids.
 */
public class ActivityAdvTest extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityAdvTest.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder builder = new StringBuilder("AdmobIdGroup:\n");
        // One line per map entry: the key, a colon, then the group's id, in the map's iteration
        // order. An empty map leaves only the header line.
        for (Map.Entry<String, AdmobIdGroup> entry : RequestBuilder.getAdmobIdGroups().entrySet()) {
            builder.append('\n').append(entry.getKey()).append(": ").append(entry.getValue().getId());
        }
        TextView text = new TextView(this);
        text.setText(builder);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
