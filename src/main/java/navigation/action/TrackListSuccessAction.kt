/*
 * Navigation action carrying an article id, printed as TrackListSuccess(articleId=...).
 */
package navigation.action


data class TrackListSuccessAction(
    val articleId: String
) : UrlAction() {
    override fun toString(): String = "TrackListSuccess(articleId=$articleId)"
}
