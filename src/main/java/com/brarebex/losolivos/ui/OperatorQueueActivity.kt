package com.brarebex.losolivos.ui

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.brarebex.losolivos.databinding.ActivityOperatorQueueBinding
import com.brarebex.losolivos.databinding.DialogCarwashArrivalBinding
import org.json.JSONArray

class OperatorQueueActivity : AppCompatActivity() {
    lateinit var b: ActivityOperatorQueueBinding
    fun toast(m: String) = Toast.makeText(this, m, Toast.LENGTH_LONG).show()
    fun load() {}
    fun completarFicha(vehicleId: Int, plate: String) {}
    fun reassign(apptId: Int, employeeId: Int) {}
    fun pintarSugerencias(db: DialogCarwashArrivalBinding, arr: JSONArray) {}
}
