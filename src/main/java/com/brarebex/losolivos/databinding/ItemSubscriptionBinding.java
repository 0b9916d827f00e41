/*
 * Connects the views of the item_subscription card layout to typed fields, so callers read the
 * client, plan, vehicle, wash, state and end-date labels without looking them up one by one. Both
 * inflate overloads end in bind, which looks up each label inside the given root and builds the
 * instance only after all six are found. The card stays reachable through getRoot.
 */
package com.brarebex.losolivos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarebex.losolivos.R;
import com.google.android.material.card.MaterialCardView;

// Clase de ViewBinding para item_subscription.xml.
// Permite referenciar las vistas sin buscarlas manualmente con findViewById.
public final class ItemSubscriptionBinding implements ViewBinding {

    /**
     * The inflated layout's own root card, which also holds the six labels below.
     */
    private final MaterialCardView rootView;

    // Referencias a cada TextView del layout.
    public final TextView tvClient;
    public final TextView tvEnd;
    public final TextView tvPlan;
    public final TextView tvState;
    public final TextView tvVehicle;
    public final TextView tvWash;

    // Constructor privado: solo se crea mediante inflate() o bind().
    private ItemSubscriptionBinding(MaterialCardView rootView, TextView tvClient, TextView tvEnd,
                                    TextView tvPlan, TextView tvState, TextView tvVehicle,
                                    TextView tvWash) {
        this.rootView = rootView;
        this.tvClient = tvClient;
        this.tvEnd = tvEnd;
        this.tvPlan = tvPlan;
        this.tvState = tvState;
        this.tvVehicle = tvVehicle;
        this.tvWash = tvWash;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the caller adds the returned root wherever it
     * is needed.
     */
    public static ItemSubscriptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSubscriptionBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent,
                                                  boolean attachToParent) {
        // False is passed here even when attaching is requested, so that the inflater returns the
        // card itself rather than the parent. Attaching then happens by hand below, which means
        // parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_subscription, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Labels are checked in the order below, and the first one missing throws, so one call reports
     * at most one missing id. The root must itself be a MaterialCardView, or the cast at the end
     * fails.
     */
    public static ItemSubscriptionBinding bind(View rootView) {
        // Buscamos cada vista por su id entre los hijos de la raiz.
        int id;
        id = R.id.tvClient;
        TextView tvClient = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvClient == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvEnd;
        TextView tvEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvEnd == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvPlan;
        TextView tvPlan = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvPlan == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvState;
        TextView tvState = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvState == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvVehicle;
        TextView tvVehicle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvVehicle == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvWash;
        TextView tvWash = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvWash == null) {
            throw missingId(rootView, id);
        }

        return new ItemSubscriptionBinding((MaterialCardView) rootView, tvClient, tvEnd, tvPlan,
                tvState, tvVehicle, tvWash);
    }

    // Construye la excepcion con el nombre del recurso del id que falta.
    private static NullPointerException missingId(View rootView, int id) {
        // getResourceName gives the full name of the id in package:type/entry form, which makes
        // the message point to the exact view that is missing.
        String missingName = rootView.getResources().getResourceName(id);
        return new NullPointerException(
                "Missing required view with ID: ".concat(missingName));
    }
}
