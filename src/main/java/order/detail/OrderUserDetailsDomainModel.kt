/*
 * Contact details for one order party, each field defaulting to empty text.
 */
package order.detail

data class OrderUserDetailsDomainModel(
    val fullName: String = "",
    val email: String = "",
    val phone: String = "",
    val nickName: String = ""
)
