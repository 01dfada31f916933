package com.cytaria.colorful.camera.ui.mine

import android.os.Bundle
import com.cytaria.colorful.camera.R
import com.cytaria.colorful.camera.ui.base.BaseActivity

class SettingActivity : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_setting

    override fun initV(savedInstanceState: Bundle?) {
    }

    override fun initD() {
    }
}
