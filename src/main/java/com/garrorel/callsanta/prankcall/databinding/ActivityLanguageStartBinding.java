/*
 * Holds typed final fields for the five required views of the activity_language_start layout. The
 * tree is built by inflate and checked by bind, which finds each child under the ConstraintLayout
 * root in a fixed order. A full set of views yields a holder, and any gap throws with the name of
 * the first missing ID. rcvLangStart maps to R.id.rcv_lang_start and frAdsLang maps to
 * R.id.fr_ads_lang.
 */
package com.garrorel.callsanta.prankcall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrorel.callsanta.prankcall.R;

public final class ActivityLanguageStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frAdsLang;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final RelativeLayout nativeLang;

  @NonNull
  public final RecyclerView rcvLangStart;

  @NonNull
  public final TextView tvNameActivity;

  /**
   * Private, so holders exist only after bind has found every view.
   */
  private ActivityLanguageStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frAdsLang, @NonNull ImageView ivDone, @NonNull RelativeLayout nativeLang,
      @NonNull RecyclerView rcvLangStart, @NonNull TextView tvNameActivity) {
    this.rootView = rootView;
    this.frAdsLang = frAdsLang;
    this.ivDone = ivDone;
    this.nativeLang = nativeLang;
    this.rcvLangStart = rcvLangStart;
    this.tvNameActivity = tvNameActivity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so root-level attributes that need a parent to be resolved are
   * not applied.
   */
  @NonNull
  public static ActivityLanguageStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters only, since the inflater never attaches. The root is added
   * afterwards when attachToParent is true, so parent must then be non-null.
   */
  @NonNull
  public static ActivityLanguageStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_language_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks fr_ads_lang, ivDone, nativeLang, rcv_lang_start and tvNameActivity in that order. If
   * both nativeLang and tvNameActivity are absent, nativeLang is reported.
   */
  @NonNull
  public static ActivityLanguageStartBinding bind(@NonNull View rootView) {
    // Any lookup that finds no view breaks out with its ID to report it.
    int id;
    missingId: {
      id = R.id.fr_ads_lang;
      FrameLayout frAdsLang = ViewBindings.findChildViewById(rootView, id);
      if (frAdsLang == null) {
        break missingId;
      }

      id = R.id.ivDone;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.nativeLang;
      RelativeLayout nativeLang = ViewBindings.findChildViewById(rootView, id);
      if (nativeLang == null) {
        break missingId;
      }

      id = R.id.rcv_lang_start;
      RecyclerView rcvLangStart = ViewBindings.findChildViewById(rootView, id);
      if (rcvLangStart == null) {
        break missingId;
      }

      id = R.id.tvNameActivity;
      TextView tvNameActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvNameActivity == null) {
        break missingId;
      }

      // All five lookups succeeded. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ActivityLanguageStartBinding((ConstraintLayout) rootView, frAdsLang, ivDone,
          nativeLang, rcvLangStart, tvNameActivity);
    }
    // id still holds the failed ID, and getResourceName renders it as package:type/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
