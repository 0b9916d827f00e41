package com.brarebex.losolivos.data

import org.json.JSONArray
import org.json.JSONObject

// Odoo sends a many2one as [id, "name"] and an empty field as false.

/** Nombre de un many2one, o "" si está vacío. */
fun JSONObject.m2oName(key: String): String = (opt(key) as? JSONArray)?.optString(1).orEmpty()

/** Id de un many2one, o 0 si está vacío. */
fun JSONObject.m2oId(key: String): Int = (opt(key) as? JSONArray)?.optInt(0) ?: 0

/** Texto del campo, o "" cuando Odoo manda false o nada. */
fun JSONObject.strOrEmpty(key: String): String = opt(key) as? String ?: ""
