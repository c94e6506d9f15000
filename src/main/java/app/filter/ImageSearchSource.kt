package app.filter

import android.graphics.Bitmap
import android.net.Uri
import app.common2.Result
import java.io.File

/**
 * File, edit and share operations report their outcome through Result; isReady, currentBitmap and
 * loadBitmap return plain values (loadBitmap null for a file that is no picture).
 */
interface ImageSearchSource {
    suspend fun isReady(): Boolean
    fun currentBitmap(): Bitmap?
    suspend fun createTempFile(): Result<File>
    suspend fun loadBitmap(fileUri: Uri): Bitmap?
    suspend fun fetchBitmapForEdit(imageUri: Uri): Result<Bitmap>
    suspend fun saveBitmapToFile(croppedBitmap: Bitmap, file: File): Result<Uri>
    suspend fun shareBitmap(bitmap: Bitmap): Result<Unit>
    fun getFileName(fileUri: Uri): String?
}
