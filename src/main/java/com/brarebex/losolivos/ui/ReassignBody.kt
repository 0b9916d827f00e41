/*
 * Sends the reassignment to Odoo, then toasts and reloads the queue only on success; a failure
 * shows only a toast, and the progress bar is hidden either way.
 */
package com.brarebex.losolivos.ui

import android.view.View
import com.brarebex.losolivos.data.OdooClient

internal suspend fun reassignBody(activity: OperatorQueueActivity, apptId: Int, employeeId: Int) {
    try {
        OdooClient.carwashReassign(apptId, employeeId)
        activity.toast("Carro reasignado ✅")
        activity.load()
    } catch (e: Exception) { activity.toast(e.message ?: "Error") } finally {
        activity.b.progress.visibility = View.GONE
    }
}
