/*
 * Converts CategoryDto to and from a JSON object whose snake_case names map onto its properties.
 * fromJson reads fields in any order into nullable locals, matching names through options. It
 * builds the DTO only after the object closes, so an absent required field fails at the end rather
 * than mid-read. toJson writes the same five names in a fixed order through per-type adapters
 * created once in the constructor.
 */
package ch.ricardo.categories.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CategoryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryDto>() {
    /**
     * The index order here must match the when branches in fromJson: selectName returns 0 for
     * category_id through 4 for is_leaf.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "category_id",
        "name",
        "level",
        "parent_category_id",
        "is_leaf"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "treeLevel")

    /**
     * Kept apart from stringAdapter because parent_category_id is the only property that may be
     * null, both when read and when written.
     */
    private val parentIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "parentId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "hasNoChildren")

    override fun toString(): String = "GeneratedJsonAdapter(CategoryDto)"

    override fun fromJson(reader: JsonReader): CategoryDto {
        var id: String? = null
        var name: String? = null
        var treeLevel: Int? = null
        var parentId: String? = null
        var hasNoChildren: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "category_id",
                    reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                    reader)
                2 -> treeLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("treeLevel",
                    "level", reader)
                // There is no null check, so a JSON null and an absent key both leave parentId
                // null; a repeated key keeps its last value, as for every field.
                3 -> parentId = parentIdAdapter.fromJson(reader)
                4 -> hasNoChildren = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasNoChildren",
                    "is_leaf", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"category_id":"7","name":"Bikes","level":2,"is_leaf":true,"x":1} skips x,
        // leaves parentId null and succeeds, while dropping "level" throws here.
        return CategoryDto(
            id = id ?: throw Util.missingProperty("id", "category_id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            treeLevel = treeLevel ?: throw Util.missingProperty("treeLevel", "level", reader),
            parentId = parentId,
            hasNoChildren = hasNoChildren ?: throw Util.missingProperty("hasNoChildren", "is_leaf",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CategoryDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("level")
        intAdapter.toJson(writer, value_.treeLevel)
        writer.name("parent_category_id")
        // A null parentId is passed on as a JSON null; the writer's serializeNulls setting decides
        // whether the name stays in the output.
        parentIdAdapter.toJson(writer, value_.parentId)
        writer.name("is_leaf")
        booleanAdapter.toJson(writer, value_.hasNoChildren)
        writer.endObject()
    }
}
