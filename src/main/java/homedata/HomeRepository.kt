package homedata

import ch.ricardo.data.models.response.home.HomeResponse
import kotlinx.coroutines.flow.Flow

/**
 * The home feed's content (sections, categories, info message) for the current user and device.
 */
interface HomeRepository {
    fun fetch(): Flow<HomeResponse>
}
