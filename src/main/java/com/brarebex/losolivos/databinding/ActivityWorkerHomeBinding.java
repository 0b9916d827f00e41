/*
 * Holds typed references to the views of the activity_worker_home layout so callers can reach them
 * without repeated lookups. A caller gets an instance either through inflate, which builds the
 * layout and hands its root to bind, or through bind on a view tree it already has. bind looks up
 * every required child ID in a fixed order and constructs the binding only when all of them are
 * found; the first absent ID ends the search with an exception naming it. Once built, every field
 * is final and the object keeps no other state.
 */
package com.brarebex.losolivos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarebex.losolivos.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

public final class ActivityWorkerHomeBinding implements ViewBinding {
  /**
   * The view given to bind, kept as a LinearLayout because bind casts it to that type; getRoot
   * returns this same reference.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAyuda;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final TextView btnMiRendimiento;

  @NonNull
  public final TextView btnNovedades;

  /**
   * Declared as MaterialButton, while the other btn fields are plain TextView, so only this one
   * exposes the MaterialButton API.
   */
  @NonNull
  public final MaterialButton btnPausa;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final LinearLayout heroFichar;

  @NonNull
  public final LinearLayout llCola;

  @NonNull
  public final LinearLayout llHist;

  @NonNull
  public final BottomNavigationView nav;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ScrollView secHistorial;

  @NonNull
  public final ScrollView secPerfil;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvColaEmpty;

  @NonNull
  public final TextView tvFicharKicker;

  @NonNull
  public final TextView tvFicharSub;

  @NonNull
  public final TextView tvFicharTitle;

  @NonNull
  public final TextView tvGreeting;

  @NonNull
  public final TextView tvHistEmpty;

  @NonNull
  public final TextView tvPerfilNombre;

  @NonNull
  public final TextView tvPerfilVersion;

  @NonNull
  public final TextView tvResumenCount;

