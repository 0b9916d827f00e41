/*
 * Asks the server to verify and close the record with this id, then toasts and calls load();
 * errors toast their message, and progress is always hidden afterwards.
 */
package com.brarebex.losolivos.ui

import android.view.View
import com.brarebex.losolivos.data.OdooClient

internal suspend fun verifyCloseAction(activity: OperatorQueueActivity, id: Int) {
    try {
        OdooClient.carwashVerifyClose(id)
        activity.toast("Lavada verificada y cerrada ✅")
        activity.load()
    } catch (e: Exception) {
        activity.toast(e.message ?: "Error")
    } finally {
        activity.b.progress.visibility = View.GONE
    }
}
