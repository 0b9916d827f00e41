package com.brarebex.losolivos.data

import org.json.JSONObject

/** Registro de catálogo (marca, modelo): id + nombre; los adaptadores muestran el nombre. */
data class IdName(val id: Int, val name: String) {
    /**
     * Adapters display toString, so this must stay the bare name and never include the id.
     */
    override fun toString(): String = name

    companion object {
        fun from(o: JSONObject) = IdName(o.optInt("id"), o.optString("name"))
    }
}
