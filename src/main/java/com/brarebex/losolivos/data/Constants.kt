package com.brarebex.losolivos.data

/** Método de pago fijo usado por defecto. */
const val PAYMENT_METHOD = "divisas"
/** Etiqueta de PAYMENT_METHOD en PAYMENT_METHODS. */
const val PAYMENT_METHOD_LABEL = "Efectivo (USD)"

/** Client ID web de OAuth 2.0 para el inicio de sesión con Google. */
const val GOOGLE_WEB_CLIENT_ID = "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com"

/**
 * El primer valor de cada Option es la clave enviada; el segundo, el texto mostrado.
 */
val VEHICLE_TYPES = listOf(
    Option("auto", "Auto"),
    Option("camioneta", "Camioneta Mediana"),
    Option("camioneta_grande", "Camioneta Grande"),
    Option("camioneta_xl", "Camioneta XL"),
    Option("moto", "Moto"),
)

val USAGE_TYPES = listOf(
    Option("particular", "Particular"),
    Option("taxi", "Taxi"),
)

/** El primero es el método por defecto, PAYMENT_METHOD. */
val PAYMENT_METHODS = listOf(
    Option(PAYMENT_METHOD, PAYMENT_METHOD_LABEL),
    Option("bolivares", "Bolivares (Bs)"),
)
