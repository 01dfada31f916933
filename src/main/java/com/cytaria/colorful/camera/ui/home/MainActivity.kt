package com.cytaria.colorful.camera.ui.home

import android.os.Bundle
import com.cytaria.colorful.camera.R
import com.cytaria.colorful.camera.bean.WmUpdateRequest
import com.cytaria.colorful.camera.model.MainViewModel
import com.cytaria.colorful.camera.ui.base.BaseVMActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MainActivity : BaseVMActivity<MainViewModel>() {

    override fun setLayoutId(): Int = R.layout.activity_main

    override fun initV(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_container, HomeFragment()).commit()
        }
    }

    override fun initD() {
        // Asks once per start whether the server has a newer version than this one.
        @Suppress("DEPRECATION")
        val versionCode = packageManager.getPackageInfo(packageName, 0).versionCode
        mViewModel.getMainUpdate(WmUpdateRequest(versionCode))
    }

    override fun initVM(): MainViewModel = getViewModel<MainViewModel>()

    override fun startObserve() {
    }
}
