package com.cytaria.colorful.camera.ui.camera

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import com.cytaria.colorful.camera.R
import com.cytaria.colorful.camera.ui.base.BaseActivity

/** Shows the original photo ("firstImage") beside the enhanced one ("savePath"). */
class ImgEnhanceActivity : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_img_enhance

    override fun initV(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_first).setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("firstImage")))
        findViewById<ImageView>(R.id.iv_result).setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("savePath")))
    }

    override fun initD() {
    }
}
