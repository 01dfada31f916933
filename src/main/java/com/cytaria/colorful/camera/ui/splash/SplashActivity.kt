/*
 * Shows a splash screen that moves to MainActivity two seconds after the user has accepted the
 * agreement. If consent was not stored yet, it first shows an agreement dialog. Accepting stores
 * consent, initializes Umeng analytics and then schedules the same move, while declining closes
 * the activity. Independently of that branch, a coroutine fetches the agreement URLs and caches
 * them in MMKV.
 */
package com.cytaria.colorful.camera.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.cytaria.colorful.camera.R
import com.cytaria.colorful.camera.model.SplashViewModel
import com.cytaria.colorful.camera.net.RetrofitClient
import com.cytaria.colorful.camera.ui.base.BaseVMActivity
import com.cytaria.colorful.camera.ui.home.MainActivity
import com.cytaria.colorful.camera.util.AgreementStore
import com.cytaria.colorful.camera.util.ChannelUtil
import com.cytaria.colorful.camera.util.MmkvUtil
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SplashActivity : BaseVMActivity<SplashViewModel>() {
    /**
     * Holds the delayed navigation posted by next(); onDestroy clears it so a destroyed splash
     * cannot still start MainActivity.
     */
    val mHandler = Handler()

    override fun initD() {
    }

    override fun initV(savedInstanceState: Bundle?) {
        // The fetch starts before the consent check and never delays navigation.
        getAgreementList()
        if (AgreementStore.isAgreed()) {
            next()
        } else {
            AgreementDialog.showAgreementDialog(
                this@SplashActivity,
                object : AgreementDialog.AgreementCallBack {
                    override fun onAgree() {
                        // Consent is stored before initUM, so the next launch takes the isAgreed
                        // branch straight to next().
                        AgreementStore.setAgreed(true)
                        initUM()
                    }

                    override fun onDelay() {
                        finish()
                    }
                })
        }
    }

    // Fetches the agreement URLs and caches them; failures are ignored.
    private fun getAgreementList() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = RetrofitClient(2)
                    .getService()
                    .getAgreementConfig()

                try {
                    // A null response, a non-200 code or null data leaves the cached URLs as they
                    // were. Type 1 goes to privacy_agreement and type 2 to user_agreement, and
                    // other types are skipped. If two entries share a type, the later one
                    // overwrites the earlier.
                    if (response?.code == 200) {
                        response.data?.let { list ->
                            for (config in list) {
                                config?.let {
                                    when (it.protocolType) {
                                        1 -> MmkvUtil.set("privacy_agreement", it.protocolUrl)
                                        2 -> MmkvUtil.set("user_agreement", it.protocolUrl)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun initUM() {
        // preInit runs before init, and both use the same key and channel.
        UMConfigure.preInit(
            this@SplashActivity,
            "YOUR_UMENG_APP_KEY",
            ChannelUtil.getChannel(this@SplashActivity)
        )
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            ChannelUtil.getChannel(this),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
        // Navigation is scheduled only after the SDK setup above has run.
        next()
    }

    fun next() {
        val r: Runnable = object : Runnable {
            override fun run() {
                val intent = Intent(this@SplashActivity, MainActivity::class.java)
                // With CLEAR_TOP, activities above an existing MainActivity in the task are
                // cleared. finish() then removes the splash so Back cannot return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
        }
        mHandler.postDelayed(r, 2000)
    }

    val handler = Handler(Looper.getMainLooper())

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message on each handler.
        handler.removeCallbacksAndMessages(null)
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed, so the splash cannot be left during the delay. All other keys
        // get the default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun startObserve() {
    }

    override fun initVM(): SplashViewModel =
        getViewModel<SplashViewModel>()

    override fun setLayoutId(): Int {
        return R.layout.activity_splash
    }
}
