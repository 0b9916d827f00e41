/*
 * Wraps an item_carwash_queue_header entry: a LinearLayout root with the TextViews tvHeader and
 * tvHeaderSub. Both inflate overloads create that tree and pass it to bind, which looks up the two
 * children by id and constructs the holder only if both are found.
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

public final class ItemCarwashQueueHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvHeaderSub;

  private ItemCarwashQueueHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHeader, @NonNull TextView tvHeaderSub) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
    this.tvHeaderSub = tvHeaderSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarwashQueueHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarwashQueueHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the following addView attaches it only when attachToParent is true, and
    // in that case parent cannot be null.
    View root = inflater.inflate(R.layout.item_carwash_queue_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarwashQueueHeaderBinding bind(@NonNull View rootView) {
    int id;
    // When a child is missing, control leaves this block with id naming it; tvHeader is checked
    // before tvHeaderSub, and the lines after the block build the exception text.
    missingId: {
      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvHeaderSub;
      TextView tvHeaderSub = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSub == null) {
        break missingId;
      }

      // The root must be a LinearLayout itself for this cast.
      return new ItemCarwashQueueHeaderBinding((LinearLayout) rootView, tvHeader, tvHeaderSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
