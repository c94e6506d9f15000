/*
 * Declares a repository that syncs, updates, clears or resets attributes and streams wrapped
 * attribute lists through a Flow.
 */
package app.attribute

import app.common2.Result2

import kotlinx.coroutines.flow.Flow

interface AttributeRepository {
    val store: ProductTypeNameFlow

    suspend fun sync()

    suspend fun update(nodeIdToAttributeIds: Map<String, Set<String>>): Result2<Unit>

    suspend fun clear()
    suspend fun reset()

    fun observe(): Flow<Result2<List<AttributeWithValues>>>
}
