/*
 * Binds the activity_feedback layout, whose root is a TranslucentBarLinearLayout, to seven typed
 * child references. inflate creates the tree, attaching it only on request, and then hands the
 * root to bind. bind looks up each child by id in a fixed order and throws a NullPointerException
 * naming the first id that is missing. No binding is ever returned with an unset field.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lb.library.translucent.TranslucentBarLinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.flexbox.FlexboxLayout;
import photo.to.video.music.slideshow.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Set once, by the constructor, to the cast root passed to bind.
   */
  @NonNull
  private TranslucentBarLinearLayout rootView;

  @NonNull
  public final RecyclerView feedbackAttachmentRecycler;

  @NonNull
  public final FlexboxLayout feedbackFlexSelectedTags;

  @NonNull
  public final EditText feedbackInput;

  @NonNull
  public final TextView feedbackSubmit;

  @NonNull
  public final FlexboxLayout feedbackTags;

  /**
   * Typed as View, so only View methods are available through it without a cast.
   */
  @NonNull
  public final View statusBarSpace;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFeedbackBinding(@NonNull TranslucentBarLinearLayout rootView,
      @NonNull RecyclerView feedbackAttachmentRecycler,
      @NonNull FlexboxLayout feedbackFlexSelectedTags, @NonNull EditText feedbackInput,
      @NonNull TextView feedbackSubmit, @NonNull FlexboxLayout feedbackTags,
      @NonNull View statusBarSpace, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.feedbackAttachmentRecycler = feedbackAttachmentRecycler;
    this.feedbackFlexSelectedTags = feedbackFlexSelectedTags;
    this.feedbackInput = feedbackInput;
    this.feedbackSubmit = feedbackSubmit;
    this.feedbackTags = feedbackTags;
    this.statusBarSpace = statusBarSpace;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public TranslucentBarLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent; the
    // addView below attaches it when asked.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // parent must be non-null when attachToParent is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated activity_feedback tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // If feedback_input were missing, id would hold R.id.feedback_input when the break fires, and
    // the four later ids would not be looked up.
    missingId: {
      id = R.id.feedback_attachment_recycler;
      RecyclerView feedbackAttachmentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (feedbackAttachmentRecycler == null) {
        break missingId;
      }

      id = R.id.feedback_flex_selected_tags;
      FlexboxLayout feedbackFlexSelectedTags = ViewBindings.findChildViewById(rootView, id);
      if (feedbackFlexSelectedTags == null) {
        break missingId;
      }

      id = R.id.feedback_input;
      EditText feedbackInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInput == null) {
        break missingId;
      }

      id = R.id.feedback_submit;
      TextView feedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubmit == null) {
        break missingId;
      }

      id = R.id.feedback_tags;
      FlexboxLayout feedbackTags = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTags == null) {
        break missingId;
      }

      id = R.id.status_bar_space;
      View statusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpace == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the AppCompat Toolbar class; the view under this id must be that class or a
      // subclass, or the assignment throws ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All seven children were found; the cast throws ClassCastException if the root is not a
      // TranslucentBarLinearLayout.
      return new ActivityFeedbackBinding((TranslucentBarLinearLayout) rootView, feedbackAttachmentRecycler, feedbackFlexSelectedTags, feedbackInput, feedbackSubmit, feedbackTags, statusBarSpace, toolbar);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
