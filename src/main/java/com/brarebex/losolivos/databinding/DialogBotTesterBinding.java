/*
 * Gives typed access to the two text inputs of the dialog_bot_tester layout. inflate builds the
 * layout and passes its root to bind, which requires both inputs and a LinearLayout root before
 * constructing the binding.
 */
package com.brarebex.losolivos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarebex.losolivos.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogBotTesterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPhone;

  private DialogBotTesterBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etPhone) {
    this.rootView = rootView;
    this.etName = etName;
    this.etPhone = etPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBotTesterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBotTesterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so the returned root is the layout's own and
    // can be handed to bind.
    View root = inflater.inflate(R.layout.dialog_bot_tester, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBotTesterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If etName is missing, the break leaves id as R.id.etName and etPhone is never looked up.
    missingId: {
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

      // Reached only with both inputs found; rootView must be a LinearLayout or this cast throws.
      return new DialogBotTesterBinding((LinearLayout) rootView, etName, etPhone);
    }
    // Converts the ID held at the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
