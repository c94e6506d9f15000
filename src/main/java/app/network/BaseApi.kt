package app.network

/** The common type of the app's Retrofit interfaces (OrdersApi); it adds no members. */
interface BaseApi
