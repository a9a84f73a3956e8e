/*
 * Exposes the two text buttons of the permission dialog layout. inflate builds dialog_permission
 * and calls bind, which finds tvAgree first and tvStay second. It returns the binding only when
 * both are found and otherwise throws naming the failed ID, so holders of a binding can use both
 * fields without null checks.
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

/**
 * Binds R.layout.dialog_permission, the go-to-settings dialog.
 */
public final class DialogPermissionBinding implements ViewBinding {
  /**
   * Handed out by getRoot; bind's cast fixes it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvStay;

  private DialogPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAgree,
      @NonNull TextView tvStay) {
    this.rootView = rootView;
    this.tvAgree = tvAgree;
    this.tvStay = tvStay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the view comes back detached, with no container to resolve its layout
    // attributes against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; addView attaches when asked, and needs a
    // non-null parent then.
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its ID, which the error below names.
    int id;
    missingId: {
      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvStay;
      TextView tvStay = ViewBindings.findChildViewById(rootView, id);
      if (tvStay == null) {
        break missingId;
      }

      // Reached after both lookups succeed; a root of another class throws ClassCastException.
      return new DialogPermissionBinding((ConstraintLayout) rootView, tvAgree, tvStay);
    }
    // Resolves the failed ID to its package:id/name form, for example ending in id/tvStay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
