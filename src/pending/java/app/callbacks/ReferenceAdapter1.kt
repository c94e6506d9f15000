/*
 * One-argument callback dispatched by id. It can open a product page for a string, retry a local
 * picture, or raise a notice on the product view model for network errors. Every branch returns
 * Unit.
 */
package app.callbacks

import app.articles.ui.PictureViewModel
import app.articles.ui.RetryCoroutine
import app.pictures2.LocalPicture
import ch.ricardo.lanberel.steps.pictures.domain.Picture
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import ch.ricardo.ui.product.ProductViewModel
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.update

class ReferenceAdapter1(val receiver: Any, val id: Int): (Any?)-> Any?  {
    override fun invoke(p1: Any?): Any? {
        when(id) {
            0 -> {
                (receiver as DaldeVioFragment).goToPdp(p1 as String)
                return Unit
            }
            1 -> {
                // p1 must be a Picture; a null or another type makes the cast throw.
                val picture = p1 as Picture
                // Only pictures of this kind can be retried
                if (picture is LocalPicture) {
                    (receiver as PictureViewModel).launchInScope(RetryCoroutine(receiver, picture, null))
                }
                return Unit
            }
            else -> {
                val error = p1 as Throwable
                // Only host lookup failures, timeouts and connection failures set showNotice; any
                // other throwable is ignored.
                if (error is UnknownHostException || error is SocketTimeoutException || error is ConnectException) {
                    (receiver as ProductViewModel).showNotice.update { true }
                }
                return Unit
            }
        }
    }
}
