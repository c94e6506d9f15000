/*
 * Function reference that turns a limit and an offset, each given as any Number, into a bookmark
 * page query on the referenced BookmarkPagingQueries receiver.
 */
package saved.bookmark

import bookmarkdb.BookmarkPagingQueries
import kotlin.jvm.internal.FunctionReferenceImpl
import mappers.RowMappers

class PagingSourceFactoryRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {
    override fun invoke(limit: Any?, offset: Any?): Any? {
        val limitValue = (limit as Number).toLong()
        // Both values are widened to Long, and an argument that is not a Number fails the cast.
        val offsetValue = (offset as Number).toLong()
        val queries = receiver as BookmarkPagingQueries
        return queries.PageQuery(limitValue, offsetValue, RowMappers(3))
    }
}
