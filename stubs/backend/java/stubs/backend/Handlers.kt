/* The backend stand-in's endpoints: each area's handler file adds its routes here (see Backend.kt). */
package stubs.backend

fun installAll(backend: Backend) {
    backend.installOrders()
}
