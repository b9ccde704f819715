/*
 * Stand-in for the coach-mark ("newbie guide") library's entry builder under its other name (not
 * served by Maven Central): collects a label and pages for a fragment (or an activity); build() gives the
 * GuideController, show() also shows it when its label has not been shown before.
 */
package guide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.prisario.videoeditor.view.guide.model.GuideBuilder;
import com.prisario.videoeditor.view.guide.model.HighlightPage;

import java.util.ArrayList;
import java.util.List;

import guidecore.GuideController;

public class GuideManager {

    private final Fragment fragment;
    private Activity host;
    private final List<HighlightPage> pages = new ArrayList<>();
    private String label;

    private GuideManager(Fragment fragment) {
        this.fragment = fragment;
    }

    public static GuideManager with(Fragment fragment) {
        return new GuideManager(fragment);
    }

    public static GuideManager with(Activity host) {
        GuideManager manager = new GuideManager(null);
        manager.host = host;
        return manager;
    }

    public GuideManager label(String label) {
        this.label = label;
        return this;
    }

    public GuideManager addPage(GuideBuilder page) {
        pages.add(page);
        return this;
    }

    public GuideController build() {
        return host != null ? new GuideController(host, label, pages) : new GuideController(fragment, label, pages);
    }

    public GuideController show() {
        return build().show();
    }
}
