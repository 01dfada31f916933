/*
 * Wraps two ad SDKs. init starts ATSDK, and initTTSdk starts TTAdSdk once, guarded by the shared
 * sInit flag that a failed init resets. loadCQP maps a type to an ad position, looks up its unit
 * id through YSky, loads an interstitial if none is ready, answers through ZMLoadCallBack and
 * sends failures to YSky.reqYReport via reportStatus. preLoad warms the interstitial, full-video
 * and native units when YSky.getYIsShow() allows.
 */
package com.talrevo.luck.utils

import android.content.Context
import android.util.Log
import android.view.ViewGroup

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialExListener
import com.anythink.nativead.api.ATNative
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.talrevo.base.YSky
import com.talrevo.base.mode.YBean
import com.talrevo.luck.listener.ZMLoadCallBack

object LuckHelper {
    var sInit = false

    /**
     * Null ids, names and messages become empty strings and a null bt_pid becomes -1, so the map
     * never holds null; the source is decoded before sending.
     */
    internal fun reportStatus(reportType: Int, sourceType: String, btId: String?, msg: String?, btPname: String?, btPid: String?) {
        val map: MutableMap<String, Any> = HashMap()
        map["bt_id"] = if (btId == null) "" else btId
        map["report_type"] = reportType
        map["bt_pname"] = if (btPname == null) "" else btPname
        map["bt_pid"] = if (btPid == null) -1 else btPid
        map["source"] = YSky.decode(sourceType)
        map["msg"] = if (msg == null) "" else msg
        YSky.reqYReport(map)
    }


    /**
     * Builds the configuration that initTTSdk passes straight to TTAdSdk.init.
     */
    fun buildConfig(context:Context?,appId:String?,appName:String?): TTAdConfig {
        return TTAdConfig.Builder()
            .appId(appId)
            .useTextureView(false) //使用TextureView控件播放视频
            .appName(appName)
            .titleBarTheme(1) //落地页主题
            .allowShowNotify(true) //是否允许sdk展示通知栏提示
            .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
            .directDownloadNetworkType(
                4,
                5
            ) //允许直接下载的网络状态集合
            .supportMultiProcess(false) //是否支持多进程
            .asyncInit(true)
            .build()
    }


    /**
     * Has no guard, so every call re-runs the init, the integration check and the debug-log
     * switch.
     */
    fun init(context: Context,appId: String,appKey: String){
        ATSDK.init(context, appId, appKey)
        ATSDK.integrationChecking(context)
        ATSDK.setNetworkLogDebug(true)
    }
    fun initTTSdk(context:Context,appId: String, appName: String){
        // The flag is set before the async callback, so repeat calls made during init are skipped;
        // only fail resets it, which allows a later retry.
        if(!sInit){
            sInit = true
            TTAdSdk.init(context, buildConfig(context, appId, appName),object : TTAdSdk.InitCallback {
                override fun success() {

                }
                override fun fail(code: Int, msg: String) {
                    sInit = false
                }
            })
        }
    }

    fun loadCQP(
        context: Context,
        type: Int,
        zmLoadCallBack: ZMLoadCallBack
    ) {
        var bean: YBean? = null;
        // Type 2 selects the interstitial position and 3 the full-video one; any other type leaves
        // bean null and ends in the error below.
        when (type) {
            2 -> {
                bean = YSky.findXBeanByPositionId(YSky.decode(YSky.XT_INTERSTITIAL))
            }
            3 -> {
                bean = YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO))
            }
        }
        // Also rejects a found position whose luckId is null or empty.
        if(bean == null || bean?.luckId.isNullOrEmpty()){
            zmLoadCallBack.error("未找到xBean")
            return
        }
        val luckId: String = bean?.luckId?:""
        val interstitial = ATInterstitial(context, luckId)
        // An ad already ready reports success at once without loading; otherwise the listener is
        // attached before load so no callback is missed.
        if (!interstitial.isAdReady) {
            Log.e("dst:","请求")
            interstitial.setAdListener(object: ATInterstitialExListener{
                override fun onInterstitialAdVideoStart(adInfo: ATAdInfo?) {

                }

                override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo?) {

                }

                override fun onInterstitialAdVideoError(adError: AdError?) {

                }

                // Loaded but still not ready counts as failure: a type-0 report, then a type-2
                // report with the reason, then the error callback.
                override fun onInterstitialAdLoaded() {
                    if(interstitial.isAdReady){
                        zmLoadCallBack.success()
                    }else{
                        reportStatus(0,"/2YT+9AhYX4bBBPvC0q84A==",luckId,"",bean?.positionName,bean?.positionId)
                        reportStatus(2,"/2YT+9AhYX4bBBPvC0q84A==",luckId,"isAdReady为false",bean?.positionName,bean?.positionId)
                        zmLoadCallBack.error("isAdReady为false")
                    }
                }

                // The caller hears of the failure first, then the same pair of type-0 and type-2
                // reports is sent with the SDK's error text.
                override fun onInterstitialAdLoadFail(adError: AdError?) {
                    zmLoadCallBack.error(adError?.fullErrorInfo)
                    reportStatus(0,"/2YT+9AhYX4bBBPvC0q84A==",luckId,"",bean?.positionName,bean?.positionId)
                    reportStatus(2,"/2YT+9AhYX4bBBPvC0q84A==",luckId,adError?.fullErrorInfo,bean?.positionName,bean?.positionId)
                }

                override fun onInterstitialAdClicked(adInfo: ATAdInfo?) {
                }

                override fun onInterstitialAdShow(adInfo: ATAdInfo?) {
                }

                override fun onInterstitialAdClose(adInfo: ATAdInfo?) {
                }

                override fun onDownloadConfirm(
                    context: Context?,
                    adInfo: ATAdInfo?,
                    networkConfirmInfo: ATNetworkConfirmInfo?
                ) {

                }

                override fun onDeeplinkCallback(adInfo: ATAdInfo?, isSuccess: Boolean) {

                }

            })
            interstitial.load()
        } else {
            Log.e("dst:","展示")
            zmLoadCallBack.success()
        }
    }
    fun preLoad(context: Context?){
        // Nothing is preloaded when YSky.getYIsShow() is false.
        if(!YSky.getYIsShow())
            return
        Log.d("init topon ==","preloadad")
        val list = ArrayList<String>()
        var bean =  YSky.findXBeanByPositionId(YSky.decode(YSky.XT_INTERSTITIAL))
        // A missing position still adds an empty unit id to the list.
        list.add(bean?.luckId?:"")
         bean = YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO))
        list.add(bean?.luckId?:"")
        for (adLuckId in list) {
            // A fresh ATInterstitial is built per unit id and loads only when no ad is ready.
            val interstitial = ATInterstitial(context, adLuckId)
            if (!interstitial.isAdReady) {
                interstitial.load()
            }
        }
        val bean1 = YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
        val atn = ATNative(context,if (bean1 != null) bean1.luckId else "", null)
        // The native request goes out only when no native ad is held.
        if(atn.nativeAd == null){
            val localMap: MutableMap<String, Any> = HashMap()
            // The width is 80% of the screen, so 1080 px gives 864; context!! throws if context is
            // null.
            localMap["key_width"] = (context!!.getResources().getDisplayMetrics().widthPixels * 0.8).toInt()
            localMap["key_height"] = ViewGroup.LayoutParams.WRAP_CONTENT
            localMap["tt_image_height"] = 0
            localMap["gdtad_height"] = ViewGroup.LayoutParams.WRAP_CONTENT
            atn.setLocalExtra(localMap)
            atn.makeAdRequest()
        }
    }
}
