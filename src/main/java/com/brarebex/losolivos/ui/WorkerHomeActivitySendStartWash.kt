/*
 * Starts washing job id with serviceId in a lifecycle-bound coroutine; startWash passes 0 when no
 * services are available.
 */
package com.brarebex.losolivos.ui

import androidx.lifecycle.lifecycleScope
import com.brarebex.losolivos.data.OdooClient
import kotlinx.coroutines.launch

fun WorkerHomeActivity.enviarStartWash(id: Int, serviceId: Int) = lifecycleScope.launch {
    try {
        OdooClient.carwashStartWash(id, serviceId)
        toast("¡A lavar! Marca “Terminé” al acabar.")
        refresh()
    } catch (e: Exception) {
        toast(e.message ?: "Error")
    } finally {
        // In finally, so a failed call still turns loading off.
        setLoading(false)
    }
}
