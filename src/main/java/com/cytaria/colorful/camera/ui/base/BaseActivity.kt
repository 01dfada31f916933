package com.cytaria.colorful.camera.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cytaria.colorful.camera.ui.home.DiaFragment

abstract class BaseActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initV(savedInstanceState: Bundle?)

    abstract fun initD()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initV(savedInstanceState)
        initD()
    }

    /** Dismisses the loading dialog that DiaFragment added to this screen, if any. */
    fun dismissProgressDialog() {
        (supportFragmentManager.findFragmentByTag("progressDialogFragment") as? DiaFragment)?.dismiss()
    }
}
