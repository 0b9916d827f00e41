/*
 * Gives typed access to the five views of the bot conversation detail layout, whose root is a
 * LinearLayout: a toggle button, a progress bar, the list, the toolbar and a mode text. Both
 * inflate overloads build the view tree and hand it to bind, so every lookup and check happens in
 * one place. bind resolves each child by id in a fixed order and returns a holder with all fields
 * set, or throws on the first view it cannot find, naming it by its resource name.
 */
package com.brarebex.losolivos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarebex.losolivos.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ActivityBotConversationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnToggle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvModeInfo;

  private ActivityBotConversationDetailBinding(@NonNull LinearLayout rootView,
    @NonNull MaterialButton btnToggle, @NonNull ProgressBar progress,
    @NonNull RecyclerView recycler, @NonNull MaterialToolbar toolbar,
    @NonNull TextView tvModeInfo) {
    this.rootView = rootView;
    this.btnToggle = btnToggle;
    this.progress = progress;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.tvModeInfo = tvModeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBotConversationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container and the view
    // is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBotConversationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses false so the returned view is the layout root itself; attachToParent
    // only decides the addView below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_bot_conversation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBotConversationDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that was not found.
    int id;
    // A null lookup breaks out of this block; only a complete set of views reaches the return
    // inside it, and falling out leads straight to the exception.
    missingId: {
      id = R.id.btnToggle;
      MaterialButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvModeInfo;
      TextView tvModeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvModeInfo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree with another root type throws
      // ClassCastException here even when every child was found.
      return new ActivityBotConversationDetailBinding((LinearLayout) rootView, btnToggle, progress,
        recycler, toolbar, tvModeInfo);
    }
    // getResourceName turns the numeric id into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
