/*
 * Holds typed references to a horizontally scrolling row of twenty-two ratio buttons, each an
 * included layout wrapped in its own PvtLayoutRatioBtnBinding. The static bind method walks an
 * already inflated tree and looks up every button by ID. It binds each button through
 * PvtLayoutRatioBtnBinding.bind, and only after all of them succeed does it build the instance
 * through the private constructor. This class has no inflate method, so callers inflate the layout
 * themselves and pass its root. Once built, the object keeps nothing but these final references,
 * and getRoot hands back the scroll view for adding to a hierarchy.
 */
package com.prisario.videoeditor.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

/**
 * Implementing the androidx ViewBinding contract lets generic code treat this like any other
 * binding and call getRoot without knowing the concrete layout type.
 */
public final class PvtLayoutRatioBinding implements ViewBinding {
  /**
   * Root of the bound tree, stored already cast, so getRoot returns the concrete
   * HorizontalScrollView without any cast by callers.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * Each ratioButtonN field wraps the view found under btn_ratio_N, with the same number in both
   * names, so ratioButton7 wraps btn_ratio_7. All twenty-two are final and set once in the
   * constructor, and none is null once bind has returned.
   */
  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton0;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton1;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton10;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton11;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton12;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton13;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton14;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton15;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton16;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton17;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton18;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton19;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton2;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton20;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton21;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton3;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton4;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton5;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton6;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton7;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton8;

  @NonNull
  public final PvtLayoutRatioBtnBinding ratioButton9;

  /**
   * Parameters follow the field names in string order, so ratioButton10 to ratioButton19 come
   * between ratioButton1 and ratioButton2, and ratioButton20 and ratioButton21 come between
   * ratioButton19 and ratioButton3. Every parameter has the same type, so the compiler cannot
   * catch two swapped arguments; any change here must keep the call at the end of bind in exactly
   * the same order.
   */
  private PvtLayoutRatioBinding(@NonNull HorizontalScrollView rootView,
      @NonNull PvtLayoutRatioBtnBinding ratioButton0,
      @NonNull PvtLayoutRatioBtnBinding ratioButton1,
      @NonNull PvtLayoutRatioBtnBinding ratioButton10,
      @NonNull PvtLayoutRatioBtnBinding ratioButton11,
      @NonNull PvtLayoutRatioBtnBinding ratioButton12,
      @NonNull PvtLayoutRatioBtnBinding ratioButton13,
      @NonNull PvtLayoutRatioBtnBinding ratioButton14,
      @NonNull PvtLayoutRatioBtnBinding ratioButton15,
      @NonNull PvtLayoutRatioBtnBinding ratioButton16,
      @NonNull PvtLayoutRatioBtnBinding ratioButton17,
      @NonNull PvtLayoutRatioBtnBinding ratioButton18,
      @NonNull PvtLayoutRatioBtnBinding ratioButton19,
      @NonNull PvtLayoutRatioBtnBinding ratioButton2,
      @NonNull PvtLayoutRatioBtnBinding ratioButton20,
      @NonNull PvtLayoutRatioBtnBinding ratioButton21,
      @NonNull PvtLayoutRatioBtnBinding ratioButton3,
      @NonNull PvtLayoutRatioBtnBinding ratioButton4,
      @NonNull PvtLayoutRatioBtnBinding ratioButton5,
      @NonNull PvtLayoutRatioBtnBinding ratioButton6,
      @NonNull PvtLayoutRatioBtnBinding ratioButton7,
      @NonNull PvtLayoutRatioBtnBinding ratioButton8,
      @NonNull PvtLayoutRatioBtnBinding ratioButton9) {
    this.rootView = rootView;
    this.ratioButton0 = ratioButton0;
    this.ratioButton1 = ratioButton1;
    this.ratioButton10 = ratioButton10;
    this.ratioButton11 = ratioButton11;
    this.ratioButton12 = ratioButton12;
    this.ratioButton13 = ratioButton13;
    this.ratioButton14 = ratioButton14;
    this.ratioButton15 = ratioButton15;
    this.ratioButton16 = ratioButton16;
    this.ratioButton17 = ratioButton17;
    this.ratioButton18 = ratioButton18;
    this.ratioButton19 = ratioButton19;
    this.ratioButton2 = ratioButton2;
    this.ratioButton20 = ratioButton20;
    this.ratioButton21 = ratioButton21;
    this.ratioButton3 = ratioButton3;
    this.ratioButton4 = ratioButton4;
    this.ratioButton5 = ratioButton5;
    this.ratioButton6 = ratioButton6;
    this.ratioButton7 = ratioButton7;
    this.ratioButton8 = ratioButton8;
    this.ratioButton9 = ratioButton9;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    // Returns the same instance on every call, since the field is final and the binding never
    // replaces its root.
    return rootView;
  }

