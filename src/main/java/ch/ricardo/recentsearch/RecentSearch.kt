/*
 * Row model for a stored recent search. Its toString prints the two category fields under their
 * snake_case column names.
 */
package ch.ricardo.recentsearch

public data class RecentSearch(
  public val id: Long,
  public val query: String,
  public val categoryName: String?,
  public val categoryId: String?,
) {
  /**
   * Example: RecentSearch(1, "bike", null, null) gives "RecentSearch(id=1, query=bike,
   * category_name=null, category_id=null)".
   */
  override fun toString(): String =
      "RecentSearch(id=$id, query=$query, category_name=$categoryName, category_id=$categoryId)"
}
