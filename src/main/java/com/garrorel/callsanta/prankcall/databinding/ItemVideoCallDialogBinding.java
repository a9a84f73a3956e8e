/*
 * Gives typed access to one caller card of the dialog list: the card container, its rounded image,
 * its progress bar and its text. inflate creates item_video_call_dialog and hands the root to
 * bind. bind treats the root itself as the container, then looks up ivItem, ivLoading and tvItem
 * in turn. It throws with the first ID not found and otherwise returns a binding whose fields are
 * all non-null.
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

/**
 * Binds R.layout.item_video_call_dialog. The ConstraintLayout root doubles as clItem.
 */
public final class ItemVideoCallDialogBinding implements ViewBinding {
  /**
   * The same object as clItem; both fields point at the layout's root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the root in bind, not found by ID, so it can never trigger the error.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final RoundedImageView ivItem;

  @NonNull
  public final ProgressBar ivLoading;

  @NonNull
  public final TextView tvItem;

  private ItemVideoCallDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull RoundedImageView ivItem,
      @NonNull ProgressBar ivLoading, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.ivItem = ivItem;
    this.ivLoading = ivLoading;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the card comes back detached; layout_ attributes on its root are not resolved
    // against a list or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the card take layout parameters from it, while addView attaches only
    // on request; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_video_call_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCallDialogBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its ID, which the error below names.
    int id;
    missingId: {
      // The root itself is clItem, so it needs no lookup.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      id = R.id.ivItem;
      // RoundedImageView comes from the rounded image library; the lookup returns null when the
      // view is absent or of another class.
      RoundedImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ProgressBar ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tvItem;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as clItem.
      return new ItemVideoCallDialogBinding((ConstraintLayout) rootView, clItem, ivItem, ivLoading,
          tvItem);
    }
    // Names the first failed lookup in package:id/name form, for example ending in id/ivLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
