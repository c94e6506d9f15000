/*
 * Holds the email confirmation token as a parcelable navigation argument.
 */
package ch.ricardo.ui.login.confirmation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmailConfirmationArgs(val token: String) : Parcelable
