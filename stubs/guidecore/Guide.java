/*
 * Stand-in for the coach-mark ("newbie guide") library's controller under its other name (not
 * served by Maven Central): a GuideController whose callers ask shouldShow() and remove().
 */
package guidecore;

import androidx.fragment.app.Fragment;

import com.prisario.videoeditor.view.guide.model.HighlightPage;

import java.util.List;

public class Guide extends GuideController {

    public Guide(Fragment fragment, String label, List<HighlightPage> pages) {
        super(fragment, label, pages);
    }

    public boolean shouldShow() {
        return canShow();
    }

    @Override
    public Guide show() {
        super.show();
        return this;
    }

    public void remove() {
        dismiss();
    }
}
