package app.wishlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the activity's screens (home, search results, saved items, product page): a screen that changes an
 * article's wishlist state sets [events], the others observe it to update their lists.
 */
class ArticleWishlistViewModel : ViewModel() {
    val events = MutableLiveData<WishlistEvent>()
}
