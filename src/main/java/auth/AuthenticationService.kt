/*
 * Defines the authentication contract: a synchronous logged-in check, plus suspending logout,
 * login, MFA login and credential lookup that report outcomes as Result2 values.
 */
package auth

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.common2.Result2
import auth.session.Credentials2

interface AuthenticationService {
    fun isLoggedIn(): Boolean

    suspend fun logout(activity: FragmentActivity?): Result2<Unit>

    suspend fun loginWithMFA(activity: Activity): Result2<Credentials2>

    suspend fun login(activity: FragmentActivity): Result2<Unit>

    suspend fun credentials(): Result2<Credentials2>
}
