/*
 * Holds typed references into the dialog_set_time layout: a bottom ConstraintLayout, two image
 * views, two RecyclerViews and four text views. inflate builds the tree and passes it to bind,
 * which resolves all nine children by id before calling the private constructor. A caller
 * therefore gets either a binding whose fields are all non-null or an exception. This class sets
 * no adapters on the RecyclerViews; it only hands out the references.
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

public final class DialogSetTimeBinding implements ViewBinding {
  /**
   * Outermost view of the tree, returned by getRoot. It is distinct from clBottom, which is a
   * child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDialog;

  @NonNull
  public final RecyclerView rvItemCall;

  @NonNull
  public final RecyclerView rvStart;

  @NonNull
  public final TextView tvItemCall;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTittle;

  private DialogSetTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ImageView ivClose, @NonNull ImageView ivDialog,
      @NonNull RecyclerView rvItemCall, @NonNull RecyclerView rvStart,
      @NonNull TextView tvItemCall, @NonNull TextView tvSave, @NonNull TextView tvStart,
      @NonNull TextView tvTittle) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.ivClose = ivClose;
    this.ivDialog = ivDialog;
    this.rvItemCall = rvItemCall;
    this.rvStart = rvStart;
    this.tvItemCall = tvItemCall;
    this.tvSave = tvSave;
    this.tvStart = tvStart;
    this.tvTittle = tvTittle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment, so the root carries no
    // parent-specific layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only uses parent to create layout parameters; the
    // view is added by hand just below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_set_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetTimeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error thrown below, naming its id.
    int id;
    // Nine lookups run in the order the fields are declared. If both rvItemCall and tvSave were
    // absent, the error would name rvItemCall, because the block exits at the first failure and
    // tvSave is never reached.
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDialog;
      ImageView ivDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivDialog == null) {
        break missingId;
      }

      id = R.id.rvItemCall;
      RecyclerView rvItemCall = ViewBindings.findChildViewById(rootView, id);
      if (rvItemCall == null) {
        break missingId;
      }

      id = R.id.rvStart;
      RecyclerView rvStart = ViewBindings.findChildViewById(rootView, id);
      if (rvStart == null) {
        break missingId;
      }

      id = R.id.tvItemCall;
      TextView tvItemCall = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCall == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvTittle;
      TextView tvTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvTittle == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root other than a ConstraintLayout throws
      // ClassCastException here after all lookups have succeeded.
      return new DialogSetTimeBinding((ConstraintLayout) rootView, clBottom, ivClose, ivDialog,
          rvItemCall, rvStart, tvItemCall, tvSave, tvStart, tvTittle);
    }
    // The id left over from the failed step is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
