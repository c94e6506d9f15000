package cardapi

import kotlinx.coroutines.CoroutineDispatcher

class CardRepositoryConfig(httpClient: nt.e_2) {
    val httpClient: nt.a_2 = httpClient
    /**
     * Every instance uses this same dispatcher, and no constructor argument can change it.
     */
    val coroutineDispatcher: CoroutineDispatcher = jd0.x0_2.c
}
