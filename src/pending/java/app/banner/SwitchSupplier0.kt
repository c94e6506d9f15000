/*
 * Zero-argument suppliers switched by kind, each casting target to the type its branch requires.
 * Kinds 0, 1, 4, 5 and 6 return a value, while the others return Unit.
 */
package app.banner

import ch.ricardo.shared.ui.model.ofStringRes
import android.graphics.Bitmap
import androidx.navigation.fragment.findNavController
import app.listing2.ListingViewModel
import app.ui.overlay.MessageState
import ch.ricardo.ui.lanbeRel.compose.CyteLorFragment
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.ProductViewModel
import com.qxl.Client.R
import detection2.DetectedObjectInfo
import org.koin.core.parameter.parametersOf

class SwitchSupplier0(
    val target: Any?,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> (target as SubmitOfferViewModel).run {
            // Each of the args' shipping options is mapped, then copied into an ArrayList for the
            // presenter.
            deliveryMethodPresenterFactory.createPresenter(
                args.zipCode,
                args.city,
                ArrayList(args.shippingOptions.map { shippingOptionMapper.toShippingOption(it) }),
            )
        }

        1 -> (target as DetectedObjectInfo).run {
            // Crops the detected object's rectangle out of the source bitmap. The rect must lie
            // within the bitmap, or createBitmap throws.
            Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())
        }

        2 -> {
            (target as ListingViewModel).showSnackBarError(
                MessageState(ofStringRes(R.string.LanbeRel_Error_NoConnection_Description))
            )
            Unit
        }

        3 -> {
            (target as Function1<Int, Any?>).invoke(10)
            Unit
        }

        4 -> parametersOf(
            (target as CyteLorFragment).selling,
        )

        5 -> (target as ProductFragment).findNavController()

        6 -> (target as ProductViewModel).userSessionManager.currentSession()

        else -> {
            (target as Function0<*>?)?.invoke()
            Unit
        }
    }
}
