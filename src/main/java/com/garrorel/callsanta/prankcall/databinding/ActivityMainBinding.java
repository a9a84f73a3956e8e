/*
 * Gives the home screen typed access to its message, setting and video call buttons and its native
 * ad container. inflate creates the view tree and passes the root to bind, which looks up four IDs
 * in order and throws on the first absent one. The result holds final references only.
 */
package com.garrorel.callsanta.prankcall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrorel.callsanta.prankcall.R;

/**
 * Binds R.layout.activity_main: the three home buttons and the native ad container.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivVideoCall;

  @NonNull
  public final FrameLayout nativeHome;

  /**
   * Private; every instance comes from bind with all four views present.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMessage,
      @NonNull ImageView ivSetting, @NonNull ImageView ivVideoCall,
      @NonNull FrameLayout nativeHome) {
    this.rootView = rootView;
    this.ivMessage = ivMessage;
    this.ivSetting = ivSetting;
    this.ivVideoCall = ivVideoCall;
    this.nativeHome = nativeHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have nothing to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the return value is this layout's root; a true flag here would
    // return parent instead.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its ID, which the error below names.
    int id;
    missingId: {
      // Checked in field order, so a layout missing both ivSetting and nativeHome reports
      // ivSetting.
      id = R.id.ivMessage;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ivVideoCall;
      ImageView ivVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCall == null) {
        break missingId;
      }

      id = R.id.nativeHome;
      FrameLayout nativeHome = ViewBindings.findChildViewById(rootView, id);
      if (nativeHome == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, ivMessage, ivSetting, ivVideoCall,
          nativeHome);
    }
    // The name comes from the resource table, for example package:id/nativeHome, so the message
    // shows which XML ID is gone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
