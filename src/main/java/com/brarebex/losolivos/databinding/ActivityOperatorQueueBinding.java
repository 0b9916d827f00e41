/*
 * Gives typed access to the views of the activity_operator_queue layout so callers need no
 * repeated id lookups. There are two routes in: inflate the layout through either inflate
 * overload, or pass an already inflated root to bind. Both routes end in bind, which finds each
 * required child by id and hands all of them to the private constructor. If any child is absent,
 * bind throws rather than returning a partly filled object, so every public field is set once and
 * is non-null afterwards. The root itself must be a LinearLayout, because bind casts it to that
 * type.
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
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityOperatorQueueBinding implements ViewBinding {
  /**
   * Kept private so that callers reach the top-level view through getRoot, which returns this
   * exact reference.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is assigned once in the constructor, from a view that bind found
   * beneath the root, so no field is null on a constructed instance.
   */
  @NonNull
  public final TextView btnEntroCarro;

  @NonNull
  public final LinearLayout llEnEspera;

  @NonNull
  public final LinearLayout llEnProceso;

  @NonNull
  public final LinearLayout llPorVerificar;

  @NonNull
  public final LinearLayout llReservando;

  @NonNull
  public final BottomNavigationView nav;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvEeCount;

  @NonNull
  public final TextView tvEeEmpty;

  @NonNull
  public final TextView tvEpCount;

  @NonNull
  public final TextView tvEpEmpty;

  @NonNull
  public final TextView tvPvCount;

  @NonNull
  public final TextView tvPvEmpty;

  @NonNull
  public final TextView tvResumen;

  @NonNull
  public final TextView tvRvCount;

  @NonNull
  public final TextView tvRvEmpty;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; the arguments follow the same order as the fields.
   */
  private ActivityOperatorQueueBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnEntroCarro, @NonNull LinearLayout llEnEspera,
      @NonNull LinearLayout llEnProceso, @NonNull LinearLayout llPorVerificar,
      @NonNull LinearLayout llReservando, @NonNull BottomNavigationView nav,
      @NonNull ProgressBar progress, @NonNull SwipeRefreshLayout swipe,
      @NonNull TextView tvEeCount, @NonNull TextView tvEeEmpty, @NonNull TextView tvEpCount,
      @NonNull TextView tvEpEmpty, @NonNull TextView tvPvCount, @NonNull TextView tvPvEmpty,
      @NonNull TextView tvResumen, @NonNull TextView tvRvCount, @NonNull TextView tvRvEmpty,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnEntroCarro = btnEntroCarro;
    this.llEnEspera = llEnEspera;
    this.llEnProceso = llEnProceso;
    this.llPorVerificar = llPorVerificar;
    this.llReservando = llReservando;
    this.nav = nav;
    this.progress = progress;
    this.swipe = swipe;
    this.tvEeCount = tvEeCount;
    this.tvEeEmpty = tvEeEmpty;
    this.tvEpCount = tvEpCount;
    this.tvEpEmpty = tvEpEmpty;
    this.tvPvCount = tvPvCount;
    this.tvPvEmpty = tvPvEmpty;
    this.tvResumen = tvResumen;
    this.tvRvCount = tvRvCount;
    this.tvRvEmpty = tvRvEmpty;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOperatorQueueBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root's layout_ attributes in the XML are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOperatorQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and bind receives the right view. A given parent still supplies the root's layout
    // parameters, and attaching is done separately with addView only when asked.
    View root = inflater.inflate(R.layout.activity_operator_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOperatorQueueBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each step stores id before searching and breaks out on null, so the first missing view in
    // this order ends the search and later views are never checked. Example: if btnEntroCarro and
    // llEnEspera exist but llEnProceso does not, the break happens at the third check with id
    // equal to R.id.llEnProceso.
    missingId: {
      id = R.id.btnEntroCarro;
      TextView btnEntroCarro = ViewBindings.findChildViewById(rootView, id);
      if (btnEntroCarro == null) {
        break missingId;
      }

      id = R.id.llEnEspera;
      LinearLayout llEnEspera = ViewBindings.findChildViewById(rootView, id);
      if (llEnEspera == null) {
        break missingId;
      }

      id = R.id.llEnProceso;
      LinearLayout llEnProceso = ViewBindings.findChildViewById(rootView, id);
      if (llEnProceso == null) {
        break missingId;
      }

      id = R.id.llPorVerificar;
      LinearLayout llPorVerificar = ViewBindings.findChildViewById(rootView, id);
      if (llPorVerificar == null) {
        break missingId;
      }

      id = R.id.llReservando;
      LinearLayout llReservando = ViewBindings.findChildViewById(rootView, id);
      if (llReservando == null) {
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

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tvEeCount;
      TextView tvEeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEeCount == null) {
        break missingId;
      }

      id = R.id.tvEeEmpty;
      TextView tvEeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEeEmpty == null) {
        break missingId;
      }

      id = R.id.tvEpCount;
      TextView tvEpCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEpCount == null) {
        break missingId;
      }

      id = R.id.tvEpEmpty;
      TextView tvEpEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEpEmpty == null) {
        break missingId;
      }

      id = R.id.tvPvCount;
      TextView tvPvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPvCount == null) {
        break missingId;
      }

      id = R.id.tvPvEmpty;
      TextView tvPvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvPvEmpty == null) {
        break missingId;
      }

      id = R.id.tvResumen;
      TextView tvResumen = ViewBindings.findChildViewById(rootView, id);
      if (tvResumen == null) {
        break missingId;
      }

      id = R.id.tvRvCount;
      TextView tvRvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRvCount == null) {
        break missingId;
      }

      id = R.id.tvRvEmpty;
      TextView tvRvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvRvEmpty == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ActivityOperatorQueueBinding((LinearLayout) rootView, btnEntroCarro, llEnEspera,
          llEnProceso, llPorVerificar, llReservando, nav, progress, swipe, tvEeCount, tvEeEmpty,
          tvEpCount, tvEpEmpty, tvPvCount, tvPvEmpty, tvResumen, tvRvCount, tvRvEmpty, tvVersion);
    }
    // Turns the failing numeric id into its resource name, of the form package:id/entry, so the
    // message names the view, for example ending in id/llEnProceso in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here, at binding time, instead of as a null field that would fail
    // later in use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
