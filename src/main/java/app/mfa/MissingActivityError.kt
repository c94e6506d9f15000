/*
 * Singleton error body returned when no activity is available to enroll.
 */
package app.mfa

import app.common2.ApiErrorBody

data object MissingActivityError : ApiErrorBody
