/*
 * Contract for a source that reacts to the item with the given id being confirmed.
 */
package app.orders

import app.common2.Result2

interface ItemSource {
    suspend fun onConfirmed(id: String): Result2<RemoteResult>
}
