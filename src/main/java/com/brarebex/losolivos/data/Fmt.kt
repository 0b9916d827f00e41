package com.brarebex.losolivos.data

/** Une las partes no nulas y no vacías (recortadas) con " · ". */
fun puntoMedio(vararg partes: String?): String =
    partes.mapNotNull { it?.trim() }.filter { it.isNotEmpty() }.joinToString(" · ")
