/*
 * Gives typed access to the three views of the in-home permission dialog. inflate creates
 * dialog_permission_in_home and forwards the root to bind. bind looks up ivCamera, tvOk and tvRead
 * in that order and stops at the first one not found, throwing with that view's resource name. A
 * binding is built only when all three exist, so its final fields never hold null.
 */
package com.garrorel.callsanta.prankcall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrorel.callsanta.prankcall.R;

/**
 * Binds R.layout.dialog_permission_in_home. tvRead is the overlay switch image despite its name.
 */
public final class DialogPermissionInHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts to ConstraintLayout, so another root class fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final ImageView tvRead;

  private DialogPermissionInHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCamera, @NonNull TextView tvOk, @NonNull ImageView tvRead) {
    this.rootView = rootView;
    this.ivCamera = ivCamera;
    this.tvOk = tvOk;
    this.tvRead = tvRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionInHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and its layout attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionInHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout parameters; addView attaches once when requested,
    // and then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_permission_in_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionInHomeBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its ID, which the error below names.
    int id;
    missingId: {
      id = R.id.ivCamera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvRead;
      ImageView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      // Reached only when ivCamera, tvOk and tvRead were all found.
      return new DialogPermissionInHomeBinding((ConstraintLayout) rootView, ivCamera, tvOk, tvRead);
    }
    // Turns the failed ID into its full resource name; a missing tvOk, for instance, gives a
    // message ending in id/tvOk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
