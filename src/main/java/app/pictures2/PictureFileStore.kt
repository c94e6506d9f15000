/*
 * Suspending file operations for pictures, each reporting failure through Result;
 * compressPicture's Result may hold a null file.
 */
package app.pictures2

import android.net.Uri
import java.io.File

internal interface PictureFileStore {
    suspend fun importPicture(uri: Uri): Result<File>
    suspend fun compressPicture(file: File, angle: Int): Result<File?>
    suspend fun saveCompressed(file: File): Result<Unit>
    suspend fun clearAll()
}
