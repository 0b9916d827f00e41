/*
 * Gives typed access to the six views of the bot conversations layout, whose root is a
 * LinearLayout: a testers button, an empty-state box, a progress bar, the list, a swipe-to-refresh
 * container and the toolbar. Callers either inflate the layout, which creates the tree and passes
 * it to bind, or bind a tree they already have. bind looks the children up by id one after another
 * and builds a single holder only when all six exist; otherwise it throws, naming the first
 * missing id.
 */
package com.brarebex.losolivos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarebex.losolivos.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ActivityBotConversationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnTesters;

  @NonNull
  public final LinearLayout emptyBox;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityBotConversationsBinding(@NonNull LinearLayout rootView,
    @NonNull MaterialButton btnTesters, @NonNull LinearLayout emptyBox,
    @NonNull ProgressBar progress, @NonNull RecyclerView recycler,
    @NonNull SwipeRefreshLayout swipe, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnTesters = btnTesters;
    this.emptyBox = emptyBox;
    this.progress = progress;
    this.recycler = recycler;
    this.swipe = swipe;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBotConversationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBotConversationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so the result is its own root; the flag only
    // triggers the later addView, which needs a non-null parent when it is true.
    View root = inflater.inflate(R.layout.activity_bot_conversations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBotConversationsBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the error path after a break can report it.
    int id;
    // Each null lookup leaves this labeled block early; only when every view is found does the
    // return inside it run.
    missingId: {
      // Lookups run in this order, so if several views are absent the message names the first one
      // here, e.g. btnTesters before emptyBox.
      id = R.id.btnTesters;
      MaterialButton btnTesters = ViewBindings.findChildViewById(rootView, id);
      if (btnTesters == null) {
        break missingId;
      }

      id = R.id.emptyBox;
      LinearLayout emptyBox = ViewBindings.findChildViewById(rootView, id);
      if (emptyBox == null) {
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

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
      return new ActivityBotConversationsBinding((LinearLayout) rootView, btnTesters, emptyBox,
        progress, recycler, swipe, toolbar);
    }
    // After a break, id holds the failing id, which is turned into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
