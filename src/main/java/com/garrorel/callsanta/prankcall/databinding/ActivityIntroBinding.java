/*
 * Holds a typed final field for each of the fifteen required views in the activity_intro layout,
 * under a ConstraintLayout root. inflate creates the view tree from the layout and hands it to
 * bind. bind looks up each child under the root in a fixed order, and only a full set produces a
 * holder. A missing child raises an exception naming the first absent ID. Field names are
 * camel-cased from the layout IDs, so cricle1 is R.id.cricle_1 and frAdsIntro is
 * R.id.fr_ads_intro.
 */
package com.garrorel.callsanta.prankcall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garrorel.callsanta.prankcall.R;

public final class ActivityIntroBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final ImageView cricle1;

  @NonNull
  public final ImageView cricle2;

  @NonNull
  public final ImageView cricle3;

  @NonNull
  public final FrameLayout frAdsIntro;

  @NonNull
  public final LinearLayout llCricle;

  /**
   * Holds a ConstraintLayout despite the ll prefix; in the same way, rlBottom holds a
   * LinearLayout.
   */
  @NonNull
  public final ConstraintLayout llGetStart;

  @NonNull
  public final RelativeLayout llText;

  @NonNull
  public final RelativeLayout nativeIntro;

  @NonNull
  public final NestedScrollView nvIntro;

  @NonNull
  public final LinearLayout rlBottom;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as the androidx ViewPager class, so ViewPager APIs apply to it rather than those of any
   * other pager widget.
   */
  @NonNull
  public final ViewPager viewPager2;

  /**
   * Private, so only bind creates instances, after each lookup has succeeded.
   */
  private ActivityIntroBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnStart,
      @NonNull ImageView cricle1, @NonNull ImageView cricle2, @NonNull ImageView cricle3,
      @NonNull FrameLayout frAdsIntro, @NonNull LinearLayout llCricle,
      @NonNull ConstraintLayout llGetStart, @NonNull RelativeLayout llText,
      @NonNull RelativeLayout nativeIntro, @NonNull NestedScrollView nvIntro,
      @NonNull LinearLayout rlBottom, @NonNull TextView tvContent, @NonNull TextView tvNext,
      @NonNull TextView tvTitle, @NonNull ViewPager viewPager2) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.cricle1 = cricle1;
    this.cricle2 = cricle2;
    this.cricle3 = cricle3;
    this.frAdsIntro = frAdsIntro;
    this.llCricle = llCricle;
    this.llGetStart = llGetStart;
    this.llText = llText;
    this.nativeIntro = nativeIntro;
    this.nvIntro = nvIntro;
    this.rlBottom = rlBottom;
    this.tvContent = tvContent;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so root-level layout attributes that depend on a parent are not
   * resolved.
   */
  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Gives parent to inflate only for layout parameters and never lets the inflater attach the
   * view. The view is added by hand when attachToParent is true, so parent must then be non-null.
   */
  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the fifteen IDs in the order below and stops at the first one that is not found. If
   * both fr_ads_intro and view_pager2 are absent, fr_ads_intro is reported because it is checked
   * earlier.
   */
  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Any lookup that finds no view breaks out with its ID to report it.
    int id;
    missingId: {
      id = R.id.btnStart;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cricle_1;
      ImageView cricle1 = ViewBindings.findChildViewById(rootView, id);
      if (cricle1 == null) {
        break missingId;
      }

      id = R.id.cricle_2;
      ImageView cricle2 = ViewBindings.findChildViewById(rootView, id);
      if (cricle2 == null) {
        break missingId;
      }

      id = R.id.cricle_3;
      ImageView cricle3 = ViewBindings.findChildViewById(rootView, id);
      if (cricle3 == null) {
        break missingId;
      }

      id = R.id.fr_ads_intro;
      FrameLayout frAdsIntro = ViewBindings.findChildViewById(rootView, id);
      if (frAdsIntro == null) {
        break missingId;
      }

      id = R.id.ll_cricle;
      LinearLayout llCricle = ViewBindings.findChildViewById(rootView, id);
      if (llCricle == null) {
        break missingId;
      }

      id = R.id.llGetStart;
      ConstraintLayout llGetStart = ViewBindings.findChildViewById(rootView, id);
      if (llGetStart == null) {
        break missingId;
      }

      id = R.id.ll_text;
      RelativeLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.nativeIntro;
      RelativeLayout nativeIntro = ViewBindings.findChildViewById(rootView, id);
      if (nativeIntro == null) {
        break missingId;
      }

      id = R.id.nvIntro;
      NestedScrollView nvIntro = ViewBindings.findChildViewById(rootView, id);
      if (nvIntro == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      LinearLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only with every view found. The cast requires the root to be a ConstraintLayout
      // and throws ClassCastException otherwise.
      return new ActivityIntroBinding((ConstraintLayout) rootView, btnStart, cricle1, cricle2,
          cricle3, frAdsIntro, llCricle, llGetStart, llText, nativeIntro, nvIntro, rlBottom,
          tvContent, tvNext, tvTitle, viewPager2);
    }
    // id is left holding the ID whose lookup failed, and getResourceName gives its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
