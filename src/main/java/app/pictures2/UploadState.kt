/*
 * Models each picture's upload stage as a sealed class: Copying holds only a source Uri, while
 * Uploading, Uploaded and Error hold a local file and also act as LocalPicture.
 */
package app.pictures2

import android.net.Uri
import java.io.File

sealed class UploadState(private val baseLocalFile: File?, private val baseLocalUuid: String) {
    /**
     * Null only for Copying, which passes null to the base and does not override this getter.
     */
    open val localFile: File? get() = baseLocalFile
    open val localUuid: String get() = baseLocalUuid

    data class Copying(override val localUuid: String, val uri: Uri) : UploadState(null, localUuid)
    data class Uploading(override val localUuid: String, override val localFile: File) : UploadState(localFile, localUuid), LocalPicture
    data class Uploaded(
        override val localUuid: String,
        override val localFile: File,
        val remoteKey: String,
        val thumbnailUrl: String,
    ) : UploadState(localFile, localUuid), LocalPicture
    data class Error(override val localUuid: String, override val localFile: File) : UploadState(localFile, localUuid), LocalPicture
}
