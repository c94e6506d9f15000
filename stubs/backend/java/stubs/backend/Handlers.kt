/* The backend stand-in's endpoints: each area's handler file adds its routes here (see Backend.kt). */
package stubs.backend

fun installAll(backend: Backend) {
    backend.installAuth()
    backend.installUser()
    backend.installHome()
    backend.installArticle()
    backend.installSearch()
    backend.installSuggest()
    backend.installCheckout()
    backend.installProduct()
    backend.installSelling()
    backend.installOrders()
    backend.installAccount()
    backend.installSignInService()
    backend.installSaved()
    backend.installPush()
    backend.installApi()
}
