/*
 * Sets an appointment's channel on the server, then toasts a confirmation and calls load(); any
 * failure toasts its message, and the progress bar ends hidden either way.
 */
package com.brarebex.losolivos.ui

import android.view.View
import com.brarebex.losolivos.data.OdooClient

internal suspend fun setChannelAction(activity: OperatorQueueActivity, apptId: Int, channelId: Int) {
    try {
        OdooClient.carwashSetChannel(apptId, channelId)
        activity.toast("Canal actualizado")
        activity.load()
    } catch (e: Exception) {
        activity.toast(e.message ?: "Error")
    } finally {
        activity.b.progress.visibility = View.GONE
    }
}
