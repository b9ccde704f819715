/*
 * Stand-in for the coach-mark ("newbie guide") library's controller (not served by Maven Central):
 * shows its pages once per label (remembered in SharedPreferences) as a dimmed overlay on the
 * fragment's activity (or on the activity it was made for), one page after another; dismiss() takes the overlay away.
 */
package guidecore;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prisario.videoeditor.view.guide.model.HighlightPage;

import java.util.ArrayList;
import java.util.List;

public class GuideController {

    private final Fragment fragment;
    private Activity host;
    private final String label;
    private final List<HighlightPage> pages;
    private GuideLayout layout;
    private int pageIndex;

    public GuideController(Fragment fragment, String label, List<HighlightPage> pages) {
        this.fragment = fragment;
        this.label = label;
        this.pages = new ArrayList<>(pages);
    }

    public GuideController(Activity host, String label, List<HighlightPage> pages) {
        this((Fragment) null, label, pages);
        this.host = host;
    }

    private Activity activity() {
        return host != null ? host : fragment.getActivity();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("newbie_guide", Context.MODE_PRIVATE);
    }

    public boolean canShow() {
        Context context = activity();
        return context != null && !prefs(context).getBoolean(label, false);
    }

    public GuideController show() {
        Activity activity = activity();
        if (activity == null || pages.isEmpty() || !canShow()) {
            return this;
        }
        prefs(activity).edit().putBoolean(label, true).apply();
        pageIndex = 0;
        showPage(activity);
        return this;
    }

    private void showPage(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        layout = new GuideLayout(activity, this, pages.get(pageIndex), content);
        content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void next() {
        Activity activity = activity();
        if (layout == null || activity == null || pageIndex + 1 >= pages.size()) {
            dismiss();
            return;
        }
        removeLayout();
        pageIndex++;
        showPage(activity);
    }

    private void removeLayout() {
        if (layout != null && layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        layout = null;
    }

    public void dismiss() {
        removeLayout();
        pageIndex = pages.size();
    }
}
