/*
 * Binds the activity_new_affiliation layout to eighteen typed fields. These are six auto-complete
 * fields, two buttons, six text inputs, an image, a progress bar, a toolbar and a text view.
 * inflate builds the layout and hands its root to bind, which checks the views one by one.
 * Construction happens only when all eighteen are found, so every public field of a binding holds
 * a live view from the same tree. A missing view ends bind with an exception that names its
 * resource, and no partial object is returned.
 */
package com.brarebex.losolivos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarebex.losolivos.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityNewAffiliationBinding implements ViewBinding {
  /**
   * Holds the same object passed to bind, cast to LinearLayout. getRoot returns it unchanged each
   * time.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is assigned once, in the constructor, and is never reassigned. It holds whatever
   * view bind found under the matching id.
   */
  @NonNull
  public final MaterialAutoCompleteTextView acBrand;

  @NonNull
  public final MaterialAutoCompleteTextView acModel;

  @NonNull
  public final MaterialAutoCompleteTextView acPayMethod;

  @NonNull
  public final MaterialAutoCompleteTextView acPlan;

  @NonNull
  public final MaterialAutoCompleteTextView acUsage;

  @NonNull
  public final MaterialAutoCompleteTextView acVehicleType;

  @NonNull
  public final MaterialButton btnPhoto;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etAmount;

  @NonNull
  public final TextInputEditText etCedula;

  @NonNull
  public final TextInputEditText etColor;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etPlate;

  @NonNull
  public final ShapeableImageView imgPhoto;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvBs;

  /**
   * Takes its arguments in the same order as the lookups in bind. Swapping two arguments of the
   * same type, such as acBrand and acModel, would compile but wire the wrong view to a field.
   */
  private ActivityNewAffiliationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialAutoCompleteTextView acBrand,
      @NonNull MaterialAutoCompleteTextView acModel,
      @NonNull MaterialAutoCompleteTextView acPayMethod,
      @NonNull MaterialAutoCompleteTextView acPlan,
      @NonNull MaterialAutoCompleteTextView acUsage,
      @NonNull MaterialAutoCompleteTextView acVehicleType, @NonNull MaterialButton btnPhoto,
      @NonNull MaterialButton btnSave, @NonNull TextInputEditText etAmount,
      @NonNull TextInputEditText etCedula, @NonNull TextInputEditText etColor,
      @NonNull TextInputEditText etName, @NonNull TextInputEditText etPhone,
      @NonNull TextInputEditText etPlate, @NonNull ShapeableImageView imgPhoto,
      @NonNull ProgressBar progress, @NonNull MaterialToolbar toolbar, @NonNull TextView tvBs) {
    this.rootView = rootView;
    this.acBrand = acBrand;
    this.acModel = acModel;
    this.acPayMethod = acPayMethod;
    this.acPlan = acPlan;
    this.acUsage = acUsage;
    this.acVehicleType = acVehicleType;
    this.btnPhoto = btnPhoto;
    this.btnSave = btnSave;
    this.etAmount = etAmount;
    this.etCedula = etCedula;
    this.etColor = etColor;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etPlate = etPlate;
    this.imgPhoto = imgPhoto;
    this.progress = progress;
    this.toolbar = toolbar;
    this.tvBs = tvBs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewAffiliationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent. The root comes back detached and without params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewAffiliationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. This keeps the return value as the layout's own root
    // rather than the parent, and that root is what bind expects.
    View root = inflater.inflate(R.layout.activity_new_affiliation, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewAffiliationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the exception.
    int id;
    // Jumping out of this block is the only way to reach the throw below. A normal run leaves
    // through the return at its end.
    missingId: {
      id = R.id.acBrand;
      // findChildViewById is generic, so this assignment casts the view it finds. A view under
      // acBrand that is not a MaterialAutoCompleteTextView throws ClassCastException here rather
      // than the missing-view error.
      MaterialAutoCompleteTextView acBrand = ViewBindings.findChildViewById(rootView, id);
      if (acBrand == null) {
        break missingId;
      }

      id = R.id.acModel;
      MaterialAutoCompleteTextView acModel = ViewBindings.findChildViewById(rootView, id);
      if (acModel == null) {
        break missingId;
      }

      id = R.id.acPayMethod;
      MaterialAutoCompleteTextView acPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (acPayMethod == null) {
        break missingId;
      }

      id = R.id.acPlan;
      MaterialAutoCompleteTextView acPlan = ViewBindings.findChildViewById(rootView, id);
      if (acPlan == null) {
        break missingId;
      }

      id = R.id.acUsage;
      MaterialAutoCompleteTextView acUsage = ViewBindings.findChildViewById(rootView, id);
      if (acUsage == null) {
        break missingId;
      }

      id = R.id.acVehicleType;
      MaterialAutoCompleteTextView acVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (acVehicleType == null) {
        break missingId;
      }

      id = R.id.btnPhoto;
      MaterialButton btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etAmount;
      TextInputEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etCedula;
      TextInputEditText etCedula = ViewBindings.findChildViewById(rootView, id);
      if (etCedula == null) {
        break missingId;
      }

      id = R.id.etColor;
      TextInputEditText etColor = ViewBindings.findChildViewById(rootView, id);
      if (etColor == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etPlate;
      TextInputEditText etPlate = ViewBindings.findChildViewById(rootView, id);
      if (etPlate == null) {
        break missingId;
      }

      // imgPhoto must be a ShapeableImageView, not just any ImageView, for the same cast on
      // assignment to succeed.
      id = R.id.imgPhoto;
      ShapeableImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBs;
      TextView tvBs = ViewBindings.findChildViewById(rootView, id);
      if (tvBs == null) {
        break missingId;
      }

      // Reached only with all eighteen views non-null. The root cast is the one step that can
      // still fail, if the layout's top view is not a LinearLayout.
      return new ActivityNewAffiliationBinding((LinearLayout) rootView, acBrand, acModel,
          acPayMethod, acPlan, acUsage, acVehicleType, btnPhoto, btnSave, etAmount, etCedula,
          etColor, etName, etPhone, etPlate, imgPhoto, progress, toolbar, tvBs);
    }
    // id was last set by the lookup that failed, so the message names only that view. For example,
    // if etCedula and etColor are both absent, etCedula is reported because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
