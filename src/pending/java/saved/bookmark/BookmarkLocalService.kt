/*
 * Contract for a local store of bookmarked article ids, with each article's saved state exposed as
 * a flow.
 */
package saved.bookmark

import t8.b_2

interface BookmarkLocalService {
    fun count(): Int
    fun addAll(ids: ArrayList<String>)
    fun clear()
    fun add(articleId: String)
    fun isSaved(articleId: String): IsSavedFlow
    fun bookmarks(): b_2
    fun remove(articleId: String)
}
