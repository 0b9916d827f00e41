/*
 * Gives typed access to the five views of the login layout, whose root is a LinearLayout: two
 * buttons, the user and password text fields and a progress bar. inflate creates the view tree,
 * optionally adds it to a parent, and passes it to bind, which can also take a tree the caller
 * already inflated. bind resolves each child by id in a fixed order and either returns one holder
 * with every field set or throws, naming the first id it cannot find.
 */
package com.brarebex.losolivos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarebex.losolivos.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnGoogle;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final TextInputEditText etPass;

  @NonNull
  public final TextInputEditText etUser;

  @NonNull
  public final ProgressBar progress;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnGoogle,
    @NonNull MaterialButton btnLogin, @NonNull TextInputEditText etPass,
    @NonNull TextInputEditText etUser, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.btnGoogle = btnGoogle;
    this.btnLogin = btnLogin;
    this.etPass = etPass;
    this.etUser = etUser;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the layout root; with attachToParent
    // true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it identifies the view that was missing.
    int id;
    // Each null result breaks out of this block to the exception; only a full set of views reaches
    // the return.
    missingId: {
      id = R.id.btnGoogle;
      MaterialButton btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.etPass;
      TextInputEditText etPass = ViewBindings.findChildViewById(rootView, id);
      if (etPass == null) {
        break missingId;
      }

      id = R.id.etUser;
      TextInputEditText etUser = ViewBindings.findChildViewById(rootView, id);
      if (etUser == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, btnGoogle, btnLogin, etPass, etUser,
        progress);
    }
    // The failing id is turned into its resource name so the exception tells which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
