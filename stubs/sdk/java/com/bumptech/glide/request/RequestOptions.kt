/*
 * Stand-in for Glide's RequestOptions (com.github.bumptech.glide:glide), which no registry here serves. Members the
 * app calls only; the options change nothing in the stand-in loader.
 */
package com.bumptech.glide.request

import com.bumptech.glide.load.engine.DiskCacheStrategy

class RequestOptions {
    fun diskCacheStrategy(strategy: DiskCacheStrategy): RequestOptions = this
}
