/*
 * Binds the LinearLayout root of the dialog_carwash_worker layout and its two TextView children,
 * tvRowCapacity and tvRowChannel. inflate builds the tree and hands it to bind, which looks up
 * both children by id and returns a holder only if both exist.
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

public final class DialogCarwashWorkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRowCapacity;

  @NonNull
  public final TextView tvRowChannel;

  private DialogCarwashWorkerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRowCapacity, @NonNull TextView tvRowChannel) {
    this.rootView = rootView;
    this.tvRowCapacity = tvRowCapacity;
    this.tvRowChannel = tvRowChannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCarwashWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCarwashWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below does the attaching, not the inflater; attachToParent true with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.dialog_carwash_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCarwashWorkerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup exits this block with id naming that view, checked in the order
    // tvRowCapacity then tvRowChannel, and the code after the block reports it.
    missingId: {
      id = R.id.tvRowCapacity;
      TextView tvRowCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvRowCapacity == null) {
        break missingId;
      }

      id = R.id.tvRowChannel;
      TextView tvRowChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvRowChannel == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast.
      return new DialogCarwashWorkerBinding((LinearLayout) rootView, tvRowCapacity, tvRowChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
