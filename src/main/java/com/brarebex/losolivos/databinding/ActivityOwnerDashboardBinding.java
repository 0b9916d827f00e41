/*
 * Gives typed access to the views of the activity_owner_dashboard layout. Callers obtain an
 * instance either by inflating through an inflate overload or by handing an existing root to bind,
 * and the inflate path itself finishes in bind. bind looks up all eighteen required children by
 * id, in a fixed order, and calls the private constructor only if every one is present. Otherwise
 * it throws with the resource name of the first absent view. The resulting fields are final and
 * non-null, and getRoot returns the LinearLayout that was bound.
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

public final class ActivityOwnerDashboardBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the same view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field here, set once by the constructor from a lookup that bind has
   * already checked for null.
   */
  @NonNull
  public final LinearLayout llAvisos;

  @NonNull
  public final LinearLayout llLavadores;

  @NonNull
  public final LinearLayout llPagos;

  @NonNull
  public final LinearLayout llSemana;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCarros;

  @NonNull
  public final TextView tvFecha;

  @NonNull
  public final TextView tvHoy;

  @NonNull
  public final TextView tvHoySub;

  @NonNull
  public final TextView tvPorPagar;

  @NonNull
  public final TextView tvPorPagarBs;

  @NonNull
  public final TextView tvSemanaSub;

  @NonNull
  public final TextView tvTasa;

  @NonNull
  public final TextView tvTienda;

  @NonNull
  public final TextView tvTiendaBs;

  @NonNull
  public final TextView tvTituloAvisos;

  /**
   * Reachable only from bind, so each argument is a view that was found under the root.
   */
  private ActivityOwnerDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAvisos, @NonNull LinearLayout llLavadores,
      @NonNull LinearLayout llPagos, @NonNull LinearLayout llSemana, @NonNull ProgressBar progress,
      @NonNull SwipeRefreshLayout swipe, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvCarros, @NonNull TextView tvFecha, @NonNull TextView tvHoy,
      @NonNull TextView tvHoySub, @NonNull TextView tvPorPagar, @NonNull TextView tvPorPagarBs,
      @NonNull TextView tvSemanaSub, @NonNull TextView tvTasa, @NonNull TextView tvTienda,
      @NonNull TextView tvTiendaBs, @NonNull TextView tvTituloAvisos) {
    this.rootView = rootView;
    this.llAvisos = llAvisos;
    this.llLavadores = llLavadores;
    this.llPagos = llPagos;
    this.llSemana = llSemana;
    this.progress = progress;
    this.swipe = swipe;
    this.toolbar = toolbar;
    this.tvCarros = tvCarros;
    this.tvFecha = tvFecha;
    this.tvHoy = tvHoy;
    this.tvHoySub = tvHoySub;
    this.tvPorPagar = tvPorPagar;
    this.tvPorPagarBs = tvPorPagarBs;
    this.tvSemanaSub = tvSemanaSub;
    this.tvTasa = tvTasa;
    this.tvTienda = tvTienda;
    this.tvTiendaBs = tvTiendaBs;
    this.tvTituloAvisos = tvTituloAvisos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOwnerDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached and
    // its XML layout_ attributes are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOwnerDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the returned view is the layout root, which
    // bind needs, rather than the parent. Attachment, when requested, is done afterwards with
    // addView.
    View root = inflater.inflate(R.layout.activity_owner_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOwnerDashboardBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that the id of the failing lookup survives the break and
    // can be reported.
    int id;
    // Lookups run top to bottom and the first null ends the block. Example: if llAvisos is
    // missing, the very first check breaks with id equal to R.id.llAvisos and none of the other
    // seventeen views are searched.
    missingId: {
      id = R.id.llAvisos;
      LinearLayout llAvisos = ViewBindings.findChildViewById(rootView, id);
      if (llAvisos == null) {
        break missingId;
      }

      id = R.id.llLavadores;
      LinearLayout llLavadores = ViewBindings.findChildViewById(rootView, id);
      if (llLavadores == null) {
        break missingId;
      }

      id = R.id.llPagos;
      LinearLayout llPagos = ViewBindings.findChildViewById(rootView, id);
      if (llPagos == null) {
        break missingId;
      }

      id = R.id.llSemana;
      LinearLayout llSemana = ViewBindings.findChildViewById(rootView, id);
      if (llSemana == null) {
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
      // findChildViewById returns whatever view has this id; assigning it to MaterialToolbar
      // throws ClassCastException if the layout puts a different view type there.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCarros;
      TextView tvCarros = ViewBindings.findChildViewById(rootView, id);
      if (tvCarros == null) {
        break missingId;
      }

      id = R.id.tvFecha;
      TextView tvFecha = ViewBindings.findChildViewById(rootView, id);
      if (tvFecha == null) {
        break missingId;
      }

      id = R.id.tvHoy;
      TextView tvHoy = ViewBindings.findChildViewById(rootView, id);
      if (tvHoy == null) {
        break missingId;
      }

      id = R.id.tvHoySub;
      TextView tvHoySub = ViewBindings.findChildViewById(rootView, id);
      if (tvHoySub == null) {
        break missingId;
      }

      id = R.id.tvPorPagar;
      TextView tvPorPagar = ViewBindings.findChildViewById(rootView, id);
      if (tvPorPagar == null) {
        break missingId;
      }

      id = R.id.tvPorPagarBs;
      TextView tvPorPagarBs = ViewBindings.findChildViewById(rootView, id);
      if (tvPorPagarBs == null) {
        break missingId;
      }

      id = R.id.tvSemanaSub;
      TextView tvSemanaSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSemanaSub == null) {
        break missingId;
      }

      id = R.id.tvTasa;
      TextView tvTasa = ViewBindings.findChildViewById(rootView, id);
      if (tvTasa == null) {
        break missingId;
      }

      id = R.id.tvTienda;
      TextView tvTienda = ViewBindings.findChildViewById(rootView, id);
      if (tvTienda == null) {
        break missingId;
      }

      id = R.id.tvTiendaBs;
      TextView tvTiendaBs = ViewBindings.findChildViewById(rootView, id);
      if (tvTiendaBs == null) {
        break missingId;
      }

      id = R.id.tvTituloAvisos;
      TextView tvTituloAvisos = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloAvisos == null) {
        break missingId;
      }

      // Runs only after every lookup returned a view. The cast requires the bound root to be a
      // LinearLayout.
      return new ActivityOwnerDashboardBinding((LinearLayout) rootView, llAvisos, llLavadores,
          llPagos, llSemana, progress, swipe, toolbar, tvCarros, tvFecha, tvHoy, tvHoySub, tvPorPagar,
          tvPorPagarBs, tvSemanaSub, tvTasa, tvTienda, tvTiendaBs, tvTituloAvisos);
    }
    // Converts the stored id into a name of the form package:id/entry, so in the llAvisos example
    // the message ends in id/llAvisos.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps the rule that no instance ever exists with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
