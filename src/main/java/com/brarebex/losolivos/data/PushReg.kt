package com.brarebex.losolivos.data

import android.content.Context

import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PushReg {
    /** Obtiene el token FCM vigente y, si no está vacío, lo registra en el servidor. */
    fun register(ctx: Context) {
        // The client is initialised before the token request so the later device registration does
        // not run against an uninitialised client.
        OdooClient.init(ctx)
        try {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                if (!token.isNullOrEmpty()) {
                    // The success listener runs on the main thread, so the network call is moved
                    // to the IO dispatcher; any failure there is dropped silently.
                    CoroutineScope(Dispatchers.IO).launch {
                        try { OdooClient.carwashRegisterDevice(token) } catch (_: Exception) {}
                    }
                }
            }
        } catch (_: Exception) {}
    }
}
