/*
 * Field-less singleton error body implementing ApiErrorBody.
 */
package app.orderdetail

import app.common2.ApiErrorBody

internal data object NextActionBehaviourError : ApiErrorBody
