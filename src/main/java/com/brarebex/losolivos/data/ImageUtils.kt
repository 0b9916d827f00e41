package com.brarebex.losolivos.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File

/** Fotos de vehículos <-> base64, como las guarda el campo `image` de Odoo. */
object ImageUtils {

    private const val MAX_SIDE = 1280

    /** JPEG reducido a MAX_SIDE px por lado, en base64; null si el archivo no es una imagen legible. */
    fun fileToBase64(file: File): String? = try {
        // The first pass only reads the dimensions and allocates no pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        var sample = 1
        // Power-of-two sampling. For a 4000 px side, 4000/2 = 2000 and 4000/4 = 1000 ≤ 1280, so
        // sample = 4. If the bounds could not be read they are -1, and sample stays 1.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val bmp = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
        bmp?.let {
            val out = ByteArrayOutputStream()
            it.compress(Bitmap.CompressFormat.JPEG, 85, out)
            // NO_WRAP keeps the base64 on one line with no newlines.
            Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
        }
    } catch (_: Exception) {
        null
    }

    /** Bitmap de un base64, o null si no se puede decodificar. */
    fun base64ToBitmap(b64: String): Bitmap? = try {
        val bytes = Base64.decode(b64, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (_: Exception) {
        null
    }
}
