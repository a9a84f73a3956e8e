/*
 * Gives the chat screen typed access to its header views (back, avatar, name, video call), its
 * message list, banner container, coordinator layout and bottom sheet root. inflate builds the
 * tree and passes the root to bind, which looks up eight IDs in order and throws on the first one
 * missing. The instance holds only final references and carries no other state.
 */
package com.garrorel.callsanta.prankcall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garrorel.callsanta.prankcall.R;

/**
 * Binds R.layout.activity_chat. bottomSheet is the included bottom_sheet_chat root, typed as a plain
 * View; callers look up rvQuestion and ivBs inside it.
 */
public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind checks only that this include root exists, not the views inside it.
   */
  @NonNull
  public final View bottomSheet;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivVideoCall;

  @NonNull
  public final RelativeLayout rlBanner;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final TextView tvName;

  /**
   * Private; bind is the only caller, and only after all eight views were found.
   */
  private ActivityChatBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomSheet,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RoundedImageView ivAvatar,
      @NonNull ImageView ivBack, @NonNull ImageView ivVideoCall, @NonNull RelativeLayout rlBanner,
      @NonNull RecyclerView rvChat, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.coordinatorLayout = coordinatorLayout;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivVideoCall = ivVideoCall;
    this.rlBanner = rlBanner;
    this.rvChat = rvChat;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind was given.
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off so that inflate returns the layout's root rather than parent; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its ID, which the error below names.
    int id;
    missingId: {
      // Snake-case ID, stored in the camel-case field bottomSheet.
      id = R.id.bottom_sheet;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      // Lookups search every depth below rootView, so a view's nesting in the layout does not
      // change how it is found.
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivVideoCall;
      ImageView ivVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCall == null) {
        break missingId;
      }

      id = R.id.rlBanner;
      RelativeLayout rlBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlBanner == null) {
        break missingId;
      }

      id = R.id.rvChat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes activity_chat's root is a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new ActivityChatBinding((ConstraintLayout) rootView, bottomSheet, coordinatorLayout,
          ivAvatar, ivBack, ivVideoCall, rlBanner, rvChat, tvName);
    }
    // For example, a layout without rvChat gives a message ending in :id/rvChat. If bottom_sheet
    // is also gone, bottom_sheet is reported instead, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
