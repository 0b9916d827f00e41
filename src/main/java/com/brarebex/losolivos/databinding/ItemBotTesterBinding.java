/*
 * Holds the views of one item_bot_tester card: a MaterialCardView root containing the ImageButton
 * btnDelete, the MaterialSwitch switchActive and the TextViews tvName and tvPhone. The inflate
 * overloads build that tree from the layout and pass it to bind. bind resolves each child by id
 * and builds the holder only when all four are present, so callers can attach listeners to the
 * button and switch without null checks.
 */
package com.brarebex.losolivos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarebex.losolivos.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class ItemBotTesterBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final MaterialSwitch switchActive;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  private ItemBotTesterBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnDelete, @NonNull MaterialSwitch switchActive,
      @NonNull TextView tvName, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.switchActive = switchActive;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBotTesterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBotTesterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; attaching waits for addView, which runs when
    // attachToParent is true and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_bot_tester, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBotTesterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go btnDelete, switchActive, tvName, tvPhone; the first to return null breaks out
    // with id on that view, and getResourceName converts it for the thrown message.
    missingId: {
      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.switchActive;
      MaterialSwitch switchActive = ViewBindings.findChildViewById(rootView, id);
      if (switchActive == null) {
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

      // Fails with ClassCastException unless the root itself is a MaterialCardView.
      return new ItemBotTesterBinding((MaterialCardView) rootView, btnDelete, switchActive, tvName,
          tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
