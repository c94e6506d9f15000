/*
 * Caches audience results as JSON files in the app's private files directory. Each file is named
 * by save time, audience group and client reference, joined with underscores. Reads and writes run
 * through AsyncManager. A read deletes files older than a day or with an unparseable timestamp,
 * picks the newest match and delivers the parsed Audiences, or null, on the main thread.
 * clearCache deletes every file on the calling thread. Because the file name is the only index,
 * the naming in saveToCache must match the parsing in needDeleteFile and readFromCache.
 */
package ch.brivetro.digital.audience

import android.content.Context
import android.os.Handler
import android.os.Looper
import ch.brivetro.digital.managers.AsyncManager
import ch.brivetro.digital.utils.LogUtils
import com.google.gson.Gson as JsonMapper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class AudienceCache(private val context: Context) {
    private val asyncManager = AsyncManager.getInstance()
    private val gson = JsonMapper()
    /**
     * Shared by reads and writes; the pattern runs zero-padded from year down to second, which is
     * what makes name order equal time order.
     */
    private val dateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat(FILE_DATE_FORMAT, Locale.US)
    }
    /**
     * Recomputed on each access from context.filesDir; the directory may not exist until the first
     * save creates it.
     */
    private val cacheFolder get() = "${context.filesDir}/$CACHE_DIRECTORY"

    /**
     * Returns only regular files, not subdirectories; a missing directory or a null listFiles
     * result yields an empty list rather than an error.
     */
    private fun getCacheFiles(): List<File> {
        val list = ArrayList<File>()

        val dir = File(cacheFolder)
        if (dir.exists() && dir.isDirectory) {
            val fileList: Array<out File>? = dir.listFiles()
            if (fileList != null) {
                for (fileTmp in fileList) {
                    if (fileTmp.isDirectory) continue
                    list.add(fileTmp)
                }
            }
        }

        return list
    }

    /**
     * The timestamp is the part before the first underscore. A parse failure counts as expired, so
     * malformed files in the folder are deleted on the next read. A file saved 25 hours ago is
     * more than 86,400,000 ms old and is removed.
     */
    private fun needDeleteFile(file: File): Boolean {
        val name = file.name.split("_")
        val time = name.firstOrNull() ?: return true
        return try {
            System.currentTimeMillis() - dateFormat.parse(time).time > ONE_DAY_IN_MILLISECONDS
        } catch (e: Throwable) {
            LogUtils.log(TAG, "Error check delete file condition", e)
            true
        }
    }

    /**
     * Clear cache with force delete all files (even valid)
     */
    fun clearCache() {
        // Deletes regardless of age, without going through asyncManager, so the disk work runs on
        // the caller's thread.
        getCacheFiles().forEach { file ->
            if (file.exists()) file.delete()
        }
    }

    fun readFromCache(audienceGroup: String, clientRef: String, listener: ReadFromCacheListener) {
        asyncManager.runAsync {
            // Stays null on every failure path, including no match and parse errors, and the post
            // below runs after the catch, so the listener gets exactly one call.
            var response: Audiences? = null
            try {
                var file: File? = null
                val cacheFiles = getCacheFiles().sortedBy { it.name }
                for (fileTmp in cacheFiles) {
                    // Expired files are removed during the scan, so every read also prunes the
                    // cache, and they are never taken as matches.
                    if (needDeleteFile(fileTmp)) {
                        fileTmp.delete()
                        continue
                    }

                    val name = fileTmp.name
                    // Names are split on underscores, so a group or client reference that itself
                    // contains an underscore never matches.
                    val split = name.split("_")
                    // Matches by segment membership, not position. When several files match, the
                    // last one in name order, which is the newest timestamp, wins.
                    if (split.contains(audienceGroup) && split.contains(clientRef)) {
                        file = fileTmp
                    }
                }
                val content = file?.readText()

                content?.let {
                    response = gson.fromJson<Audiences>(content, Audiences::class.java)
                }
            } catch (e: Throwable) {
                LogUtils.log(TAG, "Error read from cache", e)
            }

            // The result is delivered on the main thread, whatever thread runAsync used.
            Handler(Looper.getMainLooper()).post {
                listener.onRead(response)
            }
        }
    }

    fun saveToCache(audienceGroup: String, clientRef: String, audiences: Audiences) {
        asyncManager.runAsync {

            try {
                // Names have one-second resolution, so two saves for the same group and client
                // reference within one second share a file, and writeText replaces the earlier
                // content.
                val fileName = "${dateFormat.format(Date())}_${audienceGroup}_${clientRef}"
                val dir = File(cacheFolder)
                // mkdirs creates the folder on the first save; failures here or in writing are
                // only logged, and the caller gets no signal.
                if (!dir.exists()) dir.mkdirs()

                val file = File(cacheFolder, fileName)
                if (!file.exists()) file.createNewFile()

                val content = gson.toJson(audiences)
                file.writeText(content)

            } catch (e: Throwable) {
                LogUtils.log(TAG, "Error save to cache", e)
            }


        }
    }

    interface ReadFromCacheListener {
        fun onRead(audiences: Audiences?)
    }

    companion object {
        private const val TAG = "AudienceCache"
        private const val CACHE_DIRECTORY = "beagle_native_sdk_audiences_cache"
        private const val FILE_DATE_FORMAT = "yyyy.MM.dd HH:mm:ss"
        /**
         * 86,400,000 ms, which fits in an Int.
         */
        private const val ONE_DAY_IN_MILLISECONDS = 1000 * 86_400
    }
}
