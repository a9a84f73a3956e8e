/*
 * Holds typed final fields for the five required views of the activity_list_video_call layout
 * under a ConstraintLayout root. inflate builds the tree, then bind looks up each child in a fixed
 * order. bind returns a holder only when every child is found and otherwise throws, naming the
 * first ID that was absent.
 */
package com.garrorel.callsanta.prankcall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrorel.callsanta.prankcall.R;

public final class ActivityListVideoCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View, so only View methods reach it without a cast, while rlBanner is typed as a
   * RelativeLayout.
   */
  @NonNull
  public final View banner;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSetTime;

  @NonNull
  public final RelativeLayout rlBanner;

  @NonNull
  public final RecyclerView rvVideo;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private ActivityListVideoCallBinding(@NonNull ConstraintLayout rootView, @NonNull View banner,
      @NonNull ImageView ivBack, @NonNull ImageView ivSetTime, @NonNull RelativeLayout rlBanner,
      @NonNull RecyclerView rvVideo) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivBack = ivBack;
    this.ivSetTime = ivSetTime;
    this.rlBanner = rlBanner;
    this.rvVideo = rvVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so root-level attributes that depend on one are not resolved.
   */
  @NonNull
  public static ActivityListVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view. It is added to parent by hand only when attachToParent
   * is true, which requires a non-null parent.
   */
  @NonNull
  public static ActivityListVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_list_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks banner, ivBack, ivSetTime, rlBanner and rvVideo in that order. If both ivSetTime and
   * rvVideo are absent, the message names ivSetTime.
   */
  @NonNull
  public static ActivityListVideoCallBinding bind(@NonNull View rootView) {
    // Any lookup that finds no view breaks out with its ID to report it.
    int id;
    missingId: {
      id = R.id.banner;
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSetTime;
      ImageView ivSetTime = ViewBindings.findChildViewById(rootView, id);
      if (ivSetTime == null) {
        break missingId;
      }

      id = R.id.rlBanner;
      RelativeLayout rlBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlBanner == null) {
        break missingId;
      }

      id = R.id.rvVideo;
      RecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityListVideoCallBinding((ConstraintLayout) rootView, banner, ivBack,
          ivSetTime, rlBanner, rvVideo);
    }
    // id still holds the failed lookup's ID, which getResourceName turns into package:type/name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
