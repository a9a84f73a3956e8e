/*
 * Binds the intro_slide_layout view tree, where code reaches a single child, an
 * AppCompatImageView. inflate produces the tree and bind checks that this child exists before
 * building the instance, so imLogoSlide is never null once a binding exists.
 */
package com.garrorel.callsanta.prankcall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrorel.callsanta.prankcall.R;

public final class IntroSlideLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imLogoSlide;

  private IntroSlideLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imLogoSlide) {
    this.rootView = rootView;
    this.imLogoSlide = imLogoSlide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroSlideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroSlideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. Attaching happens separately and
    // needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.intro_slide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroSlideLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error thrown below, naming its id.
    int id;
    missingId: {
      // The lookup depends only on R.id.im_LogoSlide, not on the field name. If no child carries
      // that id, id keeps this value and the error names it.
      id = R.id.im_LogoSlide;
      AppCompatImageView imLogoSlide = ViewBindings.findChildViewById(rootView, id);
      if (imLogoSlide == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException instead
      // of the missing-view error.
      return new IntroSlideLayoutBinding((ConstraintLayout) rootView, imLogoSlide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
