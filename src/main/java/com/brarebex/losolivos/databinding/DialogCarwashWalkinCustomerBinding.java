/*
 * Exposes the dialog_carwash_walkin_customer layout as a ScrollView root, four EditText inputs and
 * three TextView labels, each kept as a final field. The inflate overloads create the tree from
 * that layout and route it through bind. bind finds the seven children by id and builds the holder
 * only when none is absent, so a layout that drops or renames one of these ids fails at bind time
 * rather than at first use.
 */
package com.brarebex.losolivos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarebex.losolivos.R;

public final class DialogCarwashWalkinCustomerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etCedula;

  @NonNull
  public final EditText etColor;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvPlate;

  /**
   * Private; bind is the sole path that constructs instances, and it passes only views it has
   * found.
   */
  private DialogCarwashWalkinCustomerBinding(@NonNull ScrollView rootView,
      @NonNull EditText etCedula, @NonNull EditText etColor, @NonNull EditText etName,
      @NonNull EditText etPhone, @NonNull TextView tvBrand, @NonNull TextView tvModel,
      @NonNull TextView tvPlate) {
    this.rootView = rootView;
    this.etCedula = etCedula;
    this.etColor = etColor;
    this.etName = etName;
    this.etPhone = etPhone;
    this.tvBrand = tvBrand;
    this.tvModel = tvModel;
    this.tvPlate = tvPlate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCarwashWalkinCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCarwashWalkinCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, contributes layout parameters during inflation; attachment happens
    // only through the addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_carwash_walkin_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCarwashWalkinCustomerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order etCedula, etColor, etName, etPhone, tvBrand, tvModel, tvPlate; the
    // first null breaks out with id holding that view's id, and getResourceName turns it into the
    // message text.
    missingId: {
      id = R.id.etCedula;
      EditText etCedula = ViewBindings.findChildViewById(rootView, id);
      if (etCedula == null) {
        break missingId;
      }

      id = R.id.etColor;
      EditText etColor = ViewBindings.findChildViewById(rootView, id);
      if (etColor == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tvBrand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tvModel;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tvPlate;
      TextView tvPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlate == null) {
        break missingId;
      }

      // Casting to ScrollView means bind accepts only a root that is itself a ScrollView.
      return new DialogCarwashWalkinCustomerBinding((ScrollView) rootView, etCedula, etColor, etName,
          etPhone, tvBrand, tvModel, tvPlate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
