package auth

import android.app.Activity
import androidx.fragment.app.u_2
import app.common2.Result2
import auth.session.Credentials2

interface AuthenticationService {
    fun isLoggedIn(): Boolean

    /**
     * Logout accepts a null activity; login and MFA login require one.
     */
    suspend fun logout(activity: u_2?): Result2<Unit>

    suspend fun loginWithMFA(activity: Activity): Result2<Credentials2>

    suspend fun login(activity: u_2): Result2<Unit>

    suspend fun credentials(): Result2<Credentials2>
}
