package app.orderdetail

import app.buyerorders.api.ShippingLabelApi
import app.common2.Result2
import app.di.modules.FileDownloader
import app.error3.AppError
import kotlin.jvm.internal.Ref

/**
 * The postal label's download (written from its callers, the ship-with-Swiss-Post behaviour and the order web view's
 * interactor, which name it labelDownloadUseCase): the label of the order is fetched with the user's token and saved
 * as a file by the file downloader; the answer is a success once the download completed.
 */
class DatabaseHelper(
    private val shippingLabelApi: ShippingLabelApi,
    private val fileDownloader: FileDownloader,
) {
    suspend fun downloadLabel(orderId: String, token: String): Result2<Unit> {
        val result = Ref.ObjectRef<Result2<Unit>>().apply { element = Result2.Error(AppError.GeneralError.UnknownError) }
        fileDownloader.download { shippingLabelApi.fetchShippingLabel(token, orderId) }.collect(CancellationCollector(result))
        return result.element
    }
}
