package app.title

import kotlinx.coroutines.flow.Flow

/**
 * Represents a content state provider.
 */
interface TitleStatusProvider {
    /**
     * Returns a flow of the current content state.
     */
    fun getStatus(): Flow<TitleStatus>
}
