/*
 * Runs the app's start screen: it fetches agreement links in the background, asks for user consent
 * if it has not been stored yet, then runs a two-step permission request before opening
 * MainActivity. Control always flows initV → checkAndRequestPermission →
 * checkAndRequestPermission2 → next, except that checkAndRequestPermission jumps straight to next
 * inside its two-day window and a declined agreement finishes the activity. permissionDialog is
 * shared by both permission steps and next, and mHandler holds the pending launch of MainActivity
 * until onDestroy clears it.
 */
package com.cytaria.colorful.camera.ui.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import cn.jpush.android.api.JPushInterface
import com.talrevo.base.YSky
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.luck.utils.LuckHelper
import com.io.reactivex.PermissionResult
import com.io.reactivex.RxPermissions
import com.cytaria.colorful.camera.R
import com.cytaria.colorful.camera.dialogutils.PermissionDialog
import com.cytaria.colorful.camera.net.RetrofitClient
import com.cytaria.colorful.camera.ui.base.BaseActivity
import com.cytaria.colorful.camera.ui.home.MainActivity
import com.cytaria.colorful.camera.util.AgreementStore
import com.cytaria.colorful.camera.util.ChannelUtil
import com.cytaria.colorful.camera.util.MmkvUtil
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivityZs : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_splash
    }

    /**
     * Built during activity construction, so it posts to the main thread; it carries mGoMainTask
     * and is emptied in onDestroy.
     */
    private val mHandler = Handler()

    /**
     * Holds whichever explanation dialog was created last, so each later dismiss call closes the
     * current one.
     */
    private var permissionDialog: PermissionDialog? = null

    private val handler = Handler(Looper.getMainLooper())

    val phoneStatePermissions =
        arrayOf(
            Manifest.permission.READ_PHONE_STATE,
        )

    val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )


    override fun initD() {

    }

    /**
     * Requests phone-state permission, then chains to the storage step whatever the user answers.
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        YSky.reqYFirstSerConfig(object : YOkCallBack() {
            override fun finish() {

            }
        }, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        // Ask for permissions at most once every two days
        if (Date().time - MmkvUtil.getLong("permission") > 2 * 24 * 60 * 60 * 1000) {
            // The timestamp is saved before the request runs, so the window restarts even if the
            // user never answers.
            MmkvUtil.set("permission", Date().time)
            // The explanation dialog is shown only once per install, while the permission request
            // repeats each time the window expires.
            if (!MmkvUtil.getBoolean("permissdialog_isShow")) {
                permissionDialog = PermissionDialog(this, "0")
                // The dialog appears 500 ms later; a result that arrives first still calls dismiss
                // on it.
                Handler(Looper.getMainLooper()).postDelayed({
                    permissionDialog?.show()
                }, 500)
                MmkvUtil.set("permissdialog_isShow", true)
            }
            val rxPermissions = RxPermissions(this)
            // The spread operator passes the array as varargs; the result is ignored and the flow
            // continues either way.
            rxPermissions.request(*phoneStatePermissions)
                .subscribe {
                    permissionDialog?.dismiss()
                    checkAndRequestPermission2()
                }
        } else {
            next()
        }
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission2() {
        // Uses its own flag key, so this dialog's once-only rule is independent of the first one.
        if (!MmkvUtil.getBoolean("permissdialog_isShow1")) {
            permissionDialog = PermissionDialog(this, "1")
            Handler(Looper.getMainLooper()).postDelayed({
                permissionDialog?.show()
            }, 500)
            MmkvUtil.set("permissdialog_isShow1", true)
        }
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(*storagePermissions)
            .subscribe(object : io.reactivex.functions.Consumer<PermissionResult> {
                override fun accept(permission: PermissionResult?) {
                    permissionDialog?.dismiss()
                    // Both branches call next(), so a refusal does not stop startup.
                    if (permission?.granted == true) {
                        next()
                    } else {
                        next()
                    }
                }
            })


    }

    /**
     * Posted by next() with a 4000 ms delay; finish() removes the splash so going back from
     * MainActivity does not return here.
     */
    private val mGoMainTask = object : Runnable {
        override fun run() {
            val intent = Intent(this@SplashActivityZs, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Runs on the IO dispatcher whether or not consent was given, and stores the result without
     * waiting for it.
     */
    private fun getAgreementList() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val data = RetrofitClient(2).service.getAgreementConfig()
                if (data.code == 200) {
                    data.data?.let {
                        // Types 1, 2, 7 and 8 each map to one stored key; other types are ignored,
                        // and a later entry of the same type overwrites an earlier one.
                        for (agreementConfig in it) {
                            if (agreementConfig?.protocolType == 1) {
                                MmkvUtil.set("privacy_agreement", agreementConfig?.protocolUrl)
                            }
                            if (agreementConfig?.protocolType == 2) {
                                MmkvUtil.set("user_agreement", agreementConfig?.protocolUrl)
                            }
                            if (agreementConfig?.protocolType == 7) {
                                MmkvUtil.set("sdk_list_agreement", agreementConfig?.protocolUrl)
                            }
                            if (agreementConfig?.protocolType == 8) {
                                MmkvUtil.set(
                                    "detailed_list_agreement",
                                    agreementConfig?.protocolUrl
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * preInit runs before init; in this file initUM is called only from onAgree, right after
     * consent is stored.
     */
    private fun initUM() {
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", ChannelUtil.getChannel(this));
        // 初始化友盟
        UMConfigure.init(
            this,
            "YOUR_UMENG_APPKEY",
            ChannelUtil.getChannel(this),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        );


        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
        LuckHelper.init(this, "YOUR_LUCK_APP_ID", "YOUR_LUCK_APP_KEY");
        // 初始化极光
        JPushInterface.init(this)
    }

    private fun setReportAndBj() {
        // The file is written only when it is absent and isYMarker is true; the report is sent
        // every time.
        if (!YSky.isYBjFileExistx() && YSky.isYMarker()) {
            YSky.writeYBjFilex(this)
        }
        YSky.reqYReport("")
    }

    override fun initV(savedInstanceState: Bundle?) {
        getAgreementList()
        if (AgreementStore.isAgreed()) {
            checkAndRequestPermission()
        } else {
            AgreementDialog.showAgreementDialog(this,
                object : AgreementDialog.AgreementCallBack {
                    override fun onAgree() {
                        AgreementStore.setAgreed(true)
                        initUM()
                        checkAndRequestPermission()
                    }

                    // Declining closes the screen, so no permissions are requested and
                    // MainActivity is not started.
                    override fun onDelay() {
                        finish()
                    }
                })
        }
    }

    /**
     * Reached from either permission step or from the two-day skip; it schedules the launch
     * instead of starting it directly.
     */
    fun next() {
        permissionDialog?.dismiss()
        setReportAndBj()
        mHandler.postDelayed(mGoMainTask, 4000)
        YSky.deviceYActive()
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        // Removing pending callbacks keeps mGoMainTask from opening MainActivity after this screen
        // is gone.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed so the countdown cannot be left by pressing it; other keys keep the
        // default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
