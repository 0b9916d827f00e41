/*
 * Binds the activity_operator_profile layout: a root LinearLayout, ten text views and a bottom
 * navigation view. Both inflate methods build the tree from that layout and then call bind. bind
 * looks up the eleven ids one after another and builds the binding only after all are found. If
 * any is absent, it throws an exception naming the first one missing.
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
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityOperatorProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven btn fields are typed TextView. The views under those ids must be TextView or a
   * subclass of it, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnAyuda;

  @NonNull
  public final TextView btnBotWhatsapp;

  @NonNull
  public final TextView btnClientFavorites;

  @NonNull
  public final TextView btnDashboard;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final TextView btnNovedades;

  @NonNull
  public final TextView btnWorkers;

  @NonNull
  public final BottomNavigationView nav;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvPerfilNombre;

  @NonNull
  public final TextView tvPerfilVersion;

  /**
   * Private, so bind is the only way to create a binding. The stored views and root are the same
   * objects bind received and found.
   */
  private ActivityOperatorProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAyuda,
      @NonNull TextView btnBotWhatsapp, @NonNull TextView btnClientFavorites,
      @NonNull TextView btnDashboard, @NonNull TextView btnLogout, @NonNull TextView btnNovedades,
      @NonNull TextView btnWorkers, @NonNull BottomNavigationView nav, @NonNull TextView tvAvatar,
      @NonNull TextView tvPerfilNombre, @NonNull TextView tvPerfilVersion) {
    this.rootView = rootView;
    this.btnAyuda = btnAyuda;
    this.btnBotWhatsapp = btnBotWhatsapp;
    this.btnClientFavorites = btnClientFavorites;
    this.btnDashboard = btnDashboard;
    this.btnLogout = btnLogout;
    this.btnNovedades = btnNovedades;
    this.btnWorkers = btnWorkers;
    this.nav = nav;
    this.tvAvatar = tvAvatar;
    this.tvPerfilNombre = tvPerfilNombre;
    this.tvPerfilVersion = tvPerfilVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOperatorProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOperatorProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it. Because attachToRoot is
    // false, the method still returns the layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_operator_profile, parent, false);
    // When this flag is true, parent must be non-null, or addView throws a NullPointerException
    // and no binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOperatorProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the exception.
    int id;
    // Each lookup assigns id before searching. A break from any step therefore leaves id pointing
    // at the view that was not found.
    missingId: {
      id = R.id.btnAyuda;
      // findChildViewById searches only beneath rootView. A root that is not a ViewGroup has no
      // children, so this first lookup fails and btnAyuda is the id reported.
      TextView btnAyuda = ViewBindings.findChildViewById(rootView, id);
      if (btnAyuda == null) {
        break missingId;
      }

      id = R.id.btnBotWhatsapp;
      TextView btnBotWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnBotWhatsapp == null) {
        break missingId;
      }

      id = R.id.btnClientFavorites;
      TextView btnClientFavorites = ViewBindings.findChildViewById(rootView, id);
      if (btnClientFavorites == null) {
        break missingId;
      }

      id = R.id.btnDashboard;
      TextView btnDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnDashboard == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnNovedades;
      TextView btnNovedades = ViewBindings.findChildViewById(rootView, id);
      if (btnNovedades == null) {
        break missingId;
      }

      id = R.id.btnWorkers;
      TextView btnWorkers = ViewBindings.findChildViewById(rootView, id);
      if (btnWorkers == null) {
        break missingId;
      }

      id = R.id.nav;
      BottomNavigationView nav = ViewBindings.findChildViewById(rootView, id);
      if (nav == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvPerfilNombre;
      TextView tvPerfilNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvPerfilNombre == null) {
        break missingId;
      }

      id = R.id.tvPerfilVersion;
      TextView tvPerfilVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvPerfilVersion == null) {
        break missingId;
      }

      // This runs only after all eleven lookups return non-null. Its one remaining failure is the
      // cast if the root is not a LinearLayout.
      return new ActivityOperatorProfileBinding((LinearLayout) rootView, btnAyuda, btnBotWhatsapp,
          btnClientFavorites, btnDashboard, btnLogout, btnNovedades, btnWorkers, nav, tvAvatar,
          tvPerfilNombre, tvPerfilVersion);
    }
    // Reached only through a break. If, for example, tvAvatar and tvPerfilNombre were both absent,
    // tvAvatar is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
