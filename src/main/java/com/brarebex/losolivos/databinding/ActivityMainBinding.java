/*
 * Gives typed access to the views of the activity_main layout. inflate builds the view tree from
 * that layout and passes its root to bind. bind looks up fourteen views by id, in a fixed order,
 * and stops at the first one that is absent. Only when every lookup succeeds does bind cast the
 * root to LinearLayout and store it with the fourteen views in final fields, so a binding is
 * either complete or never created. getRoot then returns that root, and each view is reached
 * through its public field.
 */
package com.brarebex.losolivos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarebex.losolivos.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root of the inflated tree, reachable only through getRoot. It is typed LinearLayout
   * because bind casts the root it is given to that type before building the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnUpdate;

  @NonNull
  public final LinearLayout emptyBox;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final ExtendedFloatingActionButton fabNew;

  @NonNull
  public final ImageView headerLogo;

  @NonNull
  public final BottomNavigationView nav;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextInputLayout tilSearch;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final MaterialCardView updateBanner;

  /**
   * Private, so bind is the only way to make an instance. bind passes in views it has already
   * checked are non-null, and the constructor just stores the references without looking anything
   * up.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnUpdate,
      @NonNull LinearLayout emptyBox, @NonNull TextInputEditText etSearch,
      @NonNull ExtendedFloatingActionButton fabNew, @NonNull ImageView headerLogo,
      @NonNull BottomNavigationView nav, @NonNull ProgressBar progress,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipe,
      @NonNull TextInputLayout tilSearch, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvEmpty, @NonNull TextView tvUpdate, @NonNull MaterialCardView updateBanner) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.emptyBox = emptyBox;
    this.etSearch = etSearch;
    this.fabNew = fabNew;
    this.headerLogo = headerLogo;
    this.nav = nav;
    this.progress = progress;
    this.recycler = recycler;
    this.swipe = swipe;
    this.tilSearch = tilSearch;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.tvUpdate = tvUpdate;
    this.updateBanner = updateBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflater ignores the layout params of the XML root,
    // and the returned root stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that suit it. Attaching stays
    // false here, and addView below does it instead when it is asked for.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws a
    // NullPointerException before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the exception.
    int id;
    // A labelled block. A failed lookup breaks out to the code after it and skips the constructor,
    // while full success returns from inside the block.
    missingId: {
      id = R.id.btnUpdate;
      // findChildViewById searches only the children of rootView and their descendants. If
      // rootView is not a ViewGroup, every lookup returns null, so bind fails on the first one and
      // names btnUpdate.
      MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.emptyBox;
      LinearLayout emptyBox = ViewBindings.findChildViewById(rootView, id);
      if (emptyBox == null) {
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fabNew;
      ExtendedFloatingActionButton fabNew = ViewBindings.findChildViewById(rootView, id);
      if (fabNew == null) {
        break missingId;
      }

      id = R.id.headerLogo;
      ImageView headerLogo = ViewBindings.findChildViewById(rootView, id);
      if (headerLogo == null) {
        break missingId;
      }

      id = R.id.nav;
      BottomNavigationView nav = ViewBindings.findChildViewById(rootView, id);
      if (nav == null) {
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

      id = R.id.tilSearch;
      TextInputLayout tilSearch = ViewBindings.findChildViewById(rootView, id);
      if (tilSearch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.updateBanner;
      MaterialCardView updateBanner = ViewBindings.findChildViewById(rootView, id);
      if (updateBanner == null) {
        break missingId;
      }

      // The cast runs only after all fourteen lookups succeed. A root of another type therefore
      // throws ClassCastException here, not the missing-view exception.
      return new ActivityMainBinding((LinearLayout) rootView, btnUpdate, emptyBox, etSearch, fabNew,
          headerLogo, nav, progress, recycler, swipe, tilSearch, toolbar, tvEmpty, tvUpdate,
          updateBanner);
    }
    // Reached only through a break, so id holds the first missing id in lookup order. If tvEmpty
    // and tvUpdate were both absent, tvEmpty would be reported, giving a message like Missing
    // required view with ID: <package>:id/tvEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
