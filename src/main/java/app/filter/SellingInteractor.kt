/*
 * Declares generation of selling content from one or more image uris.
 */
package app.filter

import android.net.Uri
import ai.selling.ui.SellingResultState
import app.common2.Result2

interface SellingInteractor {

    suspend fun generateSellingByImage(uris: List<Uri>): Result2<SellingResultState>
}
