/*
 * Parcelable navigation arguments carrying an optional token and the user's origin.
 */
package ch.ricardo.ui.login

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginArgs(
    val token: String?,
    val userOrigin: UserOrigin,
) : Parcelable
