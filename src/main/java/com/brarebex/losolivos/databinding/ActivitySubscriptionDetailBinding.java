/*
 * Gives typed access to the views of the activity_subscription_detail layout, including five
 * MaterialButtons, a ShapeableImageView, a toolbar and a set of TextViews. Both inflate overloads
 * end in bind, which also accepts a root inflated elsewhere. bind finds the sixteen required
 * children by id, in a fixed order, and passes them to the private constructor. If any child is
 * missing, bind throws an exception naming it instead of returning an instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarebex.losolivos.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivitySubscriptionDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same reference that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are final and filled only from views that bind confirmed exist, so they are
   * never null.
   */
  @NonNull
  public final MaterialButton btnAppointment;

  @NonNull
  public final MaterialButton btnPayment;

  @NonNull
  public final MaterialButton btnUndoWash;

  @NonNull
  public final MaterialButton btnWalkin;

  @NonNull
  public final MaterialButton btnWash;

  @NonNull
  public final ShapeableImageView imgVehicle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAffiliation;

  @NonNull
  public final TextView tvClient;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvUsage;

  @NonNull
  public final TextView tvVehicle;

  @NonNull
  public final TextView tvWashBig;

  /**
   * Private: bind is the only caller, and the arguments follow the field order.
   */
  private ActivitySubscriptionDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAppointment, @NonNull MaterialButton btnPayment,
      @NonNull MaterialButton btnUndoWash, @NonNull MaterialButton btnWalkin,
      @NonNull MaterialButton btnWash, @NonNull ShapeableImageView imgVehicle,
      @NonNull ProgressBar progress, @NonNull MaterialToolbar toolbar, @NonNull TextView tvAffiliation,
      @NonNull TextView tvClient, @NonNull TextView tvEnd, @NonNull TextView tvPlan,
      @NonNull TextView tvState, @NonNull TextView tvUsage, @NonNull TextView tvVehicle,
      @NonNull TextView tvWashBig) {
    this.rootView = rootView;
    this.btnAppointment = btnAppointment;
    this.btnPayment = btnPayment;
    this.btnUndoWash = btnUndoWash;
    this.btnWalkin = btnWalkin;
    this.btnWash = btnWash;
    this.imgVehicle = imgVehicle;
    this.progress = progress;
    this.toolbar = toolbar;
    this.tvAffiliation = tvAffiliation;
    this.tvClient = tvClient;
    this.tvEnd = tvEnd;
    this.tvPlan = tvPlan;
    this.tvState = tvState;
    this.tvUsage = tvUsage;
    this.tvVehicle = tvVehicle;
    this.tvWashBig = tvWashBig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attachment; the root's layout_
    // attributes are then not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself. Attaching is then a
    // separate addView step, and bind still receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_subscription_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that, after a break, it names the one that failed.
    int id;
    // Each check sets id, searches beneath rootView and breaks on null. Example: with
    // btnAppointment and btnPayment present but btnUndoWash absent, the break comes at the third
    // check with id equal to R.id.btnUndoWash.
    missingId: {
      id = R.id.btnAppointment;
      MaterialButton btnAppointment = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointment == null) {
        break missingId;
      }

      id = R.id.btnPayment;
      MaterialButton btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      id = R.id.btnUndoWash;
      MaterialButton btnUndoWash = ViewBindings.findChildViewById(rootView, id);
      if (btnUndoWash == null) {
        break missingId;
      }

      id = R.id.btnWalkin;
      MaterialButton btnWalkin = ViewBindings.findChildViewById(rootView, id);
      if (btnWalkin == null) {
        break missingId;
      }

      id = R.id.btnWash;
      MaterialButton btnWash = ViewBindings.findChildViewById(rootView, id);
      if (btnWash == null) {
        break missingId;
      }

      id = R.id.imgVehicle;
      // The found view is assigned to ShapeableImageView, so a view of another type under this id
      // throws ClassCastException instead of being returned.
      ShapeableImageView imgVehicle = ViewBindings.findChildViewById(rootView, id);
      if (imgVehicle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAffiliation;
      TextView tvAffiliation = ViewBindings.findChildViewById(rootView, id);
      if (tvAffiliation == null) {
        break missingId;
      }

      id = R.id.tvClient;
      TextView tvClient = ViewBindings.findChildViewById(rootView, id);
      if (tvClient == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvPlan;
      TextView tvPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvUsage;
      TextView tvUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      id = R.id.tvVehicle;
      TextView tvVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicle == null) {
        break missingId;
      }

      id = R.id.tvWashBig;
      TextView tvWashBig = ViewBindings.findChildViewById(rootView, id);
      if (tvWashBig == null) {
        break missingId;
      }

      // Only reached when all sixteen lookups succeeded. The cast requires the root to be a
      // LinearLayout.
      return new ActivitySubscriptionDetailBinding((LinearLayout) rootView, btnAppointment, btnPayment,
          btnUndoWash, btnWalkin, btnWash, imgVehicle, progress, toolbar, tvAffiliation, tvClient,
          tvEnd, tvPlan, tvState, tvUsage, tvVehicle, tvWashBig);
    }
    // Gives the message a readable name of the form package:id/entry, for instance ending in
    // id/btnUndoWash for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails binding at once rather than leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
