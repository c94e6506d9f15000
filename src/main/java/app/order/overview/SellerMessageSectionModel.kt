package app.order.overview

data class SellerMessageSectionModel(
  val title: Int = 0,
  val message: String = ""
) {

  private val charCount = 180
  /**
   * Above 180 characters, keeps 180 and appends "...", e.g. 200 becomes 183.
   */
  fun shortenedMessage():String =
    if (message.length > charCount) message.take(charCount) + "..." else message

}
