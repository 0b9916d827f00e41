package com.brarebex.losolivos.data

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.brarebex.losolivos.BuildConfig

import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

/**
 * Cliente JSON-RPC de Odoo.
 * El `session_id` se captura de la cabecera `Set-Cookie` y se guarda cifrado;
 * se reenvía como cookie en cada petición.
 */
object OdooClient {

    private lateinit var appContext: Context
    private lateinit var flags: SharedPreferences

    // Overridable with -Dlosolivos.odoo.url (tests and local runs); a device never sets it.
    val BASE_URL: String get() = System.getProperty("losolivos.odoo.url") ?: "https://carwash-qa.example"
    // DB Odoo de QA.
    val DB = BuildConfig.ODOO_DB

    /**
     * Info no sensible (uid, nombre, flag de sesión) en un SharedPreferences
     * normal. La cookie reutilizable de sesión va aparte, CIFRADA en reposo.
     */
    private val secure: SharedPreferences by lazy { buildSecure() }

    /**
     * Must be called before any other member; flags and appContext are lateinit and every getter
     * reads them.
     */
    fun init(context: Context) {
        // The application context is kept so this object never holds on to an Activity.
        appContext = context.applicationContext
        flags = appContext.getSharedPreferences("odoo_flags", Context.MODE_PRIVATE)
    }

    /**
     * Built lazily on first access to sessionId, so init() must have run first or appContext is
     * still uninitialised.
     */
    fun buildSecure(): SharedPreferences {
        val name = "odoo_secure"
        return try {
            createSecure(name)
        } catch (e: Exception) {
            // Documento/llave corruptos: purgamos y reintentamos una vez.
            appContext.deleteSharedPreferences(name)
            // The second attempt runs on a fresh file; if it also fails, the session id is kept in
            // a separate plain prefs file named "odoo_secure_fallback".
            try {
                createSecure(name)
            } catch (e2: Exception) {
                // Último recurso: prefs planos.
                appContext.getSharedPreferences(name + "_fallback", Context.MODE_PRIVATE)
            }
        }
    }

