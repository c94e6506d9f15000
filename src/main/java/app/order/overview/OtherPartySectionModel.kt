/*
 * Holds contact and article text for the overview's other-party section, defaulting to empty.
 */
package app.order.overview

data class OtherPartySectionModel(
  val title: Int = 0,
  val fullName: String = "",
  val nickname: String = "",
  val emailAddress: String = "",
  val phoneNumber: String = "",
  val articleName: String = ""
)
