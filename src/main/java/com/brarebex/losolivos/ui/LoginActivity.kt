/*
 * Signs a user in and opens the screen that matches their role. Login uses either a typed username
 * and password or a Google ID token, each sent through OdooClient. On success, routeByRole asks
 * the server for the role and starts MainActivity or WorkerHomeActivity, then closes this screen.
 * setLoading shows a spinner and disables both buttons while a request runs. Every failure path
 * turns loading off again so the user can retry.
 */
package com.brarebex.losolivos.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.brarebex.losolivos.data.OdooClient
import com.brarebex.losolivos.databinding.ActivityLoginBinding
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import org.json.JSONObject

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding

    /**
     * Built lazily on the first Google button tap. It requests an ID token and the email so that
     * account.idToken can be passed to loginWithGoogle.
     */
    private val googleClient: GoogleSignInClient by lazy {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        GoogleSignIn.getClient(this, gso)
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity starts. Any ApiException, including the user backing out of the picker,
     * ends with loading off and the status code in a toast.
     */
    private val googleLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { res ->
        try {
            val account = GoogleSignIn.getSignedInAccountFromIntent(res.data)
                .getResult(ApiException::class.java)
            val idToken = account.idToken
            // A missing or empty token is treated as a failure rather than being sent to the
            // server.
            if (idToken.isNullOrEmpty()) {
                setLoading(false)
                toast("No se obtuvo el token de Google")
            } else {
                loginWithGoogle(idToken)
            }
        } catch (e: ApiException) {
            setLoading(false)
            toast("Google: error ${e.statusCode}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the isLoggedIn check and before any OdooClient request made from this
        // screen.
        OdooClient.init(this)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnLogin.setOnClickListener { doLogin() }
        binding.btnGoogle.setOnClickListener {
            setLoading(true)
            // Signing out first makes Google show the account picker again instead of silently
            // reusing the previously chosen account.
            googleClient.signOut().addOnCompleteListener {
                googleLauncher.launch(googleClient.signInIntent)
            }
        }

        // An existing session skips the form. Loading stays on until routeByRole either leaves
        // this screen or shows a dialog.
        if (OdooClient.isLoggedIn()) {
            // Already logged in: decide where the person belongs by role.
            setLoading(true)
            lifecycleScope.launch { routeByRole() }
        }
    }

    private fun doLogin() {
        // The username is trimmed but the password is not, so spaces inside a password are kept.
        val user = binding.etUser.text?.toString()?.trim().orEmpty()
        val pass = binding.etPass.text?.toString().orEmpty()
        if (user.isEmpty() || pass.isEmpty()) {
            toast("Ingresa usuario y contraseña"); return
        }
        setLoading(true)
        lifecycleScope.launch {
            try {
                // Any exception, such as a failed authenticate, ends up in the catch block. Its
                // message is shown, or a default text if it has none.
                OdooClient.authenticate(user, pass)
                routeByRole()
            } catch (e: Exception) {
                setLoading(false)
                toast(e.message ?: "Error al ingresar")
            }
        }
    }

    private fun loginWithGoogle(idToken: String) {
        lifecycleScope.launch {
            try {
                val res = OdooClient.staffAuthGoogle(idToken)
                // A missing status reads as an empty string and falls to the else branch. That
                // branch shows the server's error text, or "No autorizado" if there is none.
                when (res.optString("status")) {
                    "ok" -> routeByRole()
                    "pending" -> { setLoading(false); showPending() }
                    else -> { setLoading(false); toast(res.optString("error", "No autorizado")) }
                }
            } catch (e: Exception) {
                setLoading(false)
                toast(e.message ?: "Error con Google")
            }
        }
    }

    /**
     * Asks carwashWhoami for the role and opens the matching screen. An unknown role
     * or a failed request shows a dialog instead.
     */
    private suspend fun routeByRole() {
        // Any exception is collapsed to null, which lets the code below tell a failed request
        // apart from a reply without a usable role.
        val who: JSONObject? = try {
            OdooClient.carwashWhoami()
        } catch (e: Exception) {
            null
        }
        // For example, {"role":"worker"} opens WorkerHomeActivity. An empty object {} gives an
        // empty role, so target is null and showNoRole runs.
        val target: Class<*>? = when (who?.optString("role", "") ?: "") {
            "operator", "manager" -> MainActivity::class.java
            "worker" -> WorkerHomeActivity::class.java
            else -> null
        }
        if (target == null) {
            setLoading(false)
            if (who == null) showRoleUnavailable() else showNoRole()
            return
        }
        startActivity(Intent(this, target))
        // Finishing removes the login screen, so Back does not return to it.
        finish()
    }

    private fun showRoleUnavailable() {
        MaterialAlertDialogBuilder(this)
            .setTitle("No se pudo verificar tu acceso")
            .setMessage("No hubo respuesta del servidor. Revisa tu conexión e intenta de nuevo.")
            .setPositiveButton("Reintentar") { _, _ ->
                setLoading(true)
                // Retry only repeats the role request; it does not authenticate again.
                lifecycleScope.launch { routeByRole() }
            }
            .setNegativeButton("Salir", null)
            .setCancelable(false)
            .show()
    }

    private fun showNoRole() {
        MaterialAlertDialogBuilder(this)
            .setTitle("Tu usuario no tiene acceso")
            .setMessage("Tu cuenta existe pero todavía no tiene un rol asignado en el lavadero. Pídele al administrador que te habilite.")
            .setPositiveButton("Entendido", null)
            .setCancelable(false)
            .show()
    }

    private fun showPending() {
        // This dialog, unlike the other two, can be dismissed by tapping outside it.
        MaterialAlertDialogBuilder(this)
            .setTitle("Espera autorización")
            .setMessage("Tu acceso quedó registrado y está pendiente de que el administrador te autorice. Vuelve a intentar cuando te avise.")
            .setPositiveButton("Entendido", null)
            .show()
    }

    private fun setLoading(loading: Boolean) {
        // Disabling both buttons keeps a second request from starting while one is running.
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnLogin.isEnabled = !loading
        binding.btnGoogle.isEnabled = !loading
    }

    private fun toast(m: String) = Toast.makeText(this, m, Toast.LENGTH_LONG).show()
}
