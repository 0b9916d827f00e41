/*
 * Holds the views of one item_carwash_worker card: a MaterialCardView root with the TextViews
 * tvDetail, tvName, tvSub and tvTurn. The inflate overloads build that tree and pass it to bind.
 * bind finds each child by id and constructs the holder only once all four are located, and throws
 * otherwise.
 */
package com.brarebex.losolivos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarebex.losolivos.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemCarwashWorkerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final TextView tvTurn;

  private ItemCarwashWorkerBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvDetail, @NonNull TextView tvName, @NonNull TextView tvSub,
      @NonNull TextView tvTurn) {
    this.rootView = rootView;
    this.tvDetail = tvDetail;
    this.tvName = tvName;
    this.tvSub = tvSub;
    this.tvTurn = tvTurn;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarwashWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarwashWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so attachToParent alone decides; a non-null
    // parent still shapes layout parameters, and true requires one.
    View root = inflater.inflate(R.layout.item_carwash_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarwashWorkerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out with id still set to it; with the order tvDetail,
    // tvName, tvSub, tvTurn, a layout missing both tvSub and tvTurn reports tvSub.
    missingId: {
      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.tvTurn;
      TextView tvTurn = ViewBindings.findChildViewById(rootView, id);
      if (tvTurn == null) {
        break missingId;
      }

      // Succeeds only if the root passed to bind is itself a MaterialCardView.
      return new ItemCarwashWorkerBinding((MaterialCardView) rootView, tvDetail, tvName, tvSub,
          tvTurn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
