package ch.ricardo.lanberel.base.data

import cy.b_2

import zx.c0_2
import zx.f0_2
import zx.t_2
import zx.x_2

internal class PublishResponseJsonAdapter(
    moshi: f0_2
) : t_2<PublishResponse>() {
    /**
     * Only article_id is read; its position 0 must match the first branch in b.
     */
    private val options: x_2.b_2 =
        x_2.b_2.a("article_id")
    private val stringAdapter: t_2<String> = moshi.c(
        String::class.java,
        emptySet(),
        "id"
    )

    override fun b(reader: x_2): PublishResponse {
        var id: String? = null
        reader.c()
        while (reader.g()) {
            when (reader.R(options)) {
                0 -> {
                    // A null article_id fails here, and a missing one fails after the loop.
                    id = stringAdapter.b(reader) ?: throw b_2.m("id",
                            "article_id", reader)
                }
                -1 -> {
                    reader.T()
                    reader.V()
                }
            }
        }
        reader.e()
        return PublishResponse(
            id = id ?: throw b_2.g("id", "article_id", reader)
        )
    }

    override fun f(writer: c0_2, value: PublishResponse?) {
        // Null values are rejected rather than written; callers that need null must wrap this
        // adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.h("article_id")
        stringAdapter.f(writer, value.id)
        writer.f()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PublishResponse)"
}
