/*
 * Shows a horizontal row of article cards in a RecyclerView, using each article's id as its stable
 * item id. New data comes in through updateArticles, which drops and reports articles with an
 * empty id. The filtered list goes into an observable property, which hands the old and new lists
 * to autoNotify. Binding fills each card and wires the click callbacks. When a card whose auction
 * ends within the next hour is attached, a coroutine on the injected worker scope refreshes its
 * countdown on every timer tick. Detaching cancels that coroutine and closes its channel.
 */
package ch.ricardo.util.ui

import adapters.autoNotify
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import app.article2.ArticleModel as Article
import app.time2.TimeFormatter
import app.time2.parseDateOrNow as parse
import ch.ricardo.util.ui.views.ArticleImageView
import com.google.android.material.card.MaterialCardView
import com.qxl.Client.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ui.helpers.loadImageUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import timers.createTimerChannel
import viewholders.BaseArticleViewHolder
import ui.helpers.inflate
import ui.helpers.show
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class HorizontalArticlesAdapter(
    private val onArticleClick: (Article, Int) -> Unit,
    private val onBookmarkClick: (Article) -> Unit,
    // Takes an article id; the legacy item has no view that fires it.
    private val onArticleIdClick: (String) -> Unit,
    private val onItemBound: ((article: Article, position: Int, totalItemCount: Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    KoinComponent {

    init {
        // Stable ids let RecyclerView match holders to items across list changes, so getItemId
        // must be unique for each article in the list.
        setHasStableIds(true)
    }

    inner class HorizontalArticleViewHolder(itemView: View) : BaseArticleViewHolder(itemView)
    {
        override fun getView(): View {
            return itemView
        }
        /**
         * The channel and job are set when the holder is attached and released when it is
         * detached; article is set on bind and read again on attach.
         */
        var timerUpdateChannel: Channel<Unit>? = null
        var timerJob: Job? = null
        var article: Article? = null
    }

    private inner class ArticlesObservableProperty(initialValue: List<Article>) :
        ObservableProperty<List<Article>>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<Article>,
            newValue: List<Article>
        ) {
            // Two articles count as the same only when both id and onWishlist agree, so toggling a
            // bookmark counts as a change to that item.
            this@HorizontalArticlesAdapter.autoNotify(oldValue, newValue) { old, new ->
                old.id == new.id && old.onWishlist == new.onWishlist
            }
        }
    }

    /**
     * The scope is resolved from Koin by its qualifier on first use and reused after that.
     */
    private val workerScope by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<CoroutineScope>(named("workerScope"))
    }

    /**
     * The private setter keeps outside callers on updateArticles, so every list that gets in has
     * passed the id filter; each assignment triggers afterChange.
     */
    var articles: List<Article> by ArticlesObservableProperty(emptyList())
        private set

    override fun getItemCount(): Int {
        return articles.size
    }

    override fun getItemId(position: Int): Long {
        // The id string is parsed as a Long, e.g. "123" gives 123; an id that is not numeric
        // throws NumberFormatException here.
        return articles[position].id.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HorizontalArticleViewHolder -> {
                val article: Article = articles[position]

                holder.run {
                    getView().run {
                        holder.article = article
                        findViewById<MaterialCardView>(R.id.root)!!.setOnClickListener {
                            // The position is read when the click happens, not captured at bind
                            // time, because the item can move without being rebound.
                            onArticleClick(article, holder.bindingAdapterPosition)
                        }
                        findViewById<ToggleButton>(R.id.bookmark)!!.setOnClickListener {
                            onBookmarkClick(article)
                        }
                        with(findViewById<ArticleImageView>(R.id.image)) {
                            this!!.loadImageUrl(article.imageUrl)
                        }
                        findViewById<TextView>(R.id.endTime)!!.run {
                            text = TimeFormatter.formatCountdown(parse(article.endDate), context).timeFormatted
                        }
                        holder.setArticle(article, true)
                        findViewById<ToggleButton>(R.id.bookmark)!!.isChecked =
                            article.onWishlist
                        // The badge is set to GONE explicitly because a recycled view may still
                        // show it from a previous promo article.
                        if (article.isPromoOffer) findViewById<ImageView>(R.id.boost)!!.show()
                        else findViewById<ImageView>(R.id.boost)!!.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return HorizontalArticleViewHolder(parent.inflate(R.layout.item_article_horizontal))
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is HorizontalArticleViewHolder -> {
                // The article is looked up by the holder's current position, not taken from
                // holder.article.
                articles[holder.bindingAdapterPosition].run {
                    parse(endDate).run endDate@{
                        // Only auctions ending within the next hour get a live countdown. An end
                        // 40 minutes away starts the timer; one 2 hours away, or already past,
                        // keeps the text set at bind.
                        if (isAfter(java.time.ZonedDateTime.now()) && isBefore(java.time.ZonedDateTime.now().plusHours(1))) {
                            holder.timerJob = workerScope.launch {
                                createTimerChannel().run {
                                    holder.timerUpdateChannel = this
                                    // refresh the end time display on every tick of the timer channel
                                    try {
                                    val channelIterator = iterator()
                                    while (channelIterator.hasNext()) {
                                        channelIterator.next()
                                        // Ticks that arrive after the channel is closed are
                                        // skipped.
                                        if (!isClosedForReceive) {
                                            // View updates must run on the main thread; this
                                            // launch is a child of the worker coroutine, so
                                            // cancelling timerJob also cancels it.
                                            launch(Dispatchers.Main) {
                                                holder.getView().findViewById<TextView>(R.id.endTime)!!
                                                    .run {
                                                        // this@endDate is the parsed end date, so each tick
                                                        // recomputes the remaining time.
                                                        text = TimeFormatter.formatCountdown(this@endDate, context).timeFormatted
                                                    }
                                            }
                                        }
                                    }
                                    } finally { close() }
                                }
                            }
                        }
                    }
                }
                // The callback fires on attach rather than on bind, passing the current position
                // and the total item count.
                holder.article?.run {
                    onItemBound?.invoke(this, holder.bindingAdapterPosition, this@HorizontalArticlesAdapter.articles.size)
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is HorizontalArticleViewHolder -> {
                // Stopping the timer while the card is off screen means a later attach starts a
                // fresh one.
                holder.timerJob?.cancel()
                holder.timerUpdateChannel?.close()
            }
        }
    }

    /**
     * The JVM name avoids a clash with the setArticles method generated for the property's private
     * setter.
     */
    @JvmName("updateArticles")
    fun setArticles(articles: List<Article>) {
        this.articles = articles.filter { articleDTO ->
            when (articleDTO.id.isNotEmpty()) {
                true -> true
                false -> {
                    FirebaseCrashlytics.getInstance().run {
                        ("ArticleId is not present for the following article: ${articleDTO.title} ${articleDTO.endDate}").let { value ->
                            log(value)
                            // An article without an id is logged and recorded as a non-fatal
                            // exception, then dropped from the list.
                            recordException(IllegalArgumentException(value))
                        }
                    }
                    false
                }
            }
        }
    }
}
