/*
 * Lists the address form's fields, each paired with its maximum character count.
 */
package address2

@Suppress("MagicNumber")
enum class AddressField(val maxChars: Int) {
  FIRST_NAME(maxChars = 70),
  LAST_NAME(maxChars = 70),
  STREET_NAME(maxChars = 70),
  STREET_NR(maxChars = 10),
  ZIP_CODE(maxChars = 6),
  CITY(maxChars = 50),
  COUNTRY(maxChars = -1),
  ADDITIONAL_ADDRESS(maxChars = 35),
}
