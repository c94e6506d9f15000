package galleza

public data class ProductType(
  public val key: String,
  public val name: String,
  public val source: String,
) {
  // Two product types are equal when key and name match; the source is ignored.
  override fun equals(other: Any?): Boolean {
    val productType = other as? ProductType
    return productType?.key == key && productType?.name == name
  }

  /**
   * Hashes only key and name, so types that differ only in source hash alike.
   */
  override fun hashCode(): Int = 31 * key.hashCode() + name.hashCode()
}
