// Stand-in for the gift/app-wall SDK's wall screen (the SDK is not rebuilt): a plain list of the
// SDK's gifts, title and details; a tap opens the gift's store page (AdSdk.openGift).
package adsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.appwall.GiftEntity;

import java.util.ArrayList;
import java.util.List;

import gift.GiftData;

public class GiftWallActivity extends Activity implements GiftData.DataChangeListener {
    private final List<GiftEntity> gifts = new ArrayList<>();
    private ArrayAdapter<GiftEntity> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<GiftEntity>(this, android.R.layout.simple_list_item_2, android.R.id.text1, gifts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                GiftEntity gift = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(gift.getTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText(gift.getDetail());
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> AdSdk.getInstance().openGift(gifts.get(position)));
        setContentView(list);
        AdSdk.getInstance().addListener(this);
        onDataChanged();
    }

    @Override
    public void onDataChanged() {
        gifts.clear();
        for (GiftEntity gift : AdSdk.getInstance().getGiftManager().getGiftList()) {
            if (!gift.isHidden()) gifts.add(gift);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        AdSdk.getInstance().removeListener(this);
        super.onDestroy();
    }
}
