// Stand-in for the gift/app-wall SDK's wall screen (the SDK is not rebuilt): a pager of the app's
// own wall pages, FragmentPageApp (the apps of the gift list) and FragmentPageGame (its games),
// through the app's GiftPagerAdapter; a tap on a gift opens its store page (AdSdk.openGift).
package adsdk;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import com.prisario.appwall.display.FragmentGiftBase;
import com.prisario.appwall.display.FragmentPageApp;
import com.prisario.appwall.display.FragmentPageGame;
import com.prisario.appwall.display.GiftPagerAdapter;

import java.util.Arrays;
import java.util.List;

import photo.to.video.music.slideshow.R;

public class GiftWallActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        pager.setId(R.id.appwall_pager);
        PagerTitleStrip titles = new PagerTitleStrip(this);
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        pager.addView(titles, params);
        List<FragmentGiftBase> pages = Arrays.asList(new FragmentPageApp(), new FragmentPageGame());
        List<String> names = Arrays.asList(getString(R.string.appwall_apps), getString(R.string.appwall_games));
        pager.setAdapter(new GiftPagerAdapter(getSupportFragmentManager(), pages, names));
        setContentView(pager);
    }
}
