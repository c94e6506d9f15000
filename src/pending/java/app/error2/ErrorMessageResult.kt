/*
 * ErrorBase built from a message alone, with null as its second argument.
 */
package app.error2

import app.error.ErrorBase

class ErrorMessageResult(errorMessage: String) : ErrorBase(errorMessage, null)
