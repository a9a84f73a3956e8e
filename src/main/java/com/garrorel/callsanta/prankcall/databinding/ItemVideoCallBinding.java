/*
 * Binds item_video_call, whose ConstraintLayout root holds a RoundedImageView, a ProgressBar and a
 * TextView. bind finds those three by id, treats the root itself as mcvItem, and then constructs
 * the binding, so mcvItem and getRoot refer to one view. inflate only builds the tree and calls
 * bind, which throws with the missing id's resource name if a child is absent.
 */
package com.garrorel.callsanta.prankcall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garrorel.callsanta.prankcall.R;

public final class ItemVideoCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivItem;

  @NonNull
  public final ProgressBar ivLoading;

  @NonNull
  public final ConstraintLayout mcvItem;

  @NonNull
  public final TextView tvItem;

  private ItemVideoCallBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView ivItem,
      @NonNull ProgressBar ivLoading, @NonNull ConstraintLayout mcvItem, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.ivLoading = ivLoading;
    this.mcvItem = mcvItem;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout parameters. The manual addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCallBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error thrown below, naming its id.
    int id;
    missingId: {
      // Lookup order is ivItem, ivLoading, then tvItem. If ivItem is missing, id stays R.id.ivItem
      // and neither later view is searched.
      id = R.id.ivItem;
      RoundedImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ProgressBar ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // mcvItem is the root itself, not a child, because findChildViewById only searches below the
      // root. A non-ConstraintLayout root fails here with ClassCastException before tvItem is
      // looked up.
      ConstraintLayout mcvItem = (ConstraintLayout) rootView;

      id = R.id.tvItem;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      // rootView is passed both as the root and as mcvItem, so both fields hold the same
      // ConstraintLayout.
      return new ItemVideoCallBinding((ConstraintLayout) rootView, ivItem, ivLoading, mcvItem,
          tvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
