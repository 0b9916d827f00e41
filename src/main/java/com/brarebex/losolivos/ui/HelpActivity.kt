/*
 * Builds the help screen entirely in code. onCreate fills a LinearLayout with section titles and
 * collapsible question-and-answer pairs taken from the fixed lists. The operator list is added
 * only when the intent's EXTRA_ROL equals ROL_OPERADOR. Each pair becomes two TextViews, and the
 * answer stays hidden until its question is tapped. Spacing goes through dp so it scales with
 * screen density, and colors are resolved through ContextCompat.
 */
package com.brarebex.losolivos.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.brarebex.losolivos.R

/**
 * Ayuda: secciones expandibles con instrucciones cortas, sin jerga y en
 * español simple.
 *
 * Recibe EXTRA_ROL ("lavador" | "operador") para mostrar solo la ayuda que
 * corresponde.
 */
class HelpActivity : AppCompatActivity() {

    /**
     * Only ROL_OPERADOR changes what is shown. ROL_LAVADOR, any other value, or no extra at all
     * gives the worker-only screen.
     */
    companion object {
        const val EXTRA_ROL = "rol"
        const val ROL_LAVADOR = "lavador"
        const val ROL_OPERADOR = "operador"
    }

    // ── Contenido: pares (qué hago / cómo se hace), en español simple ──
    private val lavador = listOf(
        "¿Cómo aviso que llegué?" to
            "Abre la app: ficha sola por el WiFi del local o el GPS. Si no ficha sola, toca el botón grande \"Confirmar llegada\".",
        "Me toca un carro" to
            "El teléfono suena y aparece el carro con su placa y su canal. Cuando empieces a lavarlo, toca \"Empecé\".",
        "Terminé el carro" to
            "Toca \"Terminé\". El operador lo revisa y tú quedas libre para el siguiente.",
        "Voy a descansar o almorzar" to
            "Toca \"Pausar\". Cuando vuelvas, toca \"Activarme\". En \"Mis pagos\" ves cuánto llevas ganado.",
        "El teléfono no fichó" to
            "Usa el botón manual: nunca te quedas sin fichar. Si un botón no responde o la app se traba, avísale al operador."
    )

    /**
     * These operator pairs are appended after the worker pairs, under their own section title.
     */
    private val operador = listOf(
        "El patio" to
            "Tres secciones: por verificar / en proceso / en espera. El botón \"Verificar y cerrar\" es el que cierra el lavado y cobra.",
        "Canales" to
            "Cada mañana marca los canales operativos y los equipos listos. Puedes cambiar el canal de un carro si hace falta.",
        "Reasignar un carro" to
            "En El patio, toca \"Reasignar\" debajo del carro y elige el nuevo lavador. Sirve para pasárselo a otro (override); si ese lavador ya tiene un carro, te pide confirmar.",
        "Solicitudes de acceso" to
            "Cuando un lavador entra con su Gmail, aprueba la solicitud eligiendo el tipo (suscripción o walk-in).",
        "Alerta ⏰ sin empezar" to
            "Un carro lleva más de 5 min asignado y el lavador no tocó \"Empecé\". Revisa qué pasa o reasígnalo.",
        "Cobros (POS)" to
            "Lavado suelto, afiliación o renovación. Acepta pago móvil, efectivo o punto; en bolívares se usa la tasa del día.",
        "Buscar un cliente" to
            "Por placa, nombre o número de afiliación."
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)

        findViewById<ImageButton>(R.id.hBack).setOnClickListener { finish() }

        val c = findViewById<LinearLayout>(R.id.hContainer)
        // A missing extra yields null, which does not equal ROL_OPERADOR, so the screen falls back
        // to the worker view.
        val esOperador = intent.getStringExtra(EXTRA_ROL) == ROL_OPERADOR

        // Ayuda para el lavador SIEMPRE.
        addSection(c, if (esOperador) "Para los lavadores" else "Tus botones")
        // The worker pairs are added for both roles; only the section title above them changes
        // with the role.
        lavador.forEach { (q, a) -> addItem(c, q, a) }

        // Sección extra del operador si corresponde.
        if (esOperador) {
            addSection(c, "Para el operador")
            operador.forEach { (q, a) -> addItem(c, q, a) }
        }

        // The footer note is added last, so it always sits below every section.
        val note = TextView(this).apply {
            text = "¿Algo no funciona? Avísale al encargado en el patio; si es un problema técnico, lo reportamos por WhatsApp."
            setTextColor(color(R.color.lo_text_faint))
            textSize = 13f
            setPadding(0, dp(16), 0, dp(8))
        }
        c.addView(note)
    }

    /**
     * Converts dp to pixels by multiplying by the display density and truncating. For example, 16
     * at density 2.75 gives 44.
     */
    private fun dp(n: Int) = (n * resources.displayMetrics.density).toInt()
    private fun color(res: Int) = ContextCompat.getColor(this, res)

    private fun addSection(parent: LinearLayout, title: String) {
        parent.addView(TextView(this).apply {
            text = title
            setTypeface(typeface, Typeface.BOLD)
            textSize = 16f
            setTextColor(color(R.color.lo_yellow))
            setPadding(0, dp(18), 0, dp(6))
        })
    }

    /**
     * The question and its answer are added as adjacent children. The expanded or collapsed state
     * lives only in the answer's visibility, so rebuilding the activity starts with every answer
     * collapsed.
     */
    private fun addItem(parent: LinearLayout, question: String, answer: String) {
        val q = TextView(this).apply {
            text = "▸  $question"
            setTypeface(typeface, Typeface.BOLD)
            textSize = 15f
            setTextColor(color(R.color.lo_text))
            setPadding(dp(12), dp(12), dp(12), dp(12))
            background = ContextCompat.getDrawable(this@HelpActivity, R.drawable.bg_ghost)
        }
        val a = TextView(this).apply {
            text = answer
            textSize = 14f
            setTextColor(color(R.color.lo_text_dim))
            setPadding(dp(12), 0, dp(12), dp(12))
            visibility = View.GONE
        }
        // Reads the current visibility, flips it, and swaps the arrow prefix. The first tap shows
        // the answer and changes "▸" to "▾"; a second tap reverses both.
        q.setOnClickListener {
            val show = a.visibility == View.GONE
            a.visibility = if (show) View.VISIBLE else View.GONE
            q.text = (if (show) "▾  " else "▸  ") + question
        }
        // Only the question gets the 2 dp top margin, which separates the pairs while each answer
        // sits directly under its question.
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { topMargin = dp(2) }
        q.layoutParams = lp
        parent.addView(q)
        parent.addView(a)
    }
}
