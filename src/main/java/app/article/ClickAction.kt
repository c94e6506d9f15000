package app.article

import app.article2.ArticleModel

/** Click callback: kind 0 passes a delivery option, other kinds pass an article id. */
class ClickAction(val kind: Int, val target: Any?, val callback: Function1<*, *>?) : Function0<Unit> {
    /**
     * Kind 0 passes the option, which may be null. Other kinds require a non-null ArticleModel and
     * pass its id.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val action = callback as Function1<Any?, Any?>
        when (kind) {
            0 -> action.invoke(target as DeliveryOption2?)
            else -> action.invoke((target as ArticleModel).id)
        }
    }
}
