/*
 * Declares the authentication operations used elsewhere: browser login with or without MFA
 * enrollment, checking, awaiting and saving stored credentials, and clearing the session.
 */
package auth

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.auth0.android.result.Credentials
import app.common2.Result2

interface Auth0Adapter {
    suspend fun login(fragmentActivity: FragmentActivity): Result2<Credentials>

    fun hasValidCredentials(): Boolean
    suspend fun awaitCredentials(): Result2<Credentials>
    suspend fun clear(fragmentActivity: FragmentActivity?)
    suspend fun loginWithMfa(activity: Activity): Result2<Credentials>
    fun saveCredentials(credentials: Credentials)
}
