/*
 * Gives the post-call screen typed access to its back button, two text views and the native ad
 * container. inflate builds the tree and hands it to bind, which checks four IDs in order. bind
 * either returns the binding or throws, naming the first missing ID. All references are final once
 * built.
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
 * Binds R.layout.activity_end_call.
 */
public final class ActivityEndCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * bind checks that a FrameLayout with this ID exists; what goes inside it is up to the caller.
   */
  @NonNull
  public final FrameLayout nativeEnd;

  @NonNull
  public final TextView tvSendMess;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, reached only from bind once all four views were found.
   */
  private ActivityEndCallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull FrameLayout nativeEnd, @NonNull TextView tvSendMess, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.nativeEnd = nativeEnd;
    this.tvSendMess = tvSendMess;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEndCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEndCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root. Attaching, when asked, happens on the
    // next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_end_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEndCallBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its ID, which the error below names.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.nativeEnd;
      // If a view with this ID exists but has another type, this assignment fails with
      // ClassCastException rather than reaching the null check.
      FrameLayout nativeEnd = ViewBindings.findChildViewById(rootView, id);
      if (nativeEnd == null) {
        break missingId;
      }

      id = R.id.tvSendMess;
      TextView tvSendMess = ViewBindings.findChildViewById(rootView, id);
      if (tvSendMess == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ActivityEndCallBinding((ConstraintLayout) rootView, ivBack, nativeEnd, tvSendMess,
          tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
