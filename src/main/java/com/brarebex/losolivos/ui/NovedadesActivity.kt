package com.brarebex.losolivos.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.brarebex.losolivos.R
import com.brarebex.losolivos.data.NovedadesRepo
import com.brarebex.losolivos.databinding.ActivityNovedadesBinding
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.launch

/**
 * Novedades — muestra al usuario la historia de cambios de la app (qué se fue arreglando /
 * agregando en cada versión). Datos via [NovedadesRepo].
 *
 * Marca la última versión vista en SharedPreferences.
 */
class NovedadesActivity : AppCompatActivity() {

    /**
     * PREFS and KEY_ULTIMA_VISTA must stay unchanged, or the stored last-seen version is lost for
     * existing installs.
     */
    companion object {
        private const val PREFS = "losolivos_novedades"
        private const val KEY_ULTIMA_VISTA = "ultima_vista"

        /** Última versión cuyas novedades vio el usuario. */
        fun ultimaVista(ctx: Context): String =
            ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ULTIMA_VISTA, "") ?: ""
        /**
         * apply() writes asynchronously, so a read right after returns the new value from memory
         * but the disk write may still be pending.
         */
        fun marcarVista(ctx: Context, version: String) {
            ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ULTIMA_VISTA, version).apply()
        }
    }

    private lateinit var binding: ActivityNovedadesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNovedadesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.btnClose.setOnClickListener { finish() }

        cargar()
    }

    private fun cargar() {
        lifecycleScope.launch {
            // Si fetch() devuelve null muestra un mensaje de error en vez de la lista.
            val versiones = NovedadesRepo.fetch()
            if (versiones == null) {
                // On failure the loading text is replaced but stays visible, and the method
                // returns before marking anything as seen, so a failed load never updates the
                // last-seen version.
                binding.tvLoading.text = "No se pudieron cargar las novedades. Revisa tu conexión."
                return@launch
            }
            // Hidden before the empty check so that the empty case can turn the same view back on
            // and reuse it for its own message instead of a separate empty-state view.
            binding.tvLoading.visibility = View.GONE
            if (versiones.isEmpty()) {
                binding.tvLoading.visibility = View.VISIBLE
                binding.tvLoading.text = "Aún no hay novedades para mostrar."
                return@launch
            }
            // Cards are appended without clearing llCards, so this relies on cargar() running once
            // per onCreate; a second call would duplicate every card.
            versiones.forEach { binding.llCards.addView(tarjetaVersion(it)) }
            // Al ver la lista, marca la más reciente como vista.
            versiones.firstOrNull()?.v?.let { marcarVista(this@NovedadesActivity, it) }
        }
    }

    /** Una tarjeta por versión: cabecera con versión y fecha, título y la lista de cambios. */
    private fun tarjetaVersion(ver: NovedadesRepo.VersionNews): MaterialCardView {
        val card = MaterialCardView(this).apply {
            radius = dp(16).toFloat(); cardElevation = 0f
            setCardBackgroundColor(color(R.color.lo_surface))
            strokeColor = color(R.color.lo_line); strokeWidth = dp(1)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = dp(12) }
        }
        val col = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(16), dp(14), dp(16), dp(14))
        }

        // Cabecera: versión + fecha.
        col.addView(TextView(this).apply {
            // An empty date drops the " · " separator so the header never ends in a dangling dot.
            text = if (ver.fecha.isNotEmpty()) "Versión ${ver.v} · ${ver.fecha}" else "Versión ${ver.v}"
            textSize = 11f; setTypeface(typeface, Typeface.BOLD)
            setTextColor(color(R.color.lo_yellow)); letterSpacing = 0.03f
        })
        // Título principal de la versión (si no está vacío).
        if (ver.titulo.isNotEmpty()) {
            col.addView(TextView(this).apply {
                text = ver.titulo; textSize = 16f; setTypeface(typeface, Typeface.BOLD)
                setTextColor(color(R.color.lo_text))
                setPadding(0, dp(3), 0, dp(6))
            })
        }
        // Cada cambio como una viñeta.
        ver.cambios.forEach { c ->
            col.addView(TextView(this).apply {
                text = "•  $c"; textSize = 14f
                setTextColor(color(R.color.lo_text_dim))
                setPadding(0, dp(3), 0, dp(3))
            })
        }

        card.addView(col)
        return card
    }

    private fun color(res: Int) = ContextCompat.getColor(this, res)
    /**
     * Converts dp to pixels and truncates: with density 2.75, dp(14) gives 38 px, not 38.5.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()
}
