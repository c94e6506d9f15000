/*
 * The backend stand-in's in-memory store: named collections of JSON objects, seeded from the data files in
 * stubs/backend/data (each area's file adds its collections or entries), and the bearer tokens it has issued. Part of the stand-in (see Backend.kt).
 */
package stubs.backend

import java.io.File
import java.util.UUID

class Store(private val collections: MutableMap<String, MutableList<MutableMap<String, Any?>>>) {

    private val tokens = mutableMapOf<String, String>()

    /** The objects of a collection ("users", "articles", ...); an absent one starts empty. */
    fun all(name: String): MutableList<MutableMap<String, Any?>> = collections.getOrPut(name) { mutableListOf() }

    fun find(name: String, id: Any?): MutableMap<String, Any?>? = all(name).firstOrNull { same(it["id"], id) }

    fun add(name: String, item: MutableMap<String, Any?>): MutableMap<String, Any?> {
        if (item["id"] == null) item["id"] = nextId(name)
        all(name) += item
        return item
    }

    fun remove(name: String, id: Any?): Boolean = all(name).removeAll { same(it["id"], id) }

    fun nextId(name: String): Long = (all(name).mapNotNull { (it["id"] as? Number)?.toLong() ?: (it["id"] as? String)?.toLongOrNull() }.maxOrNull() ?: 0) + 1

    /** A new access token for the user, with the header the app's session expects its tokens to start with. */
    fun issueToken(userId: Any?): String = (TOKEN_HEADER + UUID.randomUUID()).also { tokens[it] = Store.text(userId) }

    fun revokeToken(token: String) { tokens.remove(token) }

    fun userOfToken(token: String): Map<String, Any?>? = tokens[token]?.let { find("users", it) }

    companion object {
        const val TOKEN_HEADER = "eyCfmByjVpUDOoC4FxEsVlA8uQN1AeaWDYH3"

        /** Numbers read from JSON are doubles; ids compare as their text, 7.0 and "7" alike. */
        fun same(a: Any?, b: Any?): Boolean = a != null && b != null && text(a) == text(b)

        fun text(v: Any?): String = if (v is Double && v == Math.floor(v)) v.toLong().toString() else v.toString()

        fun load(dir: File = dataDir()): Store {
            val collections = mutableMapOf<String, MutableList<MutableMap<String, Any?>>>()
            dir.listFiles { f -> f.name.endsWith(".json") }!!.sortedBy { it.name }.forEach { file ->
                @Suppress("UNCHECKED_CAST")
                val root = Json.parse(file.readText()) as Map<String, List<Map<String, Any?>>>
                root.forEach { (name, list) -> collections.getOrPut(name) { mutableListOf() } += list.map { deepCopy(it) } }
            }
            return Store(collections)
        }

        /** stubs/backend/data, below the working folder or one of its parents (or the system property backend.data). */
        fun dataDir(): File {
            System.getProperty("backend.data")?.let { return File(it) }
            var dir: File? = File("").absoluteFile
            while (dir != null) {
                val f = File(dir, "stubs/backend/data")
                if (f.isDirectory) return f
                dir = dir.parentFile
            }
            error("stubs/backend/data not found")
        }

        @Suppress("UNCHECKED_CAST")
        private fun deepCopy(v: Map<String, Any?>): MutableMap<String, Any?> = v.mapValues { (_, x) -> copyValue(x) }.toMutableMap()

        @Suppress("UNCHECKED_CAST")
        private fun copyValue(x: Any?): Any? = when (x) {
            is Map<*, *> -> deepCopy(x as Map<String, Any?>)
            is List<*> -> x.map { copyValue(it) }.toMutableList()
            else -> x
        }
    }
}
