// Stand-in for the gift/app-wall SDK's grid adapter (adsdk, not on any registry): one cell per
// gift, its title; a tap opens the gift's store page (AdSdk.openGift).
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisario.appwall.GiftEntity;

import java.util.ArrayList;
import java.util.List;

import adsdk.AdSdk;

public class AppGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<GiftEntity> gifts = new ArrayList<>();

    public AppGridAdapter(Context context) {
        this.context = context;
    }

    public void setGifts(List<GiftEntity> list) {
        gifts.clear();
        gifts.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public GiftEntity getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        GiftEntity gift = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(gift.getTitle());
        view.setOnClickListener(v -> AdSdk.getInstance().openGift(gift));
        return view;
    }
}
