/*
 * Fetches map images by URL and caches the decoded bitmaps in memory. A call tries the small cache
 * first, then awaits a download already running for the same URL. Otherwise it starts a download
 * on the IO dispatcher, which stores any decoded bitmap in the small cache. Each structure has its
 * own lock.
 */
package app.map

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import okhttp3.Request
import androidx.collection.LruCache
import java.io.IOException

object StaticMapManager {

    /**
     * With the default per-entry size of 1, this holds four bitmaps and evicts the least recently
     * used one.
     */
    private val smallBitmapCache = LruCache<String, Bitmap>(4)
    private val smallCacheLock = Any()

    private val largeBitmapCache = LruCache<String, Bitmap>(12)
    private val largeCacheLock = Any()

    private val loadingJobs = LinkedHashMap<String, Deferred<Bitmap?>?>()
    private val loadingLock = Any()
    @JvmField var connectivity: ClientConfig = DefaultClientConfig()

    suspend fun getOrLoadMapAsync(imageUrl: String): Bitmap? {
        synchronized(smallCacheLock) {
            val bitmap = smallBitmapCache.get(imageUrl)
            if (bitmap != null) return bitmap
        }

        val loadingJob = synchronized(loadingLock) { loadingJobs[imageUrl] }
        if (loadingJob != null) return loadingJob.await()

        // Cached bitmaps and running downloads are still returned when this is disabled; only new
        // downloads are refused.
        if (!connectivity.isEnabled) return null

        // GlobalScope keeps the download running if the caller is cancelled, so it can still fill
        // the cache.
        val newLoadingJob = GlobalScope.async(Dispatchers.IO) {
            try {
                val client = connectivity.createClient()
                val request = Request.Builder()
                    .url(imageUrl)
                    .build()
                val response = client.newCall(request).execute()
                if (!response.isSuccessful) {
                    response.close()
                    return@async null
                }
                response.body!!.byteStream().use { inputStream ->
                    val bitmap = BitmapFactory.decodeStream(inputStream)
                    if (bitmap != null) {
                        synchronized(smallCacheLock) { smallBitmapCache.put(imageUrl, bitmap) }
                    }
                    return@async bitmap
                }
            } catch (e: IOException) {
                // Load failures result in a null bitmap.
            }
            null
        }

        synchronized(loadingLock) { loadingJobs.put(imageUrl, newLoadingJob) }
        try {
            return newLoadingJob.await()
        } finally {
            // This runs even when await throws, so later calls no longer join this job.
            synchronized(loadingLock) { loadingJobs.put(imageUrl, null as Deferred<Bitmap?>?) }
        }
    }
}