  @NonNull
  public static PvtLayoutRatioBinding bind(@NonNull View rootView) {
    // Always holds the ID of the most recent lookup, which the exception after the labeled block
    // uses to name the view that was missing.
    int id;
    // Each successful lookup opens one more nested if. When a lookup returns null, control falls
    // out of every enclosing if to the end of this block without any break, and lands on the throw
    // below.
    missingId: {
      // Lookups run in the same string order as the constructor parameters: 0, 1, 10 to 19, 2, 20,
      // 21, then 3 to 9. If both btn_ratio_10 and btn_ratio_2 were absent, the error would name
      // btn_ratio_10, because it is tried first.
      id = R.id.btn_ratio_0;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself. It
      // returns null when the ID is absent or when rootView is not a ViewGroup.
      View ratioButton0 = ViewBindings.findChildViewById(rootView, id);
      if (ratioButton0 != null) {
        // Binding the child right away means a button without its own icon or name throws from
        // PvtLayoutRatioBtnBinding.bind, reporting that inner ID, before any later ratio button is
        // looked up.
        PvtLayoutRatioBtnBinding binding_ratioButton0 = PvtLayoutRatioBtnBinding.bind(ratioButton0);
        id = R.id.btn_ratio_1;
        View ratioButton1 = ViewBindings.findChildViewById(rootView, id);
        if (ratioButton1 != null) {
          // Every deeper level repeats this find-then-bind pair, so each button's own children are
          // checked before the next ratio ID is tried.
          PvtLayoutRatioBtnBinding binding_ratioButton1 = PvtLayoutRatioBtnBinding.bind(ratioButton1);
          id = R.id.btn_ratio_10;
          View ratioButton10 = ViewBindings.findChildViewById(rootView, id);
          if (ratioButton10 != null) {
            PvtLayoutRatioBtnBinding binding_ratioButton10 = PvtLayoutRatioBtnBinding.bind(ratioButton10);
            id = R.id.btn_ratio_11;
            View ratioButton11 = ViewBindings.findChildViewById(rootView, id);
            if (ratioButton11 != null) {
              PvtLayoutRatioBtnBinding binding_ratioButton11 = PvtLayoutRatioBtnBinding.bind(ratioButton11);
              id = R.id.btn_ratio_12;
              View ratioButton12 = ViewBindings.findChildViewById(rootView, id);
              if (ratioButton12 != null) {
                PvtLayoutRatioBtnBinding binding_ratioButton12 = PvtLayoutRatioBtnBinding.bind(ratioButton12);
                id = R.id.btn_ratio_13;
                View ratioButton13 = ViewBindings.findChildViewById(rootView, id);
                if (ratioButton13 != null) {
                  PvtLayoutRatioBtnBinding binding_ratioButton13 = PvtLayoutRatioBtnBinding.bind(ratioButton13);
                  id = R.id.btn_ratio_14;
                  View ratioButton14 = ViewBindings.findChildViewById(rootView, id);
                  if (ratioButton14 != null) {
                    PvtLayoutRatioBtnBinding binding_ratioButton14 = PvtLayoutRatioBtnBinding.bind(ratioButton14);
                    id = R.id.btn_ratio_15;
                    View ratioButton15 = ViewBindings.findChildViewById(rootView, id);
                    if (ratioButton15 != null) {
                      PvtLayoutRatioBtnBinding binding_ratioButton15 = PvtLayoutRatioBtnBinding.bind(ratioButton15);
                      id = R.id.btn_ratio_16;
                      View ratioButton16 = ViewBindings.findChildViewById(rootView, id);
                      if (ratioButton16 != null) {
                        PvtLayoutRatioBtnBinding binding_ratioButton16 = PvtLayoutRatioBtnBinding.bind(ratioButton16);
                        id = R.id.btn_ratio_17;
                        View ratioButton17 = ViewBindings.findChildViewById(rootView, id);
                        if (ratioButton17 != null) {
                          PvtLayoutRatioBtnBinding binding_ratioButton17 = PvtLayoutRatioBtnBinding.bind(ratioButton17);
                          id = R.id.btn_ratio_18;
                          View ratioButton18 = ViewBindings.findChildViewById(rootView, id);
                          if (ratioButton18 != null) {
                            PvtLayoutRatioBtnBinding binding_ratioButton18 = PvtLayoutRatioBtnBinding.bind(ratioButton18);
                            id = R.id.btn_ratio_19;
                            View ratioButton19 = ViewBindings.findChildViewById(rootView, id);
                            if (ratioButton19 != null) {
                              PvtLayoutRatioBtnBinding binding_ratioButton19 = PvtLayoutRatioBtnBinding.bind(ratioButton19);
                              id = R.id.btn_ratio_2;
                              View ratioButton2 = ViewBindings.findChildViewById(rootView, id);
                              if (ratioButton2 != null) {
                                PvtLayoutRatioBtnBinding binding_ratioButton2 = PvtLayoutRatioBtnBinding.bind(ratioButton2);
                                id = R.id.btn_ratio_20;
                                View ratioButton20 = ViewBindings.findChildViewById(rootView, id);
                                if (ratioButton20 != null) {
                                  PvtLayoutRatioBtnBinding binding_ratioButton20 = PvtLayoutRatioBtnBinding.bind(ratioButton20);
                                  id = R.id.btn_ratio_21;
                                  View ratioButton21 = ViewBindings.findChildViewById(rootView, id);
                                  if (ratioButton21 != null) {
                                    PvtLayoutRatioBtnBinding binding_ratioButton21 = PvtLayoutRatioBtnBinding.bind(ratioButton21);
                                    id = R.id.btn_ratio_3;
                                    View ratioButton3 = ViewBindings.findChildViewById(rootView, id);
                                    if (ratioButton3 != null) {
                                      PvtLayoutRatioBtnBinding binding_ratioButton3 = PvtLayoutRatioBtnBinding.bind(ratioButton3);
                                      id = R.id.btn_ratio_4;
                                      View ratioButton4 = ViewBindings.findChildViewById(rootView, id);
                                      if (ratioButton4 != null) {
                                        PvtLayoutRatioBtnBinding binding_ratioButton4 = PvtLayoutRatioBtnBinding.bind(ratioButton4);
                                        id = R.id.btn_ratio_5;
                                        View ratioButton5 = ViewBindings.findChildViewById(rootView, id);
                                        if (ratioButton5 != null) {
                                          PvtLayoutRatioBtnBinding binding_ratioButton5 = PvtLayoutRatioBtnBinding.bind(ratioButton5);
                                          id = R.id.btn_ratio_6;
                                          View ratioButton6 = ViewBindings.findChildViewById(rootView, id);
                                          if (ratioButton6 != null) {
                                            PvtLayoutRatioBtnBinding binding_ratioButton6 = PvtLayoutRatioBtnBinding.bind(ratioButton6);
                                            id = R.id.btn_ratio_7;
                                            View ratioButton7 = ViewBindings.findChildViewById(rootView, id);
                                            if (ratioButton7 != null) {
                                              PvtLayoutRatioBtnBinding binding_ratioButton7 = PvtLayoutRatioBtnBinding.bind(ratioButton7);
                                              id = R.id.btn_ratio_8;
                                              View ratioButton8 = ViewBindings.findChildViewById(rootView, id);
                                              if (ratioButton8 != null) {
                                                PvtLayoutRatioBtnBinding binding_ratioButton8 = PvtLayoutRatioBtnBinding.bind(ratioButton8);
                                                id = R.id.btn_ratio_9;
                                                View ratioButton9 = ViewBindings.findChildViewById(rootView, id);
                                                if (ratioButton9 != null) {
                                                  PvtLayoutRatioBtnBinding binding_ratioButton9 = PvtLayoutRatioBtnBinding.bind(ratioButton9);
                                                  // Reached only after all twenty-two lookups
                                                  // succeeded. The cast to HorizontalScrollView throws
                                                  // ClassCastException if the layout's root is any
                                                  // other view type, even though every child was
                                                  // found.
                                                  return new PvtLayoutRatioBinding((HorizontalScrollView) rootView, binding_ratioButton0, binding_ratioButton1, binding_ratioButton10, binding_ratioButton11, binding_ratioButton12, binding_ratioButton13, binding_ratioButton14, binding_ratioButton15, binding_ratioButton16, binding_ratioButton17, binding_ratioButton18, binding_ratioButton19, binding_ratioButton2, binding_ratioButton20, binding_ratioButton21, binding_ratioButton3, binding_ratioButton4, binding_ratioButton5, binding_ratioButton6, binding_ratioButton7, binding_ratioButton8, binding_ratioButton9);
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. getResourceName turns the numeric ID left in id
    // into a name of the form package:id/btn_ratio_5, so the message names the missing view rather
    // than a raw number.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
