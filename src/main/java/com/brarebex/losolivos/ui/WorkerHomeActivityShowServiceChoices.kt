/*
 * Fetches the services for a vehicle type and lets the worker pick one in a dialog. The chosen
 * service id goes to enviarStartWash.
 */
package com.brarebex.losolivos.ui

import androidx.lifecycle.lifecycleScope
import com.brarebex.losolivos.data.OdooClient
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import org.json.JSONArray

fun WorkerHomeActivity.startWash(vehicleType: String, id: Int) =
    lifecycleScope.launch {
        // A failed fetch becomes an empty array instead of an error toast.
        val servicios = try {
            OdooClient.carwashArrivalServices(vehicleType)
        } catch (e: Exception) { JSONArray() }

        // Fetch failures also land here, so the wash still starts.
        if (servicios.length() == 0) {
            enviarStartWash(id, 0) // sin catálogo: iniciamos sin servicio elegido
            return@launch
        }
        // Each label joins name and price, e.g. name Lavado and price 5 give "Lavado  ·  $5.00"; a
        // missing price shows 0.00.
        val nombres = (0 until servicios.length()).map { i ->
            val s = servicios.getJSONObject(i)
            "${s.optString("name")}  ·  $${"%.2f".format(s.optDouble("price", 0.0))}"
        }.toTypedArray()

        // Item indexes match servicios because labels keep their order; Cancelar only closes the
        // dialog and starts nothing.
        MaterialAlertDialogBuilder(this@startWash)
            .setTitle("¿Qué le van a hacer?")
            .setItems(nombres) { _, idx ->
                enviarStartWash(id, servicios.getJSONObject(idx).optInt("id"))
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }
