/*
 * Holds the views of one item_bot_conversation row: a MaterialCardView root and four TextView
 * children, tvBotMode, tvLastMessage, tvName and tvPhone. The inflate overloads create that tree
 * and pass it to bind. bind looks up each child by id and constructs the holder only after all
 * four are found; if one is missing, bind throws instead.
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

public final class ItemBotConversationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvBotMode;

  @NonNull
  public final TextView tvLastMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  private ItemBotConversationBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvBotMode, @NonNull TextView tvLastMessage, @NonNull TextView tvName,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.tvBotMode = tvBotMode;
    this.tvLastMessage = tvLastMessage;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBotConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBotConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so attachToParent alone controls attachment; a non-null parent
    // still supplies layout parameters, and attachToParent true needs one.
    View root = inflater.inflate(R.layout.item_bot_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBotConversationBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block, leaving id set to the first missing
    // child in the order tvBotMode, tvLastMessage, tvName, tvPhone for the message built after it.
    missingId: {
      id = R.id.tvBotMode;
      TextView tvBotMode = ViewBindings.findChildViewById(rootView, id);
      if (tvBotMode == null) {
        break missingId;
      }

      id = R.id.tvLastMessage;
      TextView tvLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMessage == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root view passed in must be a MaterialCardView for this cast to succeed.
      return new ItemBotConversationBinding((MaterialCardView) rootView, tvBotMode, tvLastMessage,
          tvName, tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
