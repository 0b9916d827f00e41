package com.brarebex.losolivos.data

/** Opción de una lista: `value` es la clave enviada al servidor, `label` el texto mostrado. */
data class Option(val value: String, val label: String) {
    /**
     * Adapters display toString, so it returns the label; the value never shows.
     */
    override fun toString(): String = label
}
