/*
 * Stand-in for the app's backend: a small HTTP server on this machine (the JDK's HttpServer) with an in-memory
 * store seeded from stubs/backend/data.json. Each area registers its endpoints in a handler file of its own
 * (see Handlers.kt); every answer is computed from the request and the store. Not the real service.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class Backend(val store: Store = Store.load()) {

    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Call) -> Reply)

    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null

    /** Requests that reached the server, newest last ("GET /m/articles/1"), for tests and the start's log. */
    val log: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    val port: Int get() = server?.address?.port ?: 0
    val baseUrl: String get() = "http://127.0.0.1:$port/m/"

    /** [path] is matched below /m, with {name} for a path parameter: route("GET", "/articles/{id}") { ... } */
    fun route(method: String, path: String, handler: (Call) -> Reply) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        val pattern = Regex("/m" + path.replace(Regex("\\{\\w+}"), "([^/]+)").trimEnd('/') + "/?")
        routes += Route(method, pattern, names, handler)
    }

    /** By default on the port of the previous stand-in of this process: the app's Retrofit client keeps its first base URL. */
    fun start(port: Int = lastPort): Backend {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange -> exchange.use { serve(it) } }
        http.start()
        server = http
        lastPort = http.address.port
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun serve(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.rawPath
        log += "$method $path"
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val reply = try {
            val route = routes.firstOrNull { it.method == method && it.pattern.matches(path) }
            if (route == null) {
                Reply.error(404, "not_found", "No endpoint for $method $path")
            } else {
                val values = route.pattern.matchEntire(path)!!.groupValues.drop(1).map { decode(it) }
                val call = Call(
                    method, path, route.names.zip(values).toMap(), query(exchange.requestURI.rawQuery),
                    exchange.requestHeaders.mapKeys { it.key.lowercase() }.mapValues { it.value.first() }, body, store
                )
                synchronized(store) { route.handler(call) }
            }
        } catch (e: Unauthorized) {
            Reply.error(401, e.code, "Sign-in required")
        } catch (e: Exception) {
            Reply.error(500, "server_error", e.toString())
        }
        // A picture's bytes are its body's characters (ISO 8859-1), as the handlers that serve pictures write them. The
        // seeded pictures' addresses (http://127.0.0.1/pictures/NAME in data/*.json) are answered as the stand-in's own (UserHandler).
        val bytes = if (reply.contentType.startsWith("image/")) reply.body.toByteArray(Charsets.ISO_8859_1)
            else reply.body.replace("http://127.0.0.1/pictures/", "${baseUrl}pictures/").toByteArray()
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    companion object {
        private var lastPort = 0

        /** The server with every area's endpoints. */
        fun withAllHandlers(store: Store = Store.load()): Backend = Backend(store).also { installAll(it) }

        private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

        private fun query(raw: String?): Map<String, List<String>> =
            raw.orEmpty().split('&').filter { it.isNotEmpty() }.map {
                val (k, v) = (it.split('=', limit = 2) + "").take(2)
                decode(k) to decode(v)
            }.groupBy({ it.first }, { it.second })
    }
}

/** One request, with its path parameters, query, headers (lower-case names), body and the store. */
class Call(
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, List<String>>,
    val headers: Map<String, String>,
    val body: String,
    val store: Store,
) {
    fun param(name: String): String = params.getValue(name)
    fun query(name: String): String? = query[name]?.firstOrNull()

    /** The body as JSON (maps, lists, strings, doubles, booleans). */
    @Suppress("UNCHECKED_CAST")
    fun json(): Map<String, Any?> = if (body.isBlank()) emptyMap() else Json.parse(body) as Map<String, Any?>

    /** The signed-in user of the bearer token, or null. */
    val user: Map<String, Any?>?
        get() = headers["authorization"]?.removePrefix("Bearer ")?.trim()?.let { store.userOfToken(it) }

    /** The signed-in user; without one a 401, whose code says whether a token was sent (an expired one) or none. */
    fun requireUser(): Map<String, Any?> =
        user ?: throw Unauthorized(if (headers["authorization"] != null) "SecurityExpiredToken" else "unauthorized")
}

class Unauthorized(val code: String = "unauthorized") : RuntimeException()

class Reply(val status: Int, val body: String, val contentType: String = "application/json", val headers: Map<String, String> = emptyMap()) {
    companion object {
        fun json(value: Any?, status: Int = 200) = Reply(status, Json.write(value))
        fun empty(status: Int = 204) = Reply(status, "")
        /** The app's error body (ErrorModel): the status as code, a group, the error's key and a message. */
        fun error(status: Int, code: String, message: String, group: String = "General") =
            json(mapOf("code" to status, "group" to group, "key" to code, "message" to message), status)
    }
}

/** Runs the stand-in alone: port from the first argument (8089 when none). */
fun main(args: Array<String>) {
    val backend = Backend.withAllHandlers().start(args.firstOrNull()?.toInt() ?: 8089)
    println("backend stand-in at ${backend.baseUrl}")
}
