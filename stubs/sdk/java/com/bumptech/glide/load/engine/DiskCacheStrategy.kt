/*
 * Stand-in for Glide's DiskCacheStrategy (com.github.bumptech.glide:glide), which no registry here serves. Members
 * the app calls only.
 */
package com.bumptech.glide.load.engine

class DiskCacheStrategy private constructor() {
    companion object {
        @JvmField val NONE = DiskCacheStrategy()
    }
}
