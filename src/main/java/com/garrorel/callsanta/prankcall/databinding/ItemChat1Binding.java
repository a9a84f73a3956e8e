/*
 * Gives typed access to the item_chat_1 layout: three ConstraintLayout containers, three dot text
 * views and five further text views. bind finds all eleven children by id, stopping at the first
 * one that is absent, and only then builds the instance; inflate just creates the tree and calls
 * bind. Holding a binding lets callers update any of these views without searching the tree again.
 */
package com.garrorel.callsanta.prankcall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrorel.callsanta.prankcall.R;

public final class ItemChat1Binding implements ViewBinding {
  /**
   * Root of the inflated tree. It is separate from the three child containers clLeft, clReply and
   * clRight.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLeft;

  @NonNull
  public final ConstraintLayout clReply;

  @NonNull
  public final ConstraintLayout clRight;

  @NonNull
  public final TextView dot1;

  @NonNull
  public final TextView dot2;

  @NonNull
  public final TextView dot3;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeRight;

  /**
   * Reached only from bind once all eleven lookups have succeeded, so none of the assigned fields
   * can be null.
   */
  private ItemChat1Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clLeft,
      @NonNull ConstraintLayout clReply, @NonNull ConstraintLayout clRight, @NonNull TextView dot1,
      @NonNull TextView dot2, @NonNull TextView dot3, @NonNull TextView tvLeft,
      @NonNull TextView tvReply, @NonNull TextView tvRight, @NonNull TextView tvTime,
      @NonNull TextView tvTimeRight) {
    this.rootView = rootView;
    this.clLeft = clLeft;
    this.clReply = clReply;
    this.clRight = clRight;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.tvLeft = tvLeft;
    this.tvReply = tvReply;
    this.tvRight = tvRight;
    this.tvTime = tvTime;
    this.tvTimeRight = tvTimeRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChat1Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout parameters are not
    // fitted to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChat1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters suited to that
    // parent. The explicit addView below then runs only when asked, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_chat_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChat1Binding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error thrown below, naming its id.
    int id;
    // Lookups follow field order: clLeft, clReply, clRight, dot1 to dot3, then the text views. If
    // dot2 and tvTime were both missing, id would hold R.id.dot2 at the exit, and tvTime would
    // never be looked up.
    missingId: {
      id = R.id.clLeft;
      ConstraintLayout clLeft = ViewBindings.findChildViewById(rootView, id);
      if (clLeft == null) {
        break missingId;
      }

      id = R.id.clReply;
      ConstraintLayout clReply = ViewBindings.findChildViewById(rootView, id);
      if (clReply == null) {
        break missingId;
      }

      id = R.id.clRight;
      ConstraintLayout clRight = ViewBindings.findChildViewById(rootView, id);
      if (clRight == null) {
        break missingId;
      }

      id = R.id.dot1;
      TextView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      TextView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      TextView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvReply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeRight;
      TextView tvTimeRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRight == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A tree whose root is not a ConstraintLayout throws
      // ClassCastException here, after every child was found.
      return new ItemChat1Binding((ConstraintLayout) rootView, clLeft, clReply, clRight, dot1, dot2,
          dot3, tvLeft, tvReply, tvRight, tvTime, tvTimeRight);
    }
    // Converts the failing id into its resource name so the exception identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
