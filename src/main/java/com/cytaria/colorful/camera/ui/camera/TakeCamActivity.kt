package com.cytaria.colorful.camera.ui.camera

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.cytaria.colorful.camera.R
import com.cytaria.colorful.camera.ui.base.BaseActivity
import java.io.File

/** Takes a photo with the device camera into a file of the app, then opens PictureHcActivity. */
class TakeCamActivity : BaseActivity() {
    private var type = 1
    private var photo: File? = null

    override fun setLayoutId(): Int = R.layout.activity_take_cam

    override fun initV(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 1)
    }

    override fun initD() {
        val file = File(File(filesDir, "photos").apply { mkdirs() }, "photo_${System.currentTimeMillis()}.jpg")
        photo = file
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "$packageName.fileprovider", file))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_CAPTURE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val file = photo
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && file != null && file.length() > 0) {
            val intent = Intent(this, PictureHcActivity::class.java)
            intent.putExtra("imageUri", file.absolutePath)
            intent.putExtra("type", type)
            startActivity(intent)
        }
        finish()
    }

    companion object {
        private const val REQUEST_CAPTURE = 1001
    }
}
