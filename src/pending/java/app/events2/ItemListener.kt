/*
 * Callbacks for item additions and removals, each receiving an ErrorHandler named itemId.
 */
package app.events2

import errors.ErrorHandler

interface ItemListener {
    fun onItemAdded(itemId: ErrorHandler)
    fun onItemRemoved(itemId: ErrorHandler)
}
