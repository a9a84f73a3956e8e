/*
 * Gives direct access to the welcome-back layout's ad container and continue text. inflate creates
 * activity_welcome_back and hands the root to bind. bind finds nativeWelcome and then tvContinue,
 * building the binding only when both exist, and otherwise throws with the ID of the first view
 * not found.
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

/**
 * Binds R.layout.activity_welcome_back.
 */
public final class ActivityWelcomeBackBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts to ConstraintLayout, so any other root class fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout nativeWelcome;

  @NonNull
  public final TextView tvContinue;

  private ActivityWelcomeBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout nativeWelcome, @NonNull TextView tvContinue) {
    this.rootView = rootView;
    this.nativeWelcome = nativeWelcome;
    this.tvContinue = tvContinue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so it happens once; a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_welcome_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBackBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its ID, which the error below names.
    int id;
    missingId: {
      id = R.id.nativeWelcome;
      FrameLayout nativeWelcome = ViewBindings.findChildViewById(rootView, id);
      if (nativeWelcome == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      // Runs only if both lookups returned a view.
      return new ActivityWelcomeBackBinding((ConstraintLayout) rootView, nativeWelcome, tvContinue);
    }
    // The message carries the full resource name, for example ending in id/tvContinue when only
    // the second lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
