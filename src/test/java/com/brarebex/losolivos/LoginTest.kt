/*
 * Drives LoginActivity through the AppTestBase helpers, checking where each account lands, which
 * message each failure shows, that a stored session bypasses the form until logout, and how Google
 * sign-in results are routed. OdooClient holds one global session, so each test calls
 * `OdooClient.logout()` before signing in as someone else. `server` is used to stop answering,
 * which simulates a silent server, and to read which Google emails are waiting for approval.
 */
package com.brarebex.losolivos

import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.ui.LoginActivity
import com.brarebex.losolivos.ui.MainActivity
import com.brarebex.losolivos.ui.OperatorProfileActivity
import com.brarebex.losolivos.ui.WorkerHomeActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTestBase() {

    @Test
    fun signInRoutesByRole() {
        // The operator lands on MainActivity with the display name loaded into
        // `OdooClient.userName`, while the washer account lands on WorkerHomeActivity.
        follow(signIn("operador", "operador123"), MainActivity::class.java)
        assertEquals("Carla Rivas", OdooClient.userName)
        // Without this, the stored operator session would take over the next sign-in.
        OdooClient.logout()
        follow(signIn("luis", "luis123"), WorkerHomeActivity::class.java)
    }

    @Test
    fun emptyFieldsWrongPasswordNoRoleAndNoAnswerEachGiveTheirMessage() {
        // The empty password is refused before any request is sent, so the toast is read at once
        // with no wait.
        signIn("operador", "")
        assertEquals("Ingresa usuario y contraseña", toast())
        val wrong = signIn("operador", "otra")
        // This refusal comes back from the server, so it is awaited, and no screen may open.
        waitFor("the refusal") { toast() == "Usuario o contraseña incorrectos" }
        assertNull(shadowOf(wrong).nextStartedActivity)
        follow(signIn("gerente", "gerente123"), MainActivity::class.java)
        OdooClient.logout()

        // These credentials are accepted, but the account has no role, so a dialog appears instead
        // of a screen.
        signIn("invitado", "invitado123")
        waitFor("the no-role dialog") { dialogTitle() == "Tu usuario no tiene acceso" }
        OdooClient.logout()

        // A stored session whose server does not answer offers a retry instead.
        follow(signIn("operador", "operador123"), MainActivity::class.java)
        // The session is already stored when the server stops, so the relaunched LoginActivity
        // cannot verify it.
        server.stop()
        val again = launch(LoginActivity::class.java)
        clearStarted(again)
        waitFor("the no-answer dialog") { dialogTitle() == "No se pudo verificar tu acceso" }
        assertNull(shadowOf(again).nextStartedActivity)
    }

    @Test
    fun storedSessionSkipsTheFormAndLogoutClearsIt() {
        follow(signIn("operador", "operador123"), MainActivity::class.java)
        // With a stored session, LoginActivity forwards straight to MainActivity.
        follow(launch(LoginActivity::class.java), MainActivity::class.java)

        val profile = launch(OperatorProfileActivity::class.java)
        profile.findViewById<View>(R.id.btnLogout).performClick()
        // Logout asks for confirmation, and only the positive button signs out and returns to
        // LoginActivity.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        started(profile, LoginActivity::class.java)
        assertFalse(OdooClient.isLoggedIn())
        clearStarted(profile)
        val form = launch(LoginActivity::class.java)
        // The condition is always true, so the wait only gives queued work one pass before
        // checking that the fresh form starts nothing.
        waitFor("the form") { true }
        assertNull(shadowOf(form).nextStartedActivity)
    }

    /** Play services can't run here: the test hands the sign-in result back as Google's picker would. */
    @Test
    fun googleSignInIsOkPendingOrRefused() {
        // Opens Google's picker from a new LoginActivity and answers it with a fabricated account
        // for `email`. A null email yields a token that has no dot-separated parts.
        fun google(email: String?): LoginActivity {
            val a = launch(LoginActivity::class.java)
            a.findViewById<View>(R.id.btnGoogle).performClick()
            var picker: Intent? = null
            waitFor("Google's picker") {
                // Takes intents started for a result until one targets SignInHubActivity, and
                // discards the others.
                picker = generateSequence { shadowOf(a).nextStartedActivityForResult?.intent }
                    .firstOrNull { it.component?.className?.endsWith("SignInHubActivity") == true }
                picker != null
            }
            // The middle part of the token is the URL-safe Base64 of a JSON object holding only
            // the email.
            val payload = Base64.encodeToString("""{"email":"${email ?: ""}"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
            val token = if (email == null) "no-es-un-jwt" else "e30.$payload.firma"
            val account = GoogleSignInAccount.zab(
                """{"id":"1","tokenId":"$token","email":"${email ?: ""}","expirationTime":"9999999999","grantedScopes":[],"obfuscatedIdentifier":"x"}"""
            )
            // The account is returned under the "googleSignInAccount" extra, with RESULT_OK.
            shadowOf(a).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
            return a
        }
        // A known Gmail address signs in. An unknown one produces the pending dialog and is
        // recorded on the server. A malformed token is refused.
        follow(google("carla.rivas@gmail.com"), MainActivity::class.java)
        OdooClient.logout()
        google("pedro.salas@gmail.com")
        waitFor("the pending dialog") { dialogTitle() == "Espera autorización" }
        assertTrue("pedro.salas@gmail.com" in server.store().pendingGoogleEmails())
        google(null)
        waitFor("the refusal") { toast() == "Token inválido" }
    }

    /**
     * Returns null when no dialog is showing or when `dialog()` throws.
     */
    private fun dialogTitle(): String? = try {
        dialog().takeIf { it.isShowing }?.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()
    } catch (e: Exception) {
        null
    }
}
