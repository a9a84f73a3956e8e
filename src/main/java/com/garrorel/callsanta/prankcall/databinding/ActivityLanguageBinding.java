/*
 * Holds typed final fields for the four required views of the activity_language layout under a
 * ConstraintLayout root. inflate builds the tree from the layout and passes it to bind. bind
 * checks each ID in order and either returns a complete holder or throws, naming the first ID it
 * could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrorel.callsanta.prankcall.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final RecyclerView rcvLang;

  @NonNull
  public final TextView tvNameActivity;

  /**
   * Private, so only bind creates instances, with every view already checked.
   */
  private ActivityLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivDone, @NonNull RecyclerView rcvLang,
      @NonNull TextView tvNameActivity) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDone = ivDone;
    this.rcvLang = rcvLang;
    this.tvNameActivity = tvNameActivity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so root-level attributes that need a parent are not resolved.
   */
  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view. It is added to parent afterwards only when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of checks is ivBack, ivDone, rcv_lang, tvNameActivity. If both ivDone and rcv_lang are
   * absent, the message names ivDone.
   */
  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Any lookup that finds no view breaks out with its ID to report it.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDone;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.rcv_lang;
      RecyclerView rcvLang = ViewBindings.findChildViewById(rootView, id);
      if (rcvLang == null) {
        break missingId;
      }

      id = R.id.tvNameActivity;
      TextView tvNameActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvNameActivity == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityLanguageBinding((ConstraintLayout) rootView, ivBack, ivDone, rcvLang,
          tvNameActivity);
    }
    // id still holds the failed ID, which getResourceName turns into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
