/*
 * Exposes the two buttons of the permissions dialog layout. inflate builds dialog_permissions and
 * gives the root to bind. bind resolves btn_per_agree and btn_per_cancel into btnPerAgree and
 * btnPerCancel, checking in that order. It returns a binding only when both are present and
 * otherwise throws with the first absent ID.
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
 * Binds R.layout.dialog_permissions, the exact-alarm dialog.
 */
public final class DialogPermissionsBinding implements ViewBinding {
  /**
   * getRoot hands this out; its ConstraintLayout type comes from bind's cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnPerAgree;

  @NonNull
  public final TextView btnPerCancel;

  private DialogPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnPerAgree, @NonNull TextView btnPerCancel) {
    this.rootView = rootView;
    this.btnPerAgree = btnPerAgree;
    this.btnPerCancel = btnPerCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated view is left detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done here with addView, not by the inflater, so it happens once; a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionsBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its ID, which the error below names.
    int id;
    missingId: {
      // The resource ID uses underscores, while the field name is its camel-case form.
      id = R.id.btn_per_agree;
      TextView btnPerAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnPerAgree == null) {
        break missingId;
      }

      id = R.id.btn_per_cancel;
      TextView btnPerCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnPerCancel == null) {
        break missingId;
      }

      // Reached after both lookups succeed; another root class throws ClassCastException.
      return new DialogPermissionsBinding((ConstraintLayout) rootView, btnPerAgree, btnPerCancel);
    }
    // The message carries the package:id/name form, such as one ending in id/btn_per_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
