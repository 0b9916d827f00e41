/*
 * Binds the activity_novedades layout's root and four views: a button, a container layout, a
 * toolbar and a text view. inflate passes the new root to bind, which looks up the four ids in
 * order. bind returns a binding only if all four are present; otherwise it throws, naming the
 * first absent id.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ActivityNovedadesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final LinearLayout llCards;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvLoading;

  /**
   * Every argument comes from bind after its null check, so none of the four fields is ever null.
   */
  private ActivityNovedadesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnClose, @NonNull LinearLayout llCards,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.llCards = llCards;
    this.toolbar = toolbar;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovedadesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovedadesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params during inflation. Attaching is done
    // separately, and a true flag with a null parent would throw at addView.
    View root = inflater.inflate(R.layout.activity_novedades, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovedadesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the exception.
    int id;
    // The lookup order here decides which id is reported when several are absent. For example,
    // with llCards and tvLoading both missing, the message names llCards.
    missingId: {
      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.llCards;
      LinearLayout llCards = ViewBindings.findChildViewById(rootView, id);
      if (llCards == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout. A root of any other type throws ClassCastException
      // at this cast, even though all four views were found.
      return new ActivityNovedadesBinding((LinearLayout) rootView, btnClose, llCards, toolbar,
          tvLoading);
    }
    // getResourceName turns the failed id into a name of the form package:id/entry, so the message
    // says which view is missing instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
