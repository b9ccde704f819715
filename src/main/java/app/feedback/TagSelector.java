/*
 * Shows each feedback tag from a string array resource as a tappable pill in one of two flex rows.
 * It keeps the manager's category list in step with which row each pill sits in. bindTags rebuilds
 * both rows from that list. Each tap in toggle edits the same list in place and moves the view. A
 * tap reaches the manager only if getCategories hands out the manager's own list rather than a
 * copy.
 */
package app.feedback;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import app.util2.DensityUtil;
import feedback.FeedbackManager;
import photo.to.video.music.slideshow.R;

/**
 * Shows the feedback categories as tags. A tapped tag moves to the selected row and into the
 * manager's categories; tapping it there moves it back.
 */
public class TagSelector {
    private final FeedbackManager manager;
    private final FlexboxLayout tagsLayout;
    private final FlexboxLayout selectedLayout;

    public TagSelector(FeedbackManager manager, FlexboxLayout tagsLayout, FlexboxLayout selectedLayout) {
        this.manager = manager;
        this.tagsLayout = tagsLayout;
        this.selectedLayout = selectedLayout;
    }

    public void bindTags() {
        List<String> selected = manager.getCategories();
        tagsLayout.removeAllViews();
        selectedLayout.removeAllViews();
        // A tag already in the list goes to the selected row. A category in the list that is
        // missing from the array gets no pill at all.
        for (String tag : tagsLayout.getResources().getStringArray(R.array.feedback_tags)) {
            (selected.contains(tag) ? selectedLayout : tagsLayout).addView(createTag(tag));
        }
    }

    private View createTag(String tag) {
        TextView view = new TextView(tagsLayout.getContext());
        // The pill's spacing unit: sides get twice this and margins half. If dp2px returns 24 px,
        // side padding is 48 px, top and bottom padding 24 px, and every margin 12 px.
        int padding = DensityUtil.dp2px(view.getContext(), 8f);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(tag);
        view.setBackgroundResource(R.drawable.round_background);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
        view.setLayoutParams(params);
        view.setOnClickListener(v -> toggle(tag, v));
        return view;
    }

    private void toggle(String tag, View view) {
        // The view is removed from whichever row holds it before it is added to the other, because
        // Android throws when a view that still has a parent is added again.
        List<String> selected = manager.getCategories();
        ((ViewGroup) view.getParent()).removeView(view);
        // remove returns true only when the tag was selected, so this one call both tests the
        // state and deselects.
        if (selected.remove(tag)) {
            tagsLayout.addView(view);
        } else {
            selected.add(tag);
            selectedLayout.addView(view);
        }
    }
}
