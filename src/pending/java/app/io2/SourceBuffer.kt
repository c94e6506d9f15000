/*
 * Pairs a source with a mutable buffer size that callers may reassign.
 */
package app.io2

import df0.i_2

class SourceBuffer(val source: i_2) {
    // 256 KiB
    var bufferSize: Long = 262144L
}
