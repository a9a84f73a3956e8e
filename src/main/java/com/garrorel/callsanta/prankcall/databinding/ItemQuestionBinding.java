/*
 * Binds item_question: a ConstraintLayout root with a FrameLayout and a TextView, both found by
 * id. inflate creates the tree and delegates to bind, which returns an instance only when both
 * children exist and otherwise throws with the missing id's resource name.
 */
package com.garrorel.callsanta.prankcall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrorel.callsanta.prankcall.R;

public final class ItemQuestionBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. It is distinct from flItemQuestion, which is a child
   * found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flItemQuestion;

  @NonNull
  public final TextView tvItemQuestion;

  private ItemQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flItemQuestion, @NonNull TextView tvItemQuestion) {
    this.rootView = rootView;
    this.flItemQuestion = flItemQuestion;
    this.tvItemQuestion = tvItemQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; attaching follows separately when requested,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error thrown below, naming its id.
    int id;
    // flItemQuestion is checked first, so if both children are missing, the error names
    // flItemQuestion and the second lookup never runs.
    missingId: {
      id = R.id.flItemQuestion;
      FrameLayout flItemQuestion = ViewBindings.findChildViewById(rootView, id);
      if (flItemQuestion == null) {
        break missingId;
      }

      id = R.id.tvItemQuestion;
      TextView tvItemQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvItemQuestion == null) {
        break missingId;
      }

      // The root is cast, not looked up. A non-ConstraintLayout root throws ClassCastException
      // here, even with both children present.
      return new ItemQuestionBinding((ConstraintLayout) rootView, flItemQuestion, tvItemQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
