/*
 * Stand-in for the Auth0 Guardian SDK's ParcelableNotification (com.auth0.android:guardian), which no registry here
 * serves: the MFA push request that the app's MFA domain approves or denies, as the push delivers it in an intent
 * extra (the enrolment it is meant for, the transaction to answer, the sign-in's device, location and time).
 */
package com.auth0.android.guardian.sdk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ParcelableNotification(
    val enrollmentId: String,
    val transactionToken: String,
    val osName: String = "",
    val location: String = "",
    val date: String = "",
) : Parcelable
