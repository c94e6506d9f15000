package viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.article2.ArticleModel
import com.qxl.Client.R

/**
 * An article card's holder: setArticle writes the article's title and price into the card.
 */
abstract class BaseArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun getView(): View

    // The bid price where the article has one, else its buy-now price.
    fun setArticle(article: ArticleModel, showPrice: Boolean) {
        getView().findViewById<TextView>(R.id.title)?.text = article.title
        getView().findViewById<TextView>(R.id.price)?.text =
            if (showPrice) (article.bidPrice ?: article.buyNowPrice)?.toString() else null
    }
}
