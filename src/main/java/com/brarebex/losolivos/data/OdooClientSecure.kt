/*
 * Wraps OdooClient.buildSecure as a function object, so each invocation calls it again.
 */
package com.brarebex.losolivos.data

import android.content.SharedPreferences

internal object OdooClientSecure : () -> SharedPreferences {
        override fun invoke(): SharedPreferences = OdooClient.buildSecure()
    }
