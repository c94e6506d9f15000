/*
 * Stand-in for the Auth0 Guardian SDK's ParcelableNotification (com.auth0.android:guardian), which no registry here
 * serves: the MFA push request that the app's MFA domain approves or denies. The type alone, as its callers in the
 * build name it; it carries no request here (no Guardian under the host).
 */
package com.auth0.android.guardian.sdk

class ParcelableNotification
