/*
 * Error marker the status view model sets when loading statuses fails.
 */
package status

import app.base.compose.ViewEvent

object StatusLoadError : ViewEvent()
