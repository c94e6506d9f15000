/*
 * Stand-in for the Auth0 Guardian SDK's Enrollment interface (com.auth0.android.guardian.sdk.Enrollment), which no
 * registry here serves: the device's enrolment as the SDK reads it back. Only the members that the app's stored form
 * (ch.ricardo.authentication.mfa.data.models.SerializableEnrollment) implements.
 */
package com.auth0.android.guardian.sdk

import java.security.PrivateKey

interface Enrollment {
    fun getId(): String
    fun getUserId(): String
    fun getPeriod(): Int?
    fun getDigits(): Int?
    fun getAlgorithm(): String?
    fun getSecret(): String?
    fun getDeviceIdentifier(): String
    fun getDeviceName(): String
    fun getNotificationToken(): String
    fun getDeviceToken(): String
    fun getSigningKey(): PrivateKey
}
