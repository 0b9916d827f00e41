/*
 * Holds the views of the dialog_carwash_arrival layout: a LinearLayout root plus four children
 * kept as final fields, so callers skip repeated lookups. Either inflate overload builds the tree
 * from that layout and passes it to bind. bind resolves the children by id and constructs the
 * holder only after all four are found.
 */
package com.brarebex.losolivos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarebex.losolivos.R;

public final class DialogCarwashArrivalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPlate;

  @NonNull
  public final LinearLayout llSugerencias;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvService;

  private DialogCarwashArrivalBinding(@NonNull LinearLayout rootView, @NonNull EditText etPlate,
      @NonNull LinearLayout llSugerencias, @NonNull TextView tvHint, @NonNull TextView tvService) {
    this.rootView = rootView;
    this.etPlate = etPlate;
    this.llSugerencias = llSugerencias;
    this.tvHint = tvHint;
    this.tvService = tvService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCarwashArrivalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCarwashArrivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout parameters,
    // while the addView below does the attaching; passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_carwash_arrival, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCarwashArrivalBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id, so the
    // exception names the first missing child in the order etPlate, llSugerencias, tvHint,
    // tvService.
    missingId: {
      id = R.id.etPlate;
      EditText etPlate = ViewBindings.findChildViewById(rootView, id);
      if (etPlate == null) {
        break missingId;
      }

      id = R.id.llSugerencias;
      LinearLayout llSugerencias = ViewBindings.findChildViewById(rootView, id);
      if (llSugerencias == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvService;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout itself.
      return new DialogCarwashArrivalBinding((LinearLayout) rootView, etPlate, llSugerencias,
          tvHint, tvService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
