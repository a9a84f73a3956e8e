/*
 * Holds a typed final field for each view of the activity_fv_final_video_call layout, so callers
 * use them without lookups. Both inflate overloads end in bind. bind finds all eleven required
 * children under the root in a fixed order and builds the holder only when every one is found.
 * Otherwise it throws, naming the first ID that was not found. getRoot returns the RelativeLayout
 * that bind was given, ready for setContentView or for adding to a parent.
 */
package com.garrorel.callsanta.prankcall.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.base.CustomVideoView;
import com.garrorel.callsanta.prankcall.base.SquareImageView;

public final class ActivityFvFinalVideoCallBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type narrows the interface's View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so only View methods reach it without a cast, unlike the sibling
   * rlBanner, which is a RelativeLayout.
   */
  @NonNull
  public final View banner;

  @NonNull
  public final MaterialCardView camevv;

  @NonNull
  public final LinearLayout canselliner;

  @NonNull
  public final SquareImageView endcallvideo;

  @NonNull
  public final SquareImageView mutemicvideo;

  @NonNull
  public final SquareImageView mutevideocall;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final RelativeLayout rlBanner;

  @NonNull
  public final SquareImageView rotateCamera;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final CustomVideoView videoview;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private ActivityFvFinalVideoCallBinding(@NonNull RelativeLayout rootView, @NonNull View banner,
      @NonNull MaterialCardView camevv, @NonNull LinearLayout canselliner,
      @NonNull SquareImageView endcallvideo, @NonNull SquareImageView mutemicvideo,
      @NonNull SquareImageView mutevideocall, @NonNull SurfaceView previewView,
      @NonNull RelativeLayout rlBanner, @NonNull SquareImageView rotateCamera,
      @NonNull TextView tvTime, @NonNull CustomVideoView videoview) {
    this.rootView = rootView;
    this.banner = banner;
    this.camevv = camevv;
    this.canselliner = canselliner;
    this.endcallvideo = endcallvideo;
    this.mutemicvideo = mutemicvideo;
    this.mutevideocall = mutevideocall;
    this.previewView = previewView;
    this.rlBanner = rlBanner;
    this.rotateCamera = rotateCamera;
    this.tvTime = tvTime;
    this.videoview = videoview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so root-level layout attributes that need a parent to be resolved are
   * not applied.
   */
  @NonNull
  public static ActivityFvFinalVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to inflate with attachToRoot false, so the root gets layout parameters from that
   * parent but stays detached. It is then added by hand only when attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static ActivityFvFinalVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fv_final_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below, and the first failure ends the search. If both banner and
   * tvTime are absent, the block stops at banner and the message names banner. The ID for
   * rotateCamera is the underscored rotate_camera.
   */
  @NonNull
  public static ActivityFvFinalVideoCallBinding bind(@NonNull View rootView) {
    // Any lookup that finds no view breaks out with its ID to report it.
    int id;
    missingId: {
      id = R.id.banner;
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.camevv;
      MaterialCardView camevv = ViewBindings.findChildViewById(rootView, id);
      if (camevv == null) {
        break missingId;
      }

      id = R.id.canselliner;
      LinearLayout canselliner = ViewBindings.findChildViewById(rootView, id);
      if (canselliner == null) {
        break missingId;
      }

      id = R.id.endcallvideo;
      SquareImageView endcallvideo = ViewBindings.findChildViewById(rootView, id);
      if (endcallvideo == null) {
        break missingId;
      }

      id = R.id.mutemicvideo;
      SquareImageView mutemicvideo = ViewBindings.findChildViewById(rootView, id);
      if (mutemicvideo == null) {
        break missingId;
      }

      id = R.id.mutevideocall;
      SquareImageView mutevideocall = ViewBindings.findChildViewById(rootView, id);
      if (mutevideocall == null) {
        break missingId;
      }

      id = R.id.previewView;
      SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.rlBanner;
      RelativeLayout rlBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlBanner == null) {
        break missingId;
      }

      id = R.id.rotate_camera;
      SquareImageView rotateCamera = ViewBindings.findChildViewById(rootView, id);
      if (rotateCamera == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.videoview;
      CustomVideoView videoview = ViewBindings.findChildViewById(rootView, id);
      if (videoview == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityFvFinalVideoCallBinding((RelativeLayout) rootView, banner, camevv,
          canselliner, endcallvideo, mutemicvideo, mutevideocall, previewView, rlBanner,
          rotateCamera, tvTime, videoview);
    }
    // id still holds the failed lookup's ID. getResourceName turns it into the package:type/name
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