  @NonNull
  public final TextView tvResumenDetalle;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final LinearLayout updateBanner;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * each argument is stored unchanged in the field of the same name.
   */
  private ActivityWorkerHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAyuda,
      @NonNull TextView btnLogout, @NonNull TextView btnMiRendimiento,
      @NonNull TextView btnNovedades, @NonNull MaterialButton btnPausa,
      @NonNull TextView btnUpdate, @NonNull LinearLayout heroFichar, @NonNull LinearLayout llCola,
      @NonNull LinearLayout llHist, @NonNull BottomNavigationView nav,
      @NonNull ProgressBar progress, @NonNull ScrollView secHistorial,
      @NonNull ScrollView secPerfil, @NonNull SwipeRefreshLayout swipe, @NonNull TextView tvAvatar,
      @NonNull TextView tvColaEmpty, @NonNull TextView tvFicharKicker,
      @NonNull TextView tvFicharSub, @NonNull TextView tvFicharTitle, @NonNull TextView tvGreeting,
      @NonNull TextView tvHistEmpty, @NonNull TextView tvPerfilNombre,
      @NonNull TextView tvPerfilVersion, @NonNull TextView tvResumenCount,
      @NonNull TextView tvResumenDetalle, @NonNull TextView tvUpdate, @NonNull TextView tvVersion,
      @NonNull LinearLayout updateBanner) {
    this.rootView = rootView;
    this.btnAyuda = btnAyuda;
    this.btnLogout = btnLogout;
    this.btnMiRendimiento = btnMiRendimiento;
    this.btnNovedades = btnNovedades;
    this.btnPausa = btnPausa;
    this.btnUpdate = btnUpdate;
    this.heroFichar = heroFichar;
    this.llCola = llCola;
    this.llHist = llHist;
    this.nav = nav;
    this.progress = progress;
    this.secHistorial = secHistorial;
    this.secPerfil = secPerfil;
    this.swipe = swipe;
    this.tvAvatar = tvAvatar;
    this.tvColaEmpty = tvColaEmpty;
    this.tvFicharKicker = tvFicharKicker;
    this.tvFicharSub = tvFicharSub;
    this.tvFicharTitle = tvFicharTitle;
    this.tvGreeting = tvGreeting;
    this.tvHistEmpty = tvHistEmpty;
    this.tvPerfilNombre = tvPerfilNombre;
    this.tvPerfilVersion = tvPerfilVersion;
    this.tvResumenCount = tvResumenCount;
    this.tvResumenDetalle = tvResumenDetalle;
    this.tvUpdate = tvUpdate;
    this.tvVersion = tvVersion;
    this.updateBanner = updateBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root gets no layout params from a container.
   */
  @NonNull
  public static ActivityWorkerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls addView on
   * it.
   */
  @NonNull
  public static ActivityWorkerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but always false lets the inflater derive layout params from the parent
    // without adding the view; attaching is done by the explicit step below.
    View root = inflater.inflate(R.layout.activity_worker_home, parent, false);
    if (attachToParent) {
      // Attachment happens before bind, so if a required view is absent the exception is thrown
      // after the root is already in the parent.
      parent.addView(root);
    }
    // All lookups and null checks live in bind, so both inflate overloads fail the same way on an
    // incomplete layout.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; otherwise the cast at the end throws ClassCastException, but
   * only after all lookups have succeeded.
   */
  @NonNull
  public static ActivityWorkerHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found; the success path returns from inside and never reaches the throw below.
    missingId: {
      // id is reassigned before every lookup so that a break names exactly the failing view: with
      // btnAyuda present and btnLogout absent, the block exits with id equal to R.id.btnLogout.
      id = R.id.btnAyuda;
      // findChildViewById searches the views below rootView and returns null when none matches,
      // which the check turns into a break.
      TextView btnAyuda = ViewBindings.findChildViewById(rootView, id);
      if (btnAyuda == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnMiRendimiento;
      TextView btnMiRendimiento = ViewBindings.findChildViewById(rootView, id);
      if (btnMiRendimiento == null) {
        break missingId;
      }

      id = R.id.btnNovedades;
      TextView btnNovedades = ViewBindings.findChildViewById(rootView, id);
      if (btnNovedades == null) {
        break missingId;
      }

      id = R.id.btnPausa;
      // The result is assigned straight to the declared type, so a view with this ID but another
      // class fails with ClassCastException rather than a break.
      MaterialButton btnPausa = ViewBindings.findChildViewById(rootView, id);
      if (btnPausa == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.heroFichar;
      LinearLayout heroFichar = ViewBindings.findChildViewById(rootView, id);
      if (heroFichar == null) {
        break missingId;
      }

      id = R.id.llCola;
      LinearLayout llCola = ViewBindings.findChildViewById(rootView, id);
      if (llCola == null) {
        break missingId;
      }

      id = R.id.llHist;
      LinearLayout llHist = ViewBindings.findChildViewById(rootView, id);
      if (llHist == null) {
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

      id = R.id.secHistorial;
      ScrollView secHistorial = ViewBindings.findChildViewById(rootView, id);
      if (secHistorial == null) {
        break missingId;
      }

      id = R.id.secPerfil;
      ScrollView secPerfil = ViewBindings.findChildViewById(rootView, id);
      if (secPerfil == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvColaEmpty;
      TextView tvColaEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvColaEmpty == null) {
        break missingId;
      }

      id = R.id.tvFicharKicker;
      TextView tvFicharKicker = ViewBindings.findChildViewById(rootView, id);
      if (tvFicharKicker == null) {
        break missingId;
      }

      id = R.id.tvFicharSub;
      TextView tvFicharSub = ViewBindings.findChildViewById(rootView, id);
      if (tvFicharSub == null) {
        break missingId;
      }

      id = R.id.tvFicharTitle;
      TextView tvFicharTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFicharTitle == null) {
        break missingId;
      }

      id = R.id.tvGreeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.tvHistEmpty;
      TextView tvHistEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvHistEmpty == null) {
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

      id = R.id.tvResumenCount;
      TextView tvResumenCount = ViewBindings.findChildViewById(rootView, id);
      if (tvResumenCount == null) {
        break missingId;
      }

      id = R.id.tvResumenDetalle;
      TextView tvResumenDetalle = ViewBindings.findChildViewById(rootView, id);
      if (tvResumenDetalle == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.updateBanner;
      LinearLayout updateBanner = ViewBindings.findChildViewById(rootView, id);
      if (updateBanner == null) {
        break missingId;
      }

      // Reached only when every check passed, so no constructor argument is null, matching the
      // @NonNull fields.
      return new ActivityWorkerHomeBinding((LinearLayout) rootView, btnAyuda, btnLogout,
          btnMiRendimiento, btnNovedades, btnPausa, btnUpdate, heroFichar, llCola, llHist, nav,
          progress, secHistorial, secPerfil, swipe, tvAvatar, tvColaEmpty, tvFicharKicker,
          tvFicharSub, tvFicharTitle, tvGreeting, tvHistEmpty, tvPerfilNombre, tvPerfilVersion,
          tvResumenCount, tvResumenDetalle, tvUpdate, tvVersion, updateBanner);
    }
    // Turns the numeric ID into its resource name in package:type/entry form, so the message for
    // the case above ends in id/btnLogout.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in this class catches it, so the caller of bind or inflate receives it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
