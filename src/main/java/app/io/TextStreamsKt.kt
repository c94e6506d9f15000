/*
 * Reads a whole character stream into one string in 8192-char blocks, or splits a buffered reader
 * into lines; readLines collects them through forEachLine, whose useLines closes the reader.
 */
package app.io

import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter
import java.util.ArrayList

fun Reader.readText(): String {
    val buffer = StringWriter()
    val chars = CharArray(8192)
    var read = read(chars)
    while (read >= 0) {
        buffer.write(chars, 0, read)
        read = read(chars)
    }
    return buffer.toString()
}

fun BufferedReader.forEachLine(action: (String) -> Unit) {
    useLines { lines -> for (e in lines) action(e) }
}

fun BufferedReader.readLines(): ArrayList<String> {
    val result = ArrayList<String>()
    forEachLine { e -> result.add(e) }
    return result
}
