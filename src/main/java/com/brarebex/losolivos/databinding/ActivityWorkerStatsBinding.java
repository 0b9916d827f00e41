/*
 * Holds typed references to the views of the activity_worker_stats layout, a toolbar, a progress
 * bar, a swipe-refresh container, three LinearLayouts and a set of TextViews, for whoever shows
 * that layout. inflate builds the layout under an optional parent, attaches it only when asked,
 * and passes the root to bind. bind resolves each ID in declaration order, stops at the first one
 * that is absent, and reports it by resource name in a NullPointerException. The constructor only
 * copies the views bind found, so a binding exists only when the whole layout resolved.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarebex.losolivos.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityWorkerStatsBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view handed to bind, which must be a LinearLayout for the
   * cast there to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPlata;

  @NonNull
  public final LinearLayout llSemana;

  @NonNull
  public final LinearLayout llUltimos;

  /**
   * R.id.progress and R.id.swipe are the same project-wide constants the home binding looks up,
   * but each bind searches only its own rootView, so the shared IDs never reach across layouts.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * The one field typed as MaterialToolbar; a view with this ID of a plainer class would make bind
   * fail with ClassCastException.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCarrosHoy;

  @NonNull
  public final TextView tvEstado;

  @NonNull
  public final TextView tvHoras;

  @NonNull
  public final TextView tvHoySub;

  @NonNull
  public final TextView tvMejor;

  @NonNull
  public final TextView tvMesBs;

  @NonNull
  public final TextView tvMesCarros;

  @NonNull
  public final TextView tvMesPlata;

  @NonNull
  public final TextView tvPromedio;

  @NonNull
  public final TextView tvSaludo;

  @NonNull
  public final TextView tvSemanaBs;

  @NonNull
  public final TextView tvSemanaCarros;

  @NonNull
  public final TextView tvSemanaPlata;

  @NonNull
  public final TextView tvSemanaSub;

  @NonNull
  public final TextView tvSinTarifa;

  @NonNull
  public final TextView tvTituloPlata;

  @NonNull
  public final TextView tvTituloUltimos;

  /**
   * Private; bind is the only caller and passes the views in the same order as the fields, each
   * already known to be non-null.
   */
  private ActivityWorkerStatsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPlata,
      @NonNull LinearLayout llSemana, @NonNull LinearLayout llUltimos,
      @NonNull ProgressBar progress, @NonNull SwipeRefreshLayout swipe,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvCarrosHoy, @NonNull TextView tvEstado,
      @NonNull TextView tvHoras, @NonNull TextView tvHoySub, @NonNull TextView tvMejor,
      @NonNull TextView tvMesBs, @NonNull TextView tvMesCarros, @NonNull TextView tvMesPlata,
      @NonNull TextView tvPromedio, @NonNull TextView tvSaludo, @NonNull TextView tvSemanaBs,
      @NonNull TextView tvSemanaCarros, @NonNull TextView tvSemanaPlata,
      @NonNull TextView tvSemanaSub, @NonNull TextView tvSinTarifa,
      @NonNull TextView tvTituloPlata, @NonNull TextView tvTituloUltimos) {
    this.rootView = rootView;
    this.llPlata = llPlata;
    this.llSemana = llSemana;
    this.llUltimos = llUltimos;
    this.progress = progress;
    this.swipe = swipe;
    this.toolbar = toolbar;
    this.tvCarrosHoy = tvCarrosHoy;
    this.tvEstado = tvEstado;
    this.tvHoras = tvHoras;
    this.tvHoySub = tvHoySub;
    this.tvMejor = tvMejor;
    this.tvMesBs = tvMesBs;
    this.tvMesCarros = tvMesCarros;
    this.tvMesPlata = tvMesPlata;
    this.tvPromedio = tvPromedio;
    this.tvSaludo = tvSaludo;
    this.tvSemanaBs = tvSemanaBs;
    this.tvSemanaCarros = tvSemanaCarros;
    this.tvSemanaPlata = tvSemanaPlata;
    this.tvSemanaSub = tvSemanaSub;
    this.tvSinTarifa = tvSinTarifa;
    this.tvTituloPlata = tvTituloPlata;
    this.tvTituloUltimos = tvTituloUltimos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and no attachment.
   */
  @NonNull
  public static ActivityWorkerStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent ends in a NullPointerException at addView.
   */
  @NonNull
  public static ActivityWorkerStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the root view is returned rather than the parent,
    // and bind receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_worker_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a failed lookup leaves the inflated root already
    // added to parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException on the first required ID that cannot be found; views are checked
   * in declaration order, so an earlier missing view hides any later ones.
   */
  @NonNull
  public static ActivityWorkerStatsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The throw sits after this block, so only a break reaches it; every successful path returns
    // from within.
    missingId: {
      id = R.id.llPlata;
      LinearLayout llPlata = ViewBindings.findChildViewById(rootView, id);
      if (llPlata == null) {
        break missingId;
      }

      // Example: if llPlata is found but llSemana is not, the break below leaves id as
      // R.id.llSemana and the message names that view.
      id = R.id.llSemana;
      LinearLayout llSemana = ViewBindings.findChildViewById(rootView, id);
      if (llSemana == null) {
        break missingId;
      }

      id = R.id.llUltimos;
      LinearLayout llUltimos = ViewBindings.findChildViewById(rootView, id);
      if (llUltimos == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic lookup returns whatever type the variable declares, so a mismatched class
      // surfaces as ClassCastException here, not as a missing ID.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCarrosHoy;
      TextView tvCarrosHoy = ViewBindings.findChildViewById(rootView, id);
      if (tvCarrosHoy == null) {
        break missingId;
      }

      id = R.id.tvEstado;
      TextView tvEstado = ViewBindings.findChildViewById(rootView, id);
      if (tvEstado == null) {
        break missingId;
      }

      id = R.id.tvHoras;
      TextView tvHoras = ViewBindings.findChildViewById(rootView, id);
      if (tvHoras == null) {
        break missingId;
      }

      id = R.id.tvHoySub;
      TextView tvHoySub = ViewBindings.findChildViewById(rootView, id);
      if (tvHoySub == null) {
        break missingId;
      }

      id = R.id.tvMejor;
      TextView tvMejor = ViewBindings.findChildViewById(rootView, id);
      if (tvMejor == null) {
        break missingId;
      }

      id = R.id.tvMesBs;
      TextView tvMesBs = ViewBindings.findChildViewById(rootView, id);
      if (tvMesBs == null) {
        break missingId;
      }

      id = R.id.tvMesCarros;
      TextView tvMesCarros = ViewBindings.findChildViewById(rootView, id);
      if (tvMesCarros == null) {
        break missingId;
      }

      id = R.id.tvMesPlata;
      TextView tvMesPlata = ViewBindings.findChildViewById(rootView, id);
      if (tvMesPlata == null) {
        break missingId;
      }

      id = R.id.tvPromedio;
      TextView tvPromedio = ViewBindings.findChildViewById(rootView, id);
      if (tvPromedio == null) {
        break missingId;
      }

      id = R.id.tvSaludo;
      TextView tvSaludo = ViewBindings.findChildViewById(rootView, id);
      if (tvSaludo == null) {
        break missingId;
      }

      id = R.id.tvSemanaBs;
      TextView tvSemanaBs = ViewBindings.findChildViewById(rootView, id);
      if (tvSemanaBs == null) {
        break missingId;
      }

      id = R.id.tvSemanaCarros;
      TextView tvSemanaCarros = ViewBindings.findChildViewById(rootView, id);
      if (tvSemanaCarros == null) {
        break missingId;
      }

      id = R.id.tvSemanaPlata;
      TextView tvSemanaPlata = ViewBindings.findChildViewById(rootView, id);
      if (tvSemanaPlata == null) {
        break missingId;
      }

      id = R.id.tvSemanaSub;
      TextView tvSemanaSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSemanaSub == null) {
        break missingId;
      }

      id = R.id.tvSinTarifa;
      TextView tvSinTarifa = ViewBindings.findChildViewById(rootView, id);
      if (tvSinTarifa == null) {
        break missingId;
      }

      id = R.id.tvTituloPlata;
      TextView tvTituloPlata = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloPlata == null) {
        break missingId;
      }

      id = R.id.tvTituloUltimos;
      TextView tvTituloUltimos = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloUltimos == null) {
        break missingId;
      }

      // The cast of rootView runs only now, after all twenty-three lookups succeeded.
      return new ActivityWorkerStatsBinding((LinearLayout) rootView, llPlata, llSemana, llUltimos,
          progress, swipe, toolbar, tvCarrosHoy, tvEstado, tvHoras, tvHoySub, tvMejor, tvMesBs,
          tvMesCarros, tvMesPlata, tvPromedio, tvSaludo, tvSemanaBs, tvSemanaCarros, tvSemanaPlata,
          tvSemanaSub, tvSinTarifa, tvTituloPlata, tvTituloUltimos);
    }
    // getResourceName turns the int ID into a readable package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
