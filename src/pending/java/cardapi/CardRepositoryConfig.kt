/*
 * Keeps the given HTTP client and fixes the dispatcher to Dispatchers.IO.
 */
package cardapi

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CardRepositoryConfig(httpClient: nt.e_2) {
    val httpClient: nt.a_2 = httpClient
    val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
}
