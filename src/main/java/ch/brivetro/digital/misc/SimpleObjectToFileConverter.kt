/*
 * Stores one object type as JSON in the app's private files directory and reads it back. Writes
 * serialize through ObjectToStringConverter and replace the whole file. Reads load the file text
 * and parse it with the Class overload, so both directions depend on the same converter
 * configuration.
 */
package ch.brivetro.digital.misc

import android.content.Context
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class SimpleObjectToFileConverter<T>(
    private val context: Context,
    private val converter: ObjectToStringConverter,
    private val type: Class<T>
) {

    fun writeObjectToFile(objectToWrite: T, fileName: String) {
        try {
            val file = getFile(fileName)
            val string: String = converter.toString(objectToWrite)
            FileOutputStream(file).use { it.write(string.toByteArray()) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null if the file is missing or unreadable, because IOException is caught here, or if
     * parsing fails inside the converter.
     */
    fun readObjectFromFile(fileName: String): T? {
        val file = getFile(fileName)
        var result: T? = null
        try {
            FileInputStream(file).use { fis ->
                val string: String = convertStreamToString(fis)
                result = converter.formString(string, type)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }

    private fun convertStreamToString(`is`: InputStream): String {
        val bufferedReader = BufferedReader(InputStreamReader(`is`))
        val stringBuilder = StringBuilder()
        bufferedReader.useLines { lines ->
            lines.forEach {
                // A newline is appended after every line, including the last, which only adds
                // whitespace that JSON parsing ignores.
                stringBuilder.append(it).append('\n')
            }
        }
        return stringBuilder.toString()
    }


    private fun getFile(fileName: String): File {
        return File(context.filesDir, fileName)
    }
}
