/*
 * Turns JSON text into a JsonObjectWrapper tree, and converts such trees into org.json JSONObject
 * and JSONArray values. toJSONObject and convertElements use the same rule for each value and call
 * each other for nested containers, so a tree of any depth is rebuilt in one recursive walk that
 * follows the nesting. A primitive becomes a Boolean when BooleanLiterals accepts its content, and
 * otherwise keeps that content. The decoder and both walks also step the two file-level counters,
 * which every call shares.
 */
package com.adyen.threeds2.internal.api

import com.adyen.threeds2.IntArithmetic
import com.adyen.threeds2.internal.IntOps
import json.JsonArrayWrapper
import kotlinx.serialization.json.Json as JsonCodec
import json.JsonObjectWrapper
import json.JsonPrimitiveWrapper
import jsonsupport.BooleanLiterals
import org.json.JSONArray
import org.json.JSONObject

// Counters stepped along every conversion path; they do not change the converted values.
private var bitState = 0
private var tickState = 1

/**
 * Lets nested arrays, whether found inside an object or inside an array, go through the same
 * convertElements walk.
 */
private fun JsonArrayWrapper.toJsonArray(): JSONArray = convertElements(this)

/**
 * Decodes with the codec's DEFAULT instance and the JsonObjectWrapper serializer. Nothing here
 * catches errors, so a decode failure is thrown to the caller.
 */
fun String.decodeToJsonObject(): JsonObjectWrapper {
    val t = bitState
    tickState = (((t or 79) shl 1) - (t xor 79)) % 128
    val decoded = JsonCodec.DEFAULT.decode(JsonObjectWrapper.serializer(), this) as JsonObjectWrapper
    val u = tickState xor 115
    bitState = (u + ((tickState and 115) shl 1)) % 128
    return decoded
}

/**
 * Fills a new JSONArray in source order, one entry per element. Anything that is not a primitive,
 * an object wrapper or an array wrapper converts to null.
 */
private fun convertElements(source: JsonArrayWrapper): JSONArray {
    var target = JSONArray()
    val iterator = source.content.iterator()
    tickState = (bitState + 61) % 128
    while (iterator.hasNext()) {
        bitState = (tickState + 39) % 128
        val element = iterator.next()
        val primitive = if (element is JsonPrimitiveWrapper) {
            bitState = (tickState + 71) % 128
            tickState = (bitState + 35) % 128
            element
        } else {
            tickState = (bitState + 31) % 128
            null
        }
        // The labelled run block lets each branch return early, so the checks run in the order
        // primitive, object, array, and the first match wins.
        val converted: Any? = run convert@{
            if (primitive != null) {
                bitState = IntArithmetic.combine(tickState and 98, tickState or 98, 1, 128)
                // When BooleanLiterals returns null, control falls through to the next check,
                // which stores the raw content. No numeric parsing happens here.
                BooleanLiterals.toBooleanOrNull(primitive.content())?.let { return@convert it }
            }
            if (primitive != null) {
                val sum = tickState + 99
                bitState = sum % 128
                return@convert primitive.content()
            }
            val nested = if (element !is JsonObjectWrapper) {
                bitState = (tickState + 11) % 128
                null
            } else {
                val previous = bitState
                tickState = (previous + 115) % 128
                tickState = (previous + 123) % 128
                element
            }
            val nestedObject = if (nested != null) {
                tickState = (bitState + 81) % 128
                val result = nested.toJSONObject()
                tickState = (bitState + 61) % 128
                result
            } else {
                bitState = (tickState + 81) % 128
                null
            }
            // toJSONObject never returns null, so a null here only means the element was not an
            // object wrapper, and the array case is tried next.
            if (nestedObject != null) return@convert nestedObject
            val previous = bitState
            val sum = previous + 103
            tickState = sum % 128
            val array = if (element is JsonArrayWrapper) {
                val next = previous + 39
                tickState = next % 128
                element
            } else {
                bitState = (tickState + 13) % 128
                null
            }
            if (array != null) {
                val check = bitState + 35
                tickState = check % 128
                val result = array.toJsonArray()
                bitState = (tickState + 125) % 128
                result
            } else {
                bitState = (tickState + 27) % 128
                null
            }
        }
        // put returns the same array, so target stays one array that grows by one entry per
        // element.
        target = target.put(converted)
        System.currentTimeMillis()
        System.currentTimeMillis()
    }
    tickState = IntOps.combine((bitState or 112) shl 1, bitState xor 112, 1, 128)
    return target
}

/**
 * Converts each value in the same order as array elements: primitive, then object, then array.
 * Nested containers recurse through itself and convertElements.
 */
fun JsonObjectWrapper.toJSONObject(): JSONObject {
    val target = JSONObject()
    val start = tickState + 14
    bitState = (start.inv() + (start shl 1)) % 128
    // mapValues is used only to visit each entry. Its returned map is thrown away, and target is
    // filled as a side effect.
    content.mapValues { entry ->
        tickState = (bitState + 125) % 128
        val value = entry.value
        val primitive = if (value is JsonPrimitiveWrapper) {
            bitState = IntOps.combine((tickState or 28) shl 1, tickState xor 28, 1, 128)
            value
        } else {
            bitState = (tickState + 99) % 128
            null
        }
        // If a key is not a String, this cast throws ClassCastException before the value is
        // converted.
        val key = entry.key as String
        val converted: Any? = run convert@{
            if (primitive != null) {
                bitState = (tickState + 5) % 128
                BooleanLiterals.toBooleanOrNull(primitive.content())?.let { return@convert it }
            }
            if (primitive != null) {
                tickState = (bitState + 15) % 128
                val content = primitive.content()
                tickState = (bitState + 83) % 128
                return@convert content
            }
            val nested = if (value is JsonObjectWrapper) {
                val sum = tickState + 117
                bitState = sum % 128
                tickState = (bitState + 63) % 128
                value
            } else {
                bitState = (tickState + 77) % 128
                null
            }
            val nestedObject = if (nested != null) {
                val sum = tickState + 75
                bitState = sum % 128
                nested.toJSONObject()
            } else {
                tickState = (bitState + 103) % 128
                null
            }
            if (nestedObject != null) return@convert nestedObject
            bitState = (tickState + 105) % 128
            val array = if (value is JsonArrayWrapper) {
                val sum = bitState + 23
                tickState = sum % 128
                bitState = (tickState + 13) % 128
                value
            } else {
                tickState = (bitState + 25) % 128
                null
            }
            if (array != null) {
                bitState = (tickState + 21) % 128
                val result = array.toJsonArray()
                bitState = (tickState + 27) % 128
                result
            } else {
                bitState = (tickState + 65) % 128
                null
            }
        }
        // In org.json, putting a null value removes the key. So an entry whose value matched no
        // wrapper type is left out instead of being stored as null.
        target.put(key, converted).also {
            bitState = IntOps.combine((tickState or 66) shl 1, tickState xor 66, 1, 128)
        }
    }
    val check = tickState + 85
    bitState = check % 128
    return target
}
