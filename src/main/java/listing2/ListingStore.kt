/*
 * Contract for reading the current listing as a Result2 and refreshing it.
 */
package listing2

import app.common2.Result2

interface ListingStore {

	suspend fun refreshListing()
	fun getState(): Result2<*>

}
