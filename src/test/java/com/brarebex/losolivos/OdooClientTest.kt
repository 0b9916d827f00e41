/*
 * Checks OdooClient's session cookie lifecycle, how error replies become messages, and how records
 * parse Odoo's `false` and missing fields. Error replies come from a throwaway HttpServer that
 * gives one fixed status and body to any path. That server's URL is set through the
 * "losolivos.odoo.url" property.
 */
package com.brarebex.losolivos

import com.brarebex.losolivos.data.BotTester
import com.brarebex.losolivos.data.CarwashWorkerRow
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.data.Rates
import com.brarebex.losolivos.data.Subscription
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OdooClientTest : AppTestBase() {

    @Test
    fun sessionCookieIsKeptResentAndCleared() = runBlocking {
        // Authenticating stores a non-empty session id, and whoami then reports the "operator"
        // role.
        OdooClient.authenticate("operador", "operador123")
        assertTrue(OdooClient.isLoggedIn() && !OdooClient.sessionId.isNullOrEmpty())
        assertEquals("operator", OdooClient.carwashWhoami().optString("role"))
        OdooClient.logout()
        assertNull(OdooClient.sessionId)
        // After logout, a call that needs a session fails with "Sesión expirada".
        val e = assertThrows(OdooClient.OdooException::class.java) { runBlocking { OdooClient.carwashWhoami() } }
        assertEquals("Sesión expirada", e.message)
    }

    /** A server that answers [status] with [body], whatever is asked. */
    private fun answering(status: Int, body: String): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val bytes = body.toByteArray()
            // A length of -1 tells HttpExchange that there is no response body.
            ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
        System.setProperty("losolivos.odoo.url", "http://127.0.0.1:${address.port}")
    }

    @Test
    fun serverErrorsBecomeReadableMessages() {
        // The trimmed data.message wins; a blank one falls back to the top-level message. HTTP 500
        // without a message gives a fixed text, and an empty 200 body names its status.
        val cases = listOf(
            200 to """{"error":{"message":"Odoo Server Error","data":{"message":"  No le quedan lavados  "}}}""" to "No le quedan lavados",
            200 to """{"error":{"message":"Odoo Server Error","data":{"message":""}}}""" to "Odoo Server Error",
            500 to """{"error":{"code":200}}""" to "Error del servidor",
            200 to "" to "Respuesta vacia del servidor (HTTP 200)",
        )
        for ((answer, expected) in cases) {
            val http = answering(answer.first, answer.second)
            try {
                val e = assertThrows(OdooClient.OdooException::class.java) { runBlocking { OdooClient.getRates() } }
                assertEquals(expected, e.message)
            } finally {
                // Each case stops its own server before the next one binds.
                http.stop(0)
            }
        }
    }

    @Test
    fun recordsParseOdooFalseAndMissingFieldsToTheDefaultsCallersRelyOn() {
        // Odoo's `false` values and absent keys become "" or 0, and the partner name is taken from
        // the second element of `partner_id`.
        val s = Subscription.from(JSONObject("""{"id":7,"affiliation_number":false,"partner_id":[3,"Ana"],"vehicle_id":false,
            "current_period_end":false,"unlimited":true,"washes_this_week":2,"state":"paused"}"""))
        assertEquals(listOf("", "Ana", "", 0, ""), listOf(s.affiliationNumber, s.partnerName, s.vehicleName, s.vehicleId, s.periodEnd))
        assertEquals(listOf("Lavados: ilimitados", "Particular", "paused"), listOf(s.washInfo, s.usageLabel, s.stateLabel))
        // In limited mode, a missing weekly limit reads as 0, so the label is "2/0".
        assertEquals("Lavados esta semana: 2/0", s.copy(unlimited = false).washInfo)
        assertEquals("", CarwashWorkerRow.from(JSONObject("""{"capacity":null}""")).capacity)
        // `active` defaults to true when absent.
        assertTrue(BotTester.from(JSONObject("{}")).active)
        val noRate = Rates.from(JSONObject("{}"))
        // Empty rates mean "auto" mode and an empty Bs label.
        assertEquals("auto" to "", noRate.mode to noRate.bsLabel(10.0))
    }
}
