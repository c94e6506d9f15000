package observer

import io.ktor.utils.io.ByteReadChannel as s_2
import u80.b_2

// Copies the call with the origin's request and a response that reads the given content.
internal fun b_2.observe(content: s_2): ObservedHttpCall {
    val origin = this
    return ObservedHttpCall(a).apply {
        // Both parts refer back to the new call, so it must exist first.
        this.b = OriginDelegate(this, origin.d())
        this.c = ObservedResponse(this, content, origin.e())
    }
}
