package com.cytaria.colorful.camera.ui.camera

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import com.cytaria.colorful.camera.R
import com.cytaria.colorful.camera.ui.base.BaseActivity

/** Shows the processed image at "savePath". */
class ResultCameraActivity : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_result_camera

    override fun initV(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_result).setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("savePath")))
    }

    override fun initD() {
    }
}
