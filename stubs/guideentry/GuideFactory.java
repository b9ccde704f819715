/*
 * Stand-in for the coach-mark ("newbie guide") library's entry builder (not served by Maven
 * Central): collects a label and pages for a fragment; build() gives the Guide, show() also shows
 * it when its label has not been shown before.
 */
package guideentry;

import androidx.fragment.app.Fragment;

import com.prisario.videoeditor.view.guide.model.HighlightPage;

import java.util.ArrayList;
import java.util.List;

import guidecore.Guide;

public class GuideFactory {

    private final Fragment fragment;
    private final List<HighlightPage> pages = new ArrayList<>();
    private String label;

    private GuideFactory(Fragment fragment) {
        this.fragment = fragment;
    }

    public static GuideFactory from(Fragment fragment) {
        return new GuideFactory(fragment);
    }

    public GuideFactory setLabel(String label) {
        this.label = label;
        return this;
    }

    public GuideFactory addPage(HighlightPage page) {
        pages.add(page);
        return this;
    }

    public Guide build() {
        return new Guide(fragment, label, pages);
    }

    public Guide show() {
        return build().show();
    }
}
