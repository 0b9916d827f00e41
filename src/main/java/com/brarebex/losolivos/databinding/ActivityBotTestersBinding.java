/*
 * Gives typed access to the five views of the bot testers layout, whose root is a LinearLayout: an
 * empty-state box, an extended floating add button, a progress bar, the list and the toolbar.
 * inflate builds the tree, optionally adds it to a parent, and then calls bind; bind can also be
 * used on its own with an existing tree. bind finds each child by id in turn and either returns a
 * holder with all of them or throws, naming the first id that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarebex.losolivos.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ActivityBotTestersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyBox;

  @NonNull
  public final ExtendedFloatingActionButton fabAdd;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityBotTestersBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyBox,
    @NonNull ExtendedFloatingActionButton fabAdd, @NonNull ProgressBar progress,
    @NonNull RecyclerView recycler, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emptyBox = emptyBox;
    this.fabAdd = fabAdd;
    this.progress = progress;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBotTestersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent, so the root keeps no container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBotTestersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned view is always the layout root; a true
    // flag relies on parent being non-null for addView.
    View root = inflater.inflate(R.layout.activity_bot_testers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBotTestersBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its value survives a break and names the failing view.
    int id;
    // A missing child breaks out to the exception below; success returns from inside the block.
    missingId: {
      id = R.id.emptyBox;
      LinearLayout emptyBox = ViewBindings.findChildViewById(rootView, id);
      if (emptyBox == null) {
        break missingId;
      }

      id = R.id.fabAdd;
      ExtendedFloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // succeeded.
      return new ActivityBotTestersBinding((LinearLayout) rootView, emptyBox, fabAdd, progress,
        recycler, toolbar);
    }
    // Converts the last looked-up id into its resource name so the message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
