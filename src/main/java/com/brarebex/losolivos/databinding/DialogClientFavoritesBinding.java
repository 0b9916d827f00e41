/*
 * Wraps the dialog_client_favorites layout: a LinearLayout root and three TextView rows,
 * tvRowFav1, tvRowFav2 and tvRowFav3. Both inflate overloads produce the tree and pass it to bind,
 * which resolves the rows by id and constructs the holder only when all three are present.
 */
package com.brarebex.losolivos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarebex.losolivos.R;

public final class DialogClientFavoritesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRowFav1;

  @NonNull
  public final TextView tvRowFav2;

  @NonNull
  public final TextView tvRowFav3;

  private DialogClientFavoritesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRowFav1, @NonNull TextView tvRowFav2, @NonNull TextView tvRowFav3) {
    this.rootView = rootView;
    this.tvRowFav1 = tvRowFav1;
    this.tvRowFav2 = tvRowFav2;
    this.tvRowFav3 = tvRowFav3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClientFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClientFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when a parent is given, so the parent only shapes
    // layout parameters; addView then attaches it if asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_client_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClientFavoritesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go tvRowFav1, tvRowFav2, tvRowFav3; a null result breaks out with id left on that
    // row, so a layout lacking only tvRowFav2 yields a message naming tvRowFav2.
    missingId: {
      id = R.id.tvRowFav1;
      TextView tvRowFav1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRowFav1 == null) {
        break missingId;
      }

      id = R.id.tvRowFav2;
      TextView tvRowFav2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRowFav2 == null) {
        break missingId;
      }

      id = R.id.tvRowFav3;
      TextView tvRowFav3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRowFav3 == null) {
        break missingId;
      }

      // Only a root that is itself a LinearLayout passes this cast.
      return new DialogClientFavoritesBinding((LinearLayout) rootView, tvRowFav1, tvRowFav2,
          tvRowFav3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
