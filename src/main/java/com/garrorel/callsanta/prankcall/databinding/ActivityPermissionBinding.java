/*
 * Gives the permission screen typed access to its switch image, continue text and native ad
 * container. inflate creates the view tree, then bind looks up three IDs in order. bind returns a
 * binding holding them, or throws naming the first ID not found.
 */
package com.garrorel.callsanta.prankcall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrorel.callsanta.prankcall.R;

/**
 * Binds R.layout.activity_permission. ivStorage is the overlay permission switch.
 */
public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivStorage;

  @NonNull
  public final FrameLayout nativePer;

  @NonNull
  public final TextView tvContinue;

  /**
   * Private; bind calls it only once all three lookups succeed.
   */
  private ActivityPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivStorage, @NonNull FrameLayout nativePer, @NonNull TextView tvContinue) {
    this.rootView = rootView;
    this.ivStorage = ivStorage;
    this.nativePer = nativePer;
    this.tvContinue = tvContinue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's result the layout root, which bind needs; attaching is done by
    // hand just below.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      // Only with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its ID, which the error below names.
    int id;
    missingId: {
      id = R.id.ivStorage;
      // Lookups run in this order and stop at the first miss, so only one missing ID is reported
      // per call.
      ImageView ivStorage = ViewBindings.findChildViewById(rootView, id);
      if (ivStorage == null) {
        break missingId;
      }

      id = R.id.nativePer;
      FrameLayout nativePer = ViewBindings.findChildViewById(rootView, id);
      if (nativePer == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      // The cast needs activity_permission's root to be a ConstraintLayout.
      return new ActivityPermissionBinding((ConstraintLayout) rootView, ivStorage, nativePer,
          tvContinue);
    }
    // For example, the name reads like package:id/tvContinue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
