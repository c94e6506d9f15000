/*
 * Holds the found product types together with the listing's currently selected type, if any.
 */
package galleza

public data class Suggestions(
  public val productTypes: List<ProductType>,
  public val selected: ProductType?,
)
