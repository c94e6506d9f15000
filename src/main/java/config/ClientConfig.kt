/*
 * Read-only settings a client needs to reach and identify itself to a backend.
 */
package config

interface ClientConfig {
    val baseUrl: String
    val apiKey: String
    val environment: String
    val locale: String
    val userAgent: String
}
