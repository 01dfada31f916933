package com.cytaria.colorful.camera.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

object FileUtils {
    fun getFileByPath(path: String?): File? = if (path.isNullOrBlank()) null else File(path)

    fun readFileByBytes(path: String?): ByteArray? = getFileByPath(path)?.takeIf { it.isFile }?.readBytes()

    fun bytes2Bitmap(bytes: ByteArray?): Bitmap? =
        if (bytes == null || bytes.isEmpty()) null else BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

    /** Writes the bitmap as a JPEG into the app's picture folder and returns its path. */
    fun saveBitmap(bitmap: Bitmap?, context: Context): String? {
        bitmap ?: return null
        val dir = File(context.filesDir, "photos").apply { mkdirs() }
        val file = File(dir, "result_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file.absolutePath
    }
}
