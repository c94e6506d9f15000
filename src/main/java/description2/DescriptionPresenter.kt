package description2

import kotlinx.coroutines.flow.Flow

/**
 * Drives the product page's description section.
 */
interface DescriptionPresenter {
    fun getStatus(): Flow<DescriptionStatus>
}
