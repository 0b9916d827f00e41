/*
 * Fetches the workers an appointment can be reassigned to, lists them in a dialog and passes the
 * chosen one to activity.reassign. An empty list only shows a toast, and any exception while
 * loading is shown as a toast too. The finally block hides the progress bar once the dialog is
 * shown, before the user picks.
 */
package com.brarebex.losolivos.ui

import android.view.View
import com.brarebex.losolivos.data.OdooClient
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal suspend fun pickWorkerBody(activity: OperatorQueueActivity, apptId: Int) {
    try {
        val arr = OdooClient.carwashReassignableWorkers(apptId)
        if (arr.length() == 0) {
            activity.toast("No hay lavadores fichados del tipo que atiende este carro")
            return
        }
        // Each label is the name followed by tags for current, busy and on_break, in that order; a
        // busy worker on break reads "name  · ocupado  · en pausa".
        val names = Array(arr.length()) { i ->
            val o = arr.getJSONObject(i)
            val tags = buildString {
                if (o.optBoolean("current")) append("  ✓ actual")
                if (o.optBoolean("busy")) append("  · ocupado")
                if (o.optBoolean("on_break")) append("  · en pausa")
            }
            o.optString("name") + tags
        }
        MaterialAlertDialogBuilder(activity)
            .setTitle("¿Quién lava este carro?")
            .setItems(names) { _, which ->
                val o = arr.getJSONObject(which)
                val empId = o.optInt("id")
                // Tapping the current worker just closes the dialog without a call.
                if (o.optBoolean("current")) return@setItems
                if (o.optBoolean("busy")) {
                    // Ya tiene un carro: pide confirmación antes de reasignar.
                    MaterialAlertDialogBuilder(activity)
                        .setTitle("${o.optString("name")} ya tiene un carro")
                        .setMessage("¿Igual quieres pasarle este carro?")
                        .setPositiveButton("Sí, asignárselo") { _, _ -> activity.reassign(apptId, empId) }
                        .setNegativeButton("Cancelar", null).show()
                } else {
                    activity.reassign(apptId, empId)
                }
            }
            .setNegativeButton("Cancelar", null)
            .show()
    } catch (e: Exception) {
        activity.toast(e.message ?: "Error al cargar lavadores")
    } finally {
        activity.b.progress.visibility = View.GONE
    }
}
