/*
 * Gives the incoming call screen typed access to its avatar, name text and two buttons. inflate
 * builds the tree and hands its root to bind, which looks each view up in a fixed order. bind
 * either returns a full binding or throws, naming the first ID it could not find. Fields are final
 * and set once.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.garrorel.callsanta.prankcall.R;

/**
 * Binds R.layout.activity_call_video_new, the incoming call screen: ivButtonLeft declines and
 * ivButtonRight accepts.
 */
public final class ActivityCallVideoNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivButtonLeft;

  @NonNull
  public final ImageView ivButtonRight;

  @NonNull
  public final TextView tvName;

  private ActivityCallVideoNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivButtonLeft,
      @NonNull ImageView ivButtonRight, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivButtonLeft = ivButtonLeft;
    this.ivButtonRight = ivButtonRight;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The ConstraintLayout return type saves callers a cast; BaseActivitty passes this root to
    // setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityCallVideoNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallVideoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_call_video_new, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent here would throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallVideoNewBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its ID, which the error below names.
    int id;
    missingId: {
      // The order sets which ID the error names: a layout missing both ivAvatar and tvName reports
      // ivAvatar.
      id = R.id.ivAvatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivButtonLeft;
      ImageView ivButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivButtonLeft == null) {
        break missingId;
      }

      id = R.id.ivButtonRight;
      ImageView ivButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (ivButtonRight == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ActivityCallVideoNewBinding((ConstraintLayout) rootView, ivAvatar, ivButtonLeft,
          ivButtonRight, tvName);
    }
    // getResourceName gives the full form package:id/entry, for example one ending in id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
