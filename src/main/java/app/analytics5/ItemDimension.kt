/*
 * Defines a closed set of item-level parameter keys, each a data object whose name is the literal
 * key string returned through NamedKey. Because the class is sealed, a when over ItemDimension can
 * be exhaustive, and Duplicated, declared in the same package, is also a subclass.
 */
package app.analytics5

sealed class ItemDimension(override val name: String) : NamedKey {

  data object ProductId : ItemDimension(name = "product_id")

  /**
   * Some names are numbered dimension keys rather than descriptive ones, so name returns that
   * string and not the object name.
   */
  data object ProductCondition : ItemDimension(name = "dimension45")

  data object ProductFormat : ItemDimension(name = "dimension42")

  data object ProductTitle : ItemDimension(name = "product_title")

  data object ProductCategory : ItemDimension(name = "product_category_id")

  data object ProductTypeAttribute : ItemDimension(name = "product_type_attribute_id")

  data object SellerId : ItemDimension(name = "dimension48")

  data object Price : ItemDimension(name = "price")

  data object Position : ItemDimension(name = "position_in_list")

  data object GridListView : ItemDimension(name = "dimension39")

  data object ProductAction : ItemDimension(name = "product_action")

  data object IsPromo : ItemDimension(name = "is_promo")

  data object ArticleStatus : ItemDimension(name = "dimension26")

  data object TransactionType : ItemDimension(name = "dimension58")
}
