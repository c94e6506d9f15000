/*
 * Declares the user domain contract, where email confirmation yields a Result2 of Unit.
 */
package userdomain

import app.common2.Result2

interface UserDomain {
    suspend fun confirmEmail(code: String): Result2<Unit>
}
