/*
 * Replacement for the image compressor library (not served under this name): scales the image down by
 * gear off the main thread, re-encodes it as JPEG in the cache folder and reports on the main thread.
 */
package compressor.lib.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import kotlin.math.max

class Compressor private constructor(private val context: Context, private val file: File?) {
    private var gear = 3
    private var listener: CompressListener? = null

    /** Gear 1 to 4: the higher, the smaller the longest side (2560 px / gear) and the lower the quality. */
    fun putGear(gear: Int) = apply { this.gear = gear.coerceIn(1, 4) }

    fun setCompressListener(listener: CompressListener) = apply { this.listener = listener }

    fun start() {
        val main = Handler(Looper.getMainLooper())
        listener?.onStart()
        Thread {
            val result = runCatching { compress() }
            main.post { result.fold({ listener?.onSuccess(it) }, { listener?.onError(it) }) }
        }.start()
    }

    private fun compress(): File {
        val source = file ?: throw IOException("no image file")
        val bitmap = BitmapFactory.decodeFile(source.path) ?: throw IOException("not an image: $source")
        val maxSide = 2560 / gear
        val longest = max(bitmap.width, bitmap.height)
        val scaled = if (longest <= maxSide) bitmap else Bitmap.createScaledBitmap(
            bitmap, max(1, bitmap.width * maxSide / longest), max(1, bitmap.height * maxSide / longest), true
        )
        val out = File(context.cacheDir, "compressed_${System.nanoTime()}.jpg")
        out.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 100 - gear * 10, it) }
        return out
    }

    companion object {
        fun get(context: Context, file: File?) = Compressor(context, file)
    }
}
