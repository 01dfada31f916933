/* Replacement for the image compressor library's listener (not served under this name). */
package compressor.lib.core

import java.io.File

interface CompressListener {
    fun onStart()
    fun onSuccess(file: File?)
    fun onError(e: Throwable)
}
