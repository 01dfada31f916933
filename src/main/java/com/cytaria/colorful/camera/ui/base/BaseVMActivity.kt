package com.cytaria.colorful.camera.ui.base

import android.os.Bundle
import com.cytaria.colorful.camera.model.base.BaseViewModel

abstract class BaseVMActivity<VM : BaseViewModel> : BaseActivity() {
    /** Made on first use: a view model can only be had once AppCompat's onCreate has run. */
    val mViewModel: VM by lazy { initVM() }

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startObserve()
    }
}
