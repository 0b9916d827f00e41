/*
 * Reports job id as finished to OdooClient in a lifecycle-bound coroutine and toasts the outcome;
 * refresh() runs only after a successful call.
 */
package com.brarebex.losolivos.ui

import androidx.lifecycle.lifecycleScope
import com.brarebex.losolivos.data.OdooClient
import kotlinx.coroutines.launch

fun WorkerHomeActivity.finishWork(id: Int) = lifecycleScope.launch {
    try {
        OdooClient.carwashFinishWork(id)
        toast("Terminado. El operador lo verificará.")
        refresh()
    } catch (e: Exception) {
        toast(e.message ?: "Error")
    } finally {
        // Runs after success and after any caught Exception alike.
        setLoading(false)
    }
}
