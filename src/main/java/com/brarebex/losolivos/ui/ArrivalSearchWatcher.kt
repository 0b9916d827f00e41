package com.brarebex.losolivos.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.databinding.DialogCarwashArrivalBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray

class ArrivalSearchWatcher(
    private val db: DialogCarwashArrivalBinding,
    private val activity: OperatorQueueActivity,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Cancel the pending search first so a slower earlier request cannot paint results for
        // text that has since changed.
        activity.buscando?.cancel()
        val q = s?.toString()?.trim().orEmpty()

        // Fewer than two characters after trimming clears and hides the suggestion list without
        // querying.
        if (q.length < 2) {
            db.llSugerencias.removeAllViews()
            db.llSugerencias.visibility = View.GONE
            return
        }

        // Stored on the activity so the next keystroke can cancel this job; tied to the
        // activity's lifecycle scope.
        activity.buscando = activity.lifecycleScope.launch {
            // Short pause so that each keystroke does not start its own search
            delay(300)
            val encontradas: JSONArray = try {
                OdooClient.carwashSearchPlate(q)
            } catch (_: Exception) {
                // A failed search leaves the current suggestions untouched.
                return@launch
            }

            activity.pintarSugerencias(db, encontradas)
        }
    }
}