    private fun createSecure(name: String): SharedPreferences {
        val masterKey = MasterKey.Builder(appContext)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        return EncryptedSharedPreferences.create(
            appContext,
            name,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    // ---------------- Estado de sesion ----------------

    var sessionId: String?
        get() = secure.getString("session_id", null)
        /**
         * Only this setter and post() write session_id; a null removes the key, and has_session is
         * written to the plain prefs so isLoggedIn() never has to open the encrypted store.
         */
        set(v) {
            secure.edit().apply { if (v == null) remove("session_id") else putString("session_id", v) }.apply()
            // An empty string is stored as a value but still marks has_session false, so
            // isLoggedIn() treats it as logged out.
            flags.edit().putBoolean("has_session", !v.isNullOrEmpty()).apply()
        }

    var uid: Int
        get() = flags.getInt("uid", 0)
        set(v) { flags.edit().putInt("uid", v).apply() }

    var userName: String?
        get() = flags.getString("user_name", null)
        set(v) { flags.edit().putString("user_name", v).apply() }

    /** True si el usuario es el dueno de la cuenta. */
    var isOwner: Boolean
        get() = flags.getBoolean("is_owner", false)
        private set(v) { flags.edit().putBoolean("is_owner", v).apply() }

    /**
     * Both conditions are required: a session cookie without a positive uid, or a uid without a
     * cookie, counts as logged out.
     */
    fun isLoggedIn(): Boolean = flags.getBoolean("has_session", false) && uid > 0

    fun logout() {
        // Both stores are cleared, so the next request is sent with no Cookie header.
        flags.edit().clear().apply()
        secure.edit().clear().apply()
    }

    // ---------------- HTTP ----------------

    fun open(path: String): HttpURLConnection {
        val conn = (URL(BASE_URL + path).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            connectTimeout = 20000
            readTimeout = 30000
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept", "application/json")
            // Odoo identifies the session only through this cookie; with no stored session the
            // request is sent anonymously.
            sessionId?.let { setRequestProperty("Cookie", "session_id=$it") }
        }
        return conn
    }

    /** POST JSON-RPC genérico. Devuelve la respuesta completa o lanza OdooException. */
    fun post(path: String, params: JSONObject): JSONObject {
        val conn = open(path)
        // Odoo expects the JSON-RPC envelope with method "call"; the caller supplies only the
        // params object.
        val body = JSONObject().put("jsonrpc", "2.0").put("method", "call").put("params", params)
        OutputStreamWriter(conn.outputStream, Charsets.UTF_8).use { it.write(body.toString()) }

        // Reading responseCode sends the request and waits for the headers, so it has to come
        // after the body is written.
        val code = conn.responseCode
        // Capturar el session_id de la cookie que emite Odoo.
        conn.headerFields["Set-Cookie"]?.forEach { c ->
            if (c.startsWith("session_id=")) {
                val v = c.substringAfter("session_id=").substringBefore(";")
                // An empty value or "-" is how a cleared cookie arrives, so it never overwrites a
                // stored session; any other value replaces it at once, before the body is read.
                if (v.isNotEmpty() && v != "-") sessionId = v
            }
        }
        // Error bodies are read from errorStream so Odoo's JSON error can still be parsed; when
        // errorStream is null the inputStream is tried, which throws for non-2xx codes.
        val text = (if (code in 200..299) conn.inputStream else conn.errorStream ?: conn.inputStream)
            .bufferedReader(Charsets.UTF_8).use { it.readText() }
        conn.disconnect()

        // An empty body cannot be parsed as JSON, so it is turned into an OdooException that
        // carries the HTTP code instead of a JSONException.
        if (text.isBlank()) throw OdooException("Respuesta vacia del servidor (HTTP $code)")
        val json = JSONObject(text)
        // JSON-RPC reports failures inside a 200 response through the "error" key, so the HTTP
        // code alone is not enough to detect them.
        if (json.has("error")) {
            throw OdooException(extractError(json.getJSONObject("error")))
        }
        return json  // { "jsonrpc":"2.0", "result": ... }
    }

    /** Extrae el mensaje del error de Odoo (data.message o, si no hay, message). */
    private fun extractError(error: JSONObject): String {
        // data.message is preferred because it usually holds the readable server message; a blank
        // or missing one falls back to error.message, then to a fixed text.
        val data = error.optJSONObject("data")
        val dm = data?.optString("message").orEmpty()
        if (dm.isNotBlank()) return dm.trim()
        return error.optString("message", "Error del servidor")
    }

    // ---------------- Autenticacion ----------------

    /**
     * /web/session/authenticate. Devuelve true si las credenciales son validas.
     */
    suspend fun authenticate(login: String, password: String): Boolean =
        withContext(Dispatchers.IO) {
            val params = JSONObject().put("db", DB).put("login", login).put("password", password)
            val result = post("/web/session/authenticate", params).optJSONObject("result")
            val u = result?.optInt("uid", 0) ?: 0
            // A uid of 0 or a missing result means the credentials were rejected; in that case
            // nothing in the local session state is changed.
            if (u <= 0 || result == null) return@withContext false
            uid = u
            userName = result.optString("name", login)
            // session_id puede venir en result o ya estar en la cookie (la captura post()).
            result.optString("session_id").takeIf { it.isNotEmpty() }?.let { sessionId = it }
            isOwner = result.optBoolean("is_owner", false)
            true
        }

    // ---------------- call_kw genérico ----------------

    /** Llama a un método ORM vía /web/dataset/call_kw. Devuelve `result`. */
    private suspend fun callKw(model: String, method: String, args: JSONArray = JSONArray(),
                               kwargs: JSONObject = JSONObject()): Any = withContext(Dispatchers.IO) {
        val params = JSONObject().put("model", model).put("method", method)
            .put("args", args).put("kwargs", kwargs)
        // Returns the raw "result", which may be a JSONObject, JSONArray, number, boolean or
        // JSONObject.NULL; each caller checks the type it expects.
        post("/web/dataset/call_kw", params).opt("result")
    }

    /** search_read → JSONArray de registros con los `fields` pedidos. */
    private suspend fun searchRead(model: String, domain: JSONArray, fields: List<String>,
                                   limit: Int = 80, order: String? = null): JSONArray {
        val kwargs = JSONObject().put("domain", domain).put("fields", JSONArray(fields))
            .put("limit", limit).apply { if (order != null) put("order", order) }
        // A result that is not an array, including NULL, becomes an empty list rather than an
        // error.
        return callKw(model, "search_read", JSONArray(), kwargs).let { it as? JSONArray ?: JSONArray() }
    }

    /** create con un único dict → id creado. */
    private suspend fun create(model: String, vals: JSONObject): Int {
        // create takes a list of dicts; a single dict is wrapped so the server returns a single
        // id.
        val r = callKw(model, "create", JSONArray().put(vals))
        return when (r) {
            is Int -> r
            is Number -> r.toInt()
            else -> r.toString().toInt()
        }
    }

    // ---------------- Clientes ----------------

    private val subscriptionFields = listOf(
        "name", "affiliation_number", "usage_type", "partner_id", "vehicle_id", "plan_id",
        "state", "current_period_end", "washes_this_week", "washes_left_week", "washes_per_week",
        "unlimited", "price_month"
    )

    /** Suscripciones por nombre de cliente, placa o numero de afiliacion. Vacío = todas (limite 80). */
    suspend fun searchSubscriptions(query: String): List<Subscription> {
        val q = query.trim()
        val domain = JSONArray()
        // An empty query adds no terms, and an empty domain matches every record up to the default
        // limit of 80.
        if (q.isNotEmpty()) {
            // Tres ilike sobre OR: ('|','|', a, b, c) en notación polaca.
            domain.put("|").put("|")
                .put(JSONArray(listOf("partner_id.name", "ilike", q)))
                .put(JSONArray(listOf("vehicle_id.license_plate", "ilike", q)))
                .put(JSONArray(listOf("affiliation_number", "ilike", q)))
        }
        // Ordered by "id desc" so the newest subscriptions come first within the 80-record limit.
        val arr = searchRead("carwash.subscription", domain, subscriptionFields, order = "id desc")
        return (0 until arr.length()).map { Subscription.from(arr.getJSONObject(it)) }
    }

    suspend fun getSubscription(id: Int): Subscription {
        val domain = JSONArray().put(JSONArray(listOf("id", "=", id)))
        val arr = searchRead("carwash.subscription", domain, subscriptionFields, limit = 1)
        // Unlike the list methods, a missing record is an error here rather than an empty result.
        if (arr.length() == 0) throw OdooException("Suscripcion no encontrada")
        return Subscription.from(arr.getJSONObject(0))
    }

    /** Catálogo de marcas / modelos. */
    suspend fun getBrands(): List<IdName> {
        val domain = JSONArray().put(JSONArray(listOf("active", "=", true)))
        val arr = searchRead("carwash.vehicle.brand", domain, listOf("name"), limit = 500, order = "name")
        return (0 until arr.length()).map { IdName.from(arr.getJSONObject(it)) }
    }

    suspend fun getModels(brandId: Int): List<IdName> {
        val domain = JSONArray().put(JSONArray(listOf("brand_id", "=", brandId)))
            .put(JSONArray(listOf("active", "=", true)))
        val arr = searchRead("carwash.vehicle.model", domain, listOf("name"), limit = 500, order = "name")
        return (0 until arr.length()).map { IdName.from(arr.getJSONObject(it)) }
    }

    /** Imagen del vehículo (base64) o null. */
    suspend fun getVehicleImage(vehicleId: Int): String? {
        // Ids of 0 or below cannot exist in Odoo, so no request is made for them.
        if (vehicleId <= 0) return null
        val domain = JSONArray().put(JSONArray(listOf("id", "=", vehicleId)))
        val arr = searchRead("carwash.vehicle", domain, listOf("image"), limit = 1)
        if (arr.length() == 0) return null
        val v = arr.getJSONObject(0).opt("image")
        // Odoo returns false instead of a string when the image field is empty, so anything other
        // than a non-empty string maps to null.
        return if (v is String && v.isNotEmpty()) v else null
    }

    suspend fun getPlans(vehicleType: String): List<Plan> {
        val domain = JSONArray().put(JSONArray(listOf("vehicle_type", "=", vehicleType)))
            .put(JSONArray(listOf("active", "=", true)))
        val arr = searchRead("carwash.plan", domain, listOf("name", "price_month"), order = "price_month")
        return (0 until arr.length()).map { Plan.from(arr.getJSONObject(it)) }
    }

    suspend fun getRates(): Rates {
        // The inner empty array is the empty record set that the method is called on.
        val r = callKw("carwash.exchange.rate", "get_rates", JSONArray().put(JSONArray()))
        // A result that is not an object yields all-zero rates in "auto" mode instead of failing.
        return if (r is JSONObject) Rates.from(r) else Rates(0.0, 0.0, 0.0, 0.0, "auto")
    }

    /**
     * Ventanas de cita de la suscripción. days=null → no se envía y el servidor
     * usa su valor por defecto.
     */
    suspend fun getAppointmentWindows(subId: Int, days: Int? = null): List<AppointmentWindow> {
        // When days is null the key is left out entirely, so the server applies its own default.
        val kwargs = JSONObject().apply { if (days != null) put("days", days) }
        // The first argument is the list of record ids; wrapping subId in its own array makes the
        // call run on that single subscription.
        val r = callKw("carwash.subscription", "get_appointment_windows",
            JSONArray().put(JSONArray().put(subId)), kwargs)
        val arr = r as? JSONArray ?: JSONArray()
        return (0 until arr.length()).map { AppointmentWindow.from(arr.getJSONObject(it)) }
    }

    /** Agenda una cita a la hora indicada (UTC). Devuelve el nombre de la cita. */
    suspend fun scheduleAppointment(subId: Int, startUtc: String): String {
        val r = callKw("carwash.subscription", "schedule_appointment",
            JSONArray().put(JSONArray().put(subId)).put(startUtc))
        return if (r is JSONObject) r.optString("appointment_name", "") else ""
    }

    // ---------------- Llegadas y lavados ----------------

    /** Walk-in: registra la llegada sin cita. Devuelve el nombre de la cita. */
    suspend fun registerWalkin(subId: Int): String {
        val r = callKw("carwash.subscription", "register_walkin", JSONArray().put(JSONArray().put(subId)))
        return if (r is JSONObject) r.optString("appointment_name", "") else ""
    }

    /** Deshace el último lavado. Devuelve (nombre, lavados semanales restantes). */
    suspend fun undoLastWash(subId: Int): Pair<String, Int> {
        // Here the record set is empty and subId is passed as a plain argument, unlike the
        // subscription methods that wrap it as the record id.
        val r = callKw("carwash.wash", "app_cancel_last", JSONArray().put(JSONArray()).put(subId))
        return if (r is JSONObject)
            Pair(r.optString("wash_name", ""), r.optInt("washes_left_week", 0))
        else Pair("", 0)
    }

    suspend fun registerWash(subId: Int, fullBarro: Boolean, extraCharge: Double): Int {
        val vals = JSONObject().put("subscription_id", subId)
            .put("full_barro", fullBarro).put("extra_charge", extraCharge)
        return create("carwash.wash", vals)
    }

    suspend fun registerPayment(subId: Int, amount: Double, method: String): Int {
        val r = callKw("carwash.subscription", "register_pos_payment",
            JSONArray().put(JSONArray().put(subId)).put(amount).put(method))
        // 0 means no payment id came back in the response.
        return if (r is JSONObject) r.optInt("payment_id", 0) else 0
    }

    /**
     * Alta de afiliación vía el helper del backend.
     * Devuelve el id de la suscripción, o 0 si la respuesta no lo trae.
     */
    suspend fun createAffiliation(
        clientName: String, phone: String, cedula: String, plate: String,
        vehicleType: String, brandId: Int?, modelId: Int?, planId: Int,
        payAmount: Double, payMethod: String, usageType: String,
        imageBase64: String? = null, color: String = ""
    ): Int {
        val vals = JSONObject()
            .put("name", clientName).put("license_plate", plate)
            .put("vehicle_type", vehicleType).put("usage_type", usageType)
            .put("plan_id", planId).put("pay_amount", payAmount).put("pay_method", payMethod)
        // Blank optional fields and ids of 0 or less are left out so the server receives no empty
        // values for them.
        if (phone.isNotBlank()) vals.put("phone", phone)
        if (cedula.isNotBlank()) vals.put("cedula", cedula)
        if (brandId != null && brandId > 0) vals.put("brand_id", brandId)
        if (modelId != null && modelId > 0) vals.put("model_id", modelId)
        if (color.isNotBlank()) vals.put("color", color)
        if (!imageBase64.isNullOrBlank()) vals.put("image", imageBase64)
        val r = callKw("carwash.subscription", "create_affiliation", JSONArray().put(vals))
        return if (r is JSONObject) r.optInt("subscription_id", 0) else 0
    }

    // ---------------- Operador + Dueno ----------------

    /**
     * Login de staff con Google: manda el Google ID token y devuelve el dict
     * `result` crudo (o un objeto vacío).
     */
    suspend fun staffAuthGoogle(idToken: String): JSONObject = withContext(Dispatchers.IO) {
        val params = JSONObject().put("id_token", idToken)
        // This goes through post() directly, so a session cookie set by the server is stored in
        // the same way as in authenticate(); nothing else is saved locally here.
        post("/carwash/staff/app/auth_google", params).optJSONObject("result") ?: JSONObject()
    }

    /** Perfil del usuario en sesión. */
    suspend fun carwashWhoami(): JSONObject {
        val r = callKw("res.users", "carwash_whoami", JSONArray())
        val who = r as? JSONObject ?: JSONObject()
        // Refresca uid/userName/isOwner con lo que reporta el servidor.
        if (who.optInt("uid", 0) > 0) {
            uid = who.optInt("uid", uid)
            userName = who.optString("name", userName ?: "")
        }
        isOwner = who.optBoolean("is_owner", false)
        return who
    }

    // ---------------- Dueno ----------------

    /** Bot: conversaciones con su modo. */
    suspend fun ownerListConversations(): List<BotConversation> {
        val r = callKw("res.users", "carwash_owner_list_conversations", JSONArray())
        val arr = r as? JSONArray ?: JSONArray()
        return (0 until arr.length()).map { BotConversation.from(arr.getJSONObject(it)) }
    }

    /** Mensajes de una conversación. Devuelve (bot_mode, messages). */
    suspend fun ownerConversationMessages(conversationId: Int): Pair<String, List<BotMessage>> {
        val r = callKw("res.users", "carwash_owner_conversation_messages", JSONArray().put(conversationId))
        val o = (r as? JSONObject) ?: JSONObject()
        val msgs = o.optJSONArray("messages") ?: JSONArray()
        val list = (0 until msgs.length()).map { BotMessage.from(msgs.getJSONObject(it)) }
        // The mode comes first in the pair; a missing bot_mode gives an empty string.
        return o.optString("bot_mode") to list
    }

    /** Cambia el modo del bot de una conversación. Devuelve el nuevo modo. */
    suspend fun ownerToggleBot(conversationId: Int, mode: String): String {
        val r = callKw("res.users", "carwash_owner_toggle_bot",
            JSONArray().put(conversationId).put(mode))
        val o = (r as? JSONObject) ?: JSONObject()
        // When the response has no bot_mode, the requested mode is returned as if it had been
        // applied.
        return o.optString("bot_mode", mode)
    }

    /** Lista los números de prueba del bot. */
    suspend fun ownerListTesters(): List<BotTester> {
        val r = callKw("res.users", "carwash_owner_list_testers", JSONArray())
        val arr = r as? JSONArray ?: JSONArray()
        return (0 until arr.length()).map { BotTester.from(arr.getJSONObject(it)) }
    }

    /** Alta (sin testerId) o edición (con testerId) de un tester. Devuelve el tester. */
    suspend fun ownerUpsertTester(phone: String, name: String, active: Boolean,
                                  testerId: Int? = null): BotTester {
        val kwargs = JSONObject().put("name", name).put("active", active)
        // The presence of tester_id is what decides between editing an existing tester and
        // creating a new one.
        if (testerId != null) kwargs.put("tester_id", testerId)
        val r = callKw("res.users", "carwash_owner_upsert_tester", JSONArray().put(phone), kwargs)
        val o = (r as? JSONObject) ?: JSONObject()
        return BotTester.from(o)
    }

    /** Borra un tester por id. */
    suspend fun ownerDeleteTester(testerId: Int) {
        callKw("res.users", "carwash_owner_delete_tester", JSONArray().put(testerId))
    }

    /** Canales del carwash. */
    suspend fun ownerListChannels(): List<CarwashChannel> {
        val r = callKw("res.users", "carwash_owner_list_channels", JSONArray())
        val arr = r as? JSONArray ?: JSONArray()
        return (0 until arr.length()).map { CarwashChannel.from(arr.getJSONObject(it)) }
    }

    /** Trabajadores con su capacidad y canal. */
    suspend fun ownerListWorkers(): List<CarwashWorkerRow> {
        val r = callKw("res.users", "carwash_owner_list_workers", JSONArray())
        val arr = r as? JSONArray ?: JSONArray()
        return (0 until arr.length()).map { CarwashWorkerRow.from(arr.getJSONObject(it)) }
    }

    /** Actualiza UN trabajador: capacidad serializada y canal (null se envía como JSON null). */
    suspend fun ownerUpdateWorker(workerId: Int, capacity: String?, channelId: Int?): CarwashWorkerRow {
        val kwargs = JSONObject()
        // nz() keeps null values as JSON null in kwargs instead of dropping the key, so the server
        // can clear the capacity or channel.
        kwargs.put("capacity", nz(capacity))
        kwargs.put("channel_id", nz(channelId))
        val r = callKw("res.users", "carwash_owner_update_worker", JSONArray().put(workerId), kwargs)
        val o = (r as? JSONObject) ?: JSONObject()
        return CarwashWorkerRow.from(o)
    }

    /** Clientes que coinciden con la búsqueda. */
    suspend fun ownerSearchClients(query: String): List<ClientSearchResult> {
        val r = callKw("res.users", "carwash_owner_search_clients", JSONArray().put(query))
        val arr = r as? JSONArray ?: JSONArray()
        return (0 until arr.length()).map { ClientSearchResult.from(arr.getJSONObject(it)) }
    }

    /** Favoritos de un cliente. */
    suspend fun ownerGetClientFavorites(partnerId: Int): ClientFavorites {
        val r = callKw("res.users", "carwash_owner_get_client_favorites", JSONArray().put(partnerId))
        val o = (r as? JSONObject) ?: JSONObject()
        return ClientFavorites.from(o)
    }

    /** Fija los 3 favoritos y devuelve el estado resultante. */
    suspend fun ownerSetClientFavorites(partnerId: Int, fav1Id: Int, fav2Id: Int, fav3Id: Int): ClientFavorites {
        val kwargs = JSONObject().put("fav1_id", fav1Id).put("fav2_id", fav2Id).put("fav3_id", fav3Id)
        val r = callKw("res.users", "carwash_owner_set_client_favorites", JSONArray().put(partnerId), kwargs)
        val o = (r as? JSONObject) ?: JSONObject()
        return ClientFavorites.from(o)
    }

    /**
     * JSONObject.put with a null value removes the key, and JSONArray.put stores a Kotlin null;
     * JSONObject.NULL makes both serialize as JSON null.
     */
    private fun nz(v: Any?): Any = v ?: JSONObject.NULL

    /** Marca entrada con ubicación (lat/lng/ssid opcionales). */
    suspend fun carwashCheckIn(lat: Double?, lng: Double?, ssid: String?): JSONObject {
        // The arguments are positional, so every slot has to be present even when its value is
        // null.
        val args = JSONArray().put(nz(lat)).put(nz(lng)).put(nz(ssid))
        return callKw("hr.employee", "carwash_check_in", args).let { it as? JSONObject ?: JSONObject() }
    }

    /** Marca salida con ubicación (lat/lng/ssid opcionales). */
    suspend fun carwashCheckOut(lat: Double?, lng: Double?, ssid: String?): JSONObject {
        val args = JSONArray().put(nz(lat)).put(nz(lng)).put(nz(ssid))
        return callKw("hr.employee", "carwash_check_out", args).let { it as? JSONObject ?: JSONObject() }
    }

    /** Entrada automática con las coordenadas actuales (sin ssid). */
    suspend fun carwashAutoCheckIn(lat: Double, lng: Double): JSONObject {
        // The ssid slot is filled with an explicit null so the argument positions stay the same as
        // in check-in.
        val args = JSONArray().put(lat).put(lng).put(JSONObject.NULL)
        return callKw("hr.employee", "carwash_auto_check_in", args)
            .let { it as? JSONObject ?: JSONObject() }
    }

    /** Datos de geocerca del trabajador en sesión. */
    suspend fun carwashStaffGeo(): JSONObject {
        return callKw("hr.employee", "carwash_staff_geo", JSONArray())
            .let { it as? JSONObject ?: JSONObject() }
    }

    /** Estado de asistencia del trabajador en sesión. */
    suspend fun carwashAttendanceStatus(
        lat: Double? = null, lng: Double? = null, ssid: String? = null
    ): JSONObject {
        val a = JSONArray().put(nz(lat)).put(nz(lng)).put(nz(ssid))
        return callKw("hr.employee", "carwash_attendance_status", a)
            .let { it as? JSONObject ?: JSONObject() }
    }

    /** Inicia una pausa con el motivo indicado. Se retoma con carwashEndBreak(). */
    suspend fun carwashStartBreak(reason: String): JSONObject {
        return callKw("hr.employee", "carwash_start_break", JSONArray().put(reason))
            .let { it as? JSONObject ?: JSONObject() }
    }

    /** Termina la pausa en curso. */
    suspend fun carwashEndBreak(): JSONObject {
        return callKw("hr.employee", "carwash_end_break", JSONArray())
            .let { it as? JSONObject ?: JSONObject() }
    }

    /** Cola del día. */
    suspend fun carwashDayQueue(): JSONArray =
        callKw("carwash.appointment", "carwash_day_queue", JSONArray()) as? JSONArray ?: JSONArray()

    /** Líneas de trabajo del trabajador en sesión. */
    suspend fun carwashMyWorklines(): JSONObject =
        callKw("carwash.job.worker", "carwash_my_worklines", JSONArray())
            .let { it as? JSONObject ?: JSONObject() }

    /** Cola del operador. */
    suspend fun carwashOperatorQueue(): JSONObject =
        callKw("carwash.appointment", "carwash_operator_queue", JSONArray())
            .let { it as? JSONObject ?: JSONObject() }

    /** Servicios para la llegada según el tipo de vehículo (vacío se envía como false). */
    suspend fun carwashArrivalServices(vehicleType: String = ""): JSONArray =
        callKw("carwash.appointment", "carwash_arrival_services",
            JSONArray().put(if (vehicleType.isEmpty()) false else vehicleType))
                as? JSONArray ?: JSONArray()

    /** Busca por placa. */
    suspend fun carwashSearchPlate(query: String): JSONArray =
        callKw("carwash.appointment", "carwash_search_plate", JSONArray().put(query))
            as? JSONArray ?: JSONArray()

    /** Dashboard del trabajador en sesión. */
    suspend fun carwashWorkerDashboard(): JSONObject =
        callKw("carwash.dashboard", "carwash_worker_dashboard", JSONArray())
            .let { it as? JSONObject ?: JSONObject() }

    /** Dashboard del dueño. */
    suspend fun carwashOwnerDashboard(): JSONObject =
        callKw("carwash.dashboard", "carwash_owner_dashboard", JSONArray())
            .let { it as? JSONObject ?: JSONObject() }

    /** Tipos de vehículo válidos para la llegada. */
    suspend fun carwashVehicleTypes(): JSONArray =
        callKw("carwash.appointment", "carwash_vehicle_types", JSONArray())
            as? JSONArray ?: JSONArray()

    /** Registra la llegada de un vehículo por placa y tipo. */
    suspend fun carwashRegisterArrival(plate: String, vehicleType: String): JSONObject =
        callKw("carwash.appointment", "carwash_register_arrival",
            JSONArray().put(plate).put(false).put(vehicleType))
            .let { it as? JSONObject ?: JSONObject() }

    // Zona de entrada -> sugerencias de vinculación (carwash.plate.capture).
    suspend fun carwashSugerenciaEntrada(): JSONArray =
        callKw("carwash.plate.capture", "carwash_sugerencia_entrada", JSONArray()) as? JSONArray ?: JSONArray()
    /** Confirma la entrada de una captura con el tipo de vehículo. */
    suspend fun carwashConfirmarEntrada(captureId: Int, vehicleType: String): JSONObject =
        callKw("carwash.plate.capture", "carwash_confirmar_entrada", JSONArray().put(captureId).put(vehicleType))
            as? JSONObject ?: JSONObject()
    suspend fun carwashRechazarEntrada(captureId: Int, motivo: String) {
        callKw("carwash.plate.capture", "carwash_rechazar_entrada", JSONArray().put(captureId).put(motivo))
    }
    suspend fun carwashMotivosRechazo(): JSONArray =
        callKw("carwash.plate.capture", "carwash_motivos_rechazo", JSONArray()) as? JSONArray ?: JSONArray()

    /** Catálogo para la llegada. */
    suspend fun carwashArrivalCatalog(): JSONArray =
        callKw("carwash.appointment", "carwash_arrival_catalog", JSONArray())
            as? JSONArray ?: JSONArray()

    /** Completa el alta de llegada con los datos del cliente. */
    suspend fun carwashCompleteWalkin(vehicleId: Int, datos: JSONObject): JSONObject {
        val r = callKw("carwash.appointment", "carwash_complete_walkin",
            JSONArray().put(vehicleId).put(datos))
        return r as? JSONObject ?: JSONObject()
    }

    // ----- Acciones sobre la cita -----

    /** Inicia el lavado de la cita con el servicio indicado. */
    suspend fun carwashStartWash(apptId: Int, serviceId: Int = 0) {
        // A serviceId of 0 is sent as is; no check is made on the client side.
        val args = JSONArray().put(JSONArray().put(apptId)).put(serviceId)
        callKw("carwash.appointment", "carwash_start_wash", args)
    }
    /** Termina el trabajo de la cita. */
    suspend fun carwashFinishWork(apptId: Int) {
        callKw("carwash.appointment", "carwash_finish_work", JSONArray().put(JSONArray().put(apptId)))
    }
    /** Verifica y cierra la cita. */
    suspend fun carwashVerifyClose(apptId: Int) {
        callKw("carwash.appointment", "carwash_verify_close", JSONArray().put(JSONArray().put(apptId)))
    }
    /** Canales disponibles. */
    suspend fun carwashChannels(): JSONArray =
        callKw("carwash.appointment", "carwash_channels", JSONArray()) as? JSONArray ?: JSONArray()
    suspend fun carwashSetChannel(apptId: Int, channelId: Int) {
        callKw("carwash.appointment", "carwash_set_channel", JSONArray().put(JSONArray().put(apptId)).put(channelId))
    }
    suspend fun carwashReassignableWorkers(apptId: Int): JSONArray =
        callKw("carwash.appointment", "carwash_reassignable_workers", JSONArray().put(JSONArray().put(apptId)))
            as? JSONArray ?: JSONArray()
    suspend fun carwashReassign(apptId: Int, employeeId: Int) {
        callKw("carwash.appointment", "carwash_reassign", JSONArray().put(JSONArray().put(apptId)).put(employeeId))
    }

    /** Registra el token de notificaciones de este dispositivo. */
    suspend fun carwashRegisterDevice(token: String) {
        // The token is passed as a positional argument; the call returns nothing to the caller.
        callKw("carwash.staff.device", "carwash_register_device", JSONArray().put(token))
    }

    // ---------------- Excepcion ----------------

    class OdooException(message: String) : Exception(message)

}
