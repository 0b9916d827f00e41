/*
 * Binds one item_bot_message entry: a LinearLayout root with the TextViews tvBubble and tvWhen.
 * inflate produces the tree from that layout, and bind resolves both children by id, returning the
 * holder only when both exist.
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

public final class ItemBotMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBubble;

  @NonNull
  public final TextView tvWhen;

  private ItemBotMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBubble,
      @NonNull TextView tvWhen) {
    this.rootView = rootView;
    this.tvBubble = tvBubble;
    this.tvWhen = tvWhen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBotMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBotMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation leaves the root detached; addView attaches it when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bot_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBotMessageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tvBubble then tvWhen; a null result exits here with id still naming that view,
    // which the code after the block turns into the exception message.
    missingId: {
      id = R.id.tvBubble;
      TextView tvBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvBubble == null) {
        break missingId;
      }

      id = R.id.tvWhen;
      TextView tvWhen = ViewBindings.findChildViewById(rootView, id);
      if (tvWhen == null) {
        break missingId;
      }

      // Requires the root passed in to be a LinearLayout.
      return new ItemBotMessageBinding((LinearLayout) rootView, tvBubble, tvWhen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
