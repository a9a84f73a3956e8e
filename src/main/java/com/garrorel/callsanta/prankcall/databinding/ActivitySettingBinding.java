/*
 * Gives the settings screen typed access to its back button, four row containers, three switch
 * images and the language text. inflate builds the tree and passes the root to bind, which looks
 * up nine IDs in a fixed order. bind either constructs the binding or throws, naming the first ID
 * it could not find. Nothing here changes once built; all state lives in the views.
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
 * Binds R.layout.activity_setting: four clickable rows, three switch images and the language name.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The rows are typed as ConstraintLayout, so a row whose XML type differs fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clAbout;

  @NonNull
  public final ConstraintLayout clLang;

  @NonNull
  public final ConstraintLayout clRate;

  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final ImageView ivBack;

  /**
   * The three switches are plain ImageViews; bind checks only that they exist, not what they show.
   */
  @NonNull
  public final ImageView ivSwFlash;

  @NonNull
  public final ImageView ivSwSound;

  @NonNull
  public final ImageView ivSwVibrate;

  @NonNull
  public final TextView tvNameLang;

  /**
   * Private; only bind constructs it, after all nine lookups found a view.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAbout, @NonNull ConstraintLayout clLang,
      @NonNull ConstraintLayout clRate, @NonNull ConstraintLayout clShare,
      @NonNull ImageView ivBack, @NonNull ImageView ivSwFlash, @NonNull ImageView ivSwSound,
      @NonNull ImageView ivSwVibrate, @NonNull TextView tvNameLang) {
    this.rootView = rootView;
    this.clAbout = clAbout;
    this.clLang = clLang;
    this.clRate = clRate;
    this.clShare = clShare;
    this.ivBack = ivBack;
    this.ivSwFlash = ivSwFlash;
    this.ivSwSound = ivSwSound;
    this.ivSwVibrate = ivSwVibrate;
    this.tvNameLang = tvNameLang;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater, so it returns the layout root rather than
    // parent; a parent passed in still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // If parent is null while attachToParent is true, this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its ID, which the error below names.
    int id;
    missingId: {
      // Checked in this order: rows, back, switches, then text. For example, if ivSwSound and
      // tvNameLang were both missing, the error names ivSwSound, as it comes first.
      id = R.id.clAbout;
      ConstraintLayout clAbout = ViewBindings.findChildViewById(rootView, id);
      if (clAbout == null) {
        break missingId;
      }

      id = R.id.clLang;
      ConstraintLayout clLang = ViewBindings.findChildViewById(rootView, id);
      if (clLang == null) {
        break missingId;
      }

      id = R.id.clRate;
      ConstraintLayout clRate = ViewBindings.findChildViewById(rootView, id);
      if (clRate == null) {
        break missingId;
      }

      id = R.id.clShare;
      ConstraintLayout clShare = ViewBindings.findChildViewById(rootView, id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSwFlash;
      ImageView ivSwFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivSwFlash == null) {
        break missingId;
      }

      id = R.id.ivSwSound;
      ImageView ivSwSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSwSound == null) {
        break missingId;
      }

      id = R.id.ivSwVibrate;
      ImageView ivSwVibrate = ViewBindings.findChildViewById(rootView, id);
      if (ivSwVibrate == null) {
        break missingId;
      }

      id = R.id.tvNameLang;
      TextView tvNameLang = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLang == null) {
        break missingId;
      }

      // The cast needs activity_setting's root to be a ConstraintLayout; each of the nine views is
      // non-null by this point.
      return new ActivitySettingBinding((ConstraintLayout) rootView, clAbout, clLang, clRate,
          clShare, ivBack, ivSwFlash, ivSwSound, ivSwVibrate, tvNameLang);
    }
    // Reached only by a break, with id left at the failing lookup; the name reads like
    // package:id/ivSwSound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
