/*
 * Pairs a picture's local id with its file on the device.
 */
package app.pictures2

import java.io.File

interface LocalPicture {
    val localUuid: String
    val localFile: File
}
