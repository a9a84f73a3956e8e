/*
 * Binds the item_language layout, whose root is a LinearLayout holding a RoundedImageView and a
 * TextView. bind looks up those two children by id, reuses the root itself as layoutItem, and then
 * constructs the instance, so getRoot and layoutItem return the same object.
 */
package com.garrorel.callsanta.prankcall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garrorel.callsanta.prankcall.R;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView icLang;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView tvLang;

  private ItemLanguageBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView icLang,
      @NonNull LinearLayout layoutItem, @NonNull TextView tvLang) {
    this.rootView = rootView;
    this.icLang = icLang;
    this.layoutItem = layoutItem;
    this.tvLang = tvLang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout parameters. A requested attach is
    // done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error thrown below, naming its id.
    int id;
    missingId: {
      // If icLang is missing, id stays R.id.icLang and tvLang is never looked up.
      id = R.id.icLang;
      RoundedImageView icLang = ViewBindings.findChildViewById(rootView, id);
      if (icLang == null) {
        break missingId;
      }

      // layoutItem is not searched for, because ViewBindings.findChildViewById examines only the
      // root's children; the root itself is taken directly. A root that is not a LinearLayout
      // fails here with ClassCastException.
      LinearLayout layoutItem = (LinearLayout) rootView;

      id = R.id.tvLang;
      TextView tvLang = ViewBindings.findChildViewById(rootView, id);
      if (tvLang == null) {
        break missingId;
      }

      // The same LinearLayout is passed twice, once as the root and once as layoutItem.
      return new ItemLanguageBinding((LinearLayout) rootView, icLang, layoutItem, tvLang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
