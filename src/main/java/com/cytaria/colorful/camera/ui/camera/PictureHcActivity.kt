/*
 * Runs one image-processing request on a picked image and hands the saved result to the next
 * screen. initV reads the "type" and "imageUri" extras and shows the image with a Lottie animation
 * playing; initD compresses that file, Base64-encodes it and, by type, calls one of five request
 * methods. Each request method either saves the returned image to savePath and calls updateUi, or
 * finishes the screen. A tap on the unlock view later calls toPictureComposition, which opens the
 * next activity with savePath. type, imageUri, savePath and launchJob carry the state between
 * these steps.
 */
package com.cytaria.colorful.camera.ui.camera

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.talrevo.base.YSky
import com.talrevo.luck.listener.YResultCallBack
import com.talrevo.luck.na_and_vi.LuckSource
import com.cytaria.colorful.camera.R
import com.cytaria.colorful.camera.bean.ComicBean
import com.cytaria.colorful.camera.net.RetrofitClient
import com.cytaria.colorful.camera.ui.base.BaseActivity
import com.cytaria.colorful.camera.util.Base64Util
import com.cytaria.colorful.camera.util.FileUtils
import com.cytaria.colorful.camera.util.MmkvUtil
import com.cytaria.colorful.camera.util.RxUtils
import com.cytaria.colorful.camera.util.StatusBarUtil
import com.cytaria.colorful.camera.util.ToastUtils

import java.io.File
import java.net.UnknownHostException

import compressor.lib.core.CompressListener
import compressor.lib.core.Compressor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PictureHcActivity : BaseActivity() {
    /**
     * Holds only the most recently launched request coroutine, so onDestroy cancels just that one.
     */
    var launchJob: Job? = null
    /**
     * Last response body; it is overwritten by whichever request method ran most recently.
     */
    var comicBean: ComicBean? = null
    /**
     * Chooses both the request sent in initD and the target activity in toPictureComposition; it
     * defaults to 1 when the extra is missing.
     */
    var type = 1
    /**
     * No messages are posted to it in this class; onDestroy removes all of its callbacks.
     */
    val mHandler = Handler()
    /**
     * Stays null until a request succeeds, and toPictureComposition does nothing while it is null,
     * so taps made before a result arrives are ignored.
     */
    var savePath: String? = null
    /**
     * The original picked file: initD compresses it, and type 5 forwards it as "firstImage".
     */
    var imageUri: String? = null
    var mImageUri: String? = null

    /**
     *设置 布局 id
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_picture_hc
    }

    /**
     * 初始化视图
     */
    override fun initV(activityMainBinding: Bundle?) {

        val llTopNavigation = findViewById<LinearLayout>(R.id.ll_bg)
        // Pads the top layout by the status bar height.
        StatusBarUtil.setPaddingSmart(this, llTopNavigation)
        type = intent.getIntExtra("type", 1)
        imageUri = intent?.getStringExtra("imageUri")
        // Only a non-null extra starts the preview; with no extra nothing is shown, although initD
        // still reads imageUri.
        intent?.getStringExtra("imageUri")?.let { toCreateComicImage(it) }
        val lyViewUnlockVideo = findViewById<LinearLayout>(R.id.ly_view_unlock_video)
        // The double-click guard keeps rapid taps from opening the next screen twice.
        RxUtils.doubleClick(lyViewUnlockVideo, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // When both YSky checks pass, a preloaded LuckSource is built for the position id
                // decoded from YSky.XT_FULLVIDEO, and navigation waits for its onClose; otherwise
                // navigation happens at once.
                if (YSky.getYIsShow() && YSky.isYTagApp()) {
                    LuckSource.Builder(
                        this@PictureHcActivity,
                        YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO))
                    )
                        .setPreload(true)
                        .setYResultCallBack(object : YResultCallBack {
                            // Success alone does not navigate; only onClose continues to
                            // toPictureComposition.
                            override fun onSuccess() {}
                            override fun onClose() {
                                toPictureComposition()
                            }
                        })
                        .builder()
                        .load()
                } else {
                    toPictureComposition()
                }

            }

        })
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }
    }

    private fun toCreateComicImage(imagePath: String) {
        mImageUri = imagePath
        Glide.with(this).load(imagePath).into(findViewById<ImageView>(R.id.iv_picture))
        // The asset "xjsm.json" is set as the animation and started here; updateUi later pauses it
        // and hides it.
        findViewById<LottieAnimationView>(R.id.iv_composition).setAnimation("xjsm.json")
        findViewById<LottieAnimationView>(R.id.iv_composition).playAnimation()
    }

    /**
     * For example, with type 3 and savePath set, ResultCameraActivity opens with savePath and this
     * screen finishes. With type 5, ImgEnhanceActivity also receives the original imageUri. Any
     * other type opens nothing but still finishes.
     */
    fun toPictureComposition() {
        savePath?.let {
            when (type) {
                1, 2, 3, 4 -> {
                    val intent = Intent(this@PictureHcActivity, ResultCameraActivity::class.java)
                    intent.putExtra("savePath", it)
                    startActivity(intent)
                }
                5 -> {
                    val intent = Intent(this@PictureHcActivity, ImgEnhanceActivity::class.java)
                    intent.putExtra("savePath", it)
                    intent.putExtra("firstImage", imageUri)
                    startActivity(intent)
                }
            }
            finish()
        }
    }

    /**
     * 初始化逻辑业务
     */
    override fun initD() {
        // Reads imageUri, so initV must already have stored the "imageUri" extra.
        val compressor = Compressor.get(this, FileUtils.getFileByPath(imageUri))
        // Sets gear 4 on the compressor before start; the listener must also be attached before
        // start so no callback is missed.
        compressor.putGear(4)
        compressor.setCompressListener(object : CompressListener {
                override fun onStart() {
                }

                // No request is sent; the screen closes, as it does when a request fails.
                override fun onError(e: Throwable) {
                    dismissProgressDialog()
                    finish()
                }

                override fun onSuccess(file: File?) {
                    // The compressed file is read back and Base64-encoded, because every request
                    // carries the image as a string under "image".
                    val bytes = FileUtils.readFileByBytes(file?.absolutePath)
                    val imgData = Base64Util.encode(bytes)
                    // Each branch adds the stored "access_token"; only type 1 also sends option
                    // "cartoon". A type outside 1 to 5 sends nothing, and the animation keeps
                    // playing.
                    when (type) {
                        1 -> {
                            val params: MutableMap<String, Any> = mutableMapOf()
                            params["image"] = imgData!!
                            params["option"] ="cartoon"
                            params["access_token"] = MmkvUtil.getString("access_token")
                            getStyleTranse(params)
                        }
                        2 -> {
                            val params: MutableMap<String, Any> = mutableMapOf()
                            params["image"] = imgData!!
                            params["access_token"] = MmkvUtil.getString("access_token")
                            getSelfieAnime(params)
                        }
                        3 -> {
                            val params: MutableMap<String, Any> = mutableMapOf()
                            params["image"] = imgData!!
                            params["access_token"] = MmkvUtil.getString("access_token")
                            getColourize(params)
                        }
                        4 -> {
                            val params: MutableMap<String, Any> = mutableMapOf()
                            params["image"] = imgData!!
                            params["access_token"] = MmkvUtil.getString("access_token")
                            getDehaze(params)
                        }
                        5 -> {
                            val params: MutableMap<String, Any> = mutableMapOf()
                            params["image"] = imgData!!
                            params["access_token"] = MmkvUtil.getString("access_token")
                            getContrastEnhance(params)
                        }
                    }
                }
            })
        compressor.start()
    }

    /**
     * Called only after savePath is set, so the screen shows the title area once the result can be
     * opened.
     */
    fun updateUi() {
        findViewById<LottieAnimationView>(R.id.iv_composition).pauseAnimation()
        findViewById<LottieAnimationView>(R.id.iv_composition).visibility = View.GONE
        findViewById<TextView>(R.id.tv_composition_tip).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ly_title_top).visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the animation and the running request together when the screen is destroyed.
        // Cancelling launchJob means a late response cannot call finish or updateUi afterward.
        findViewById<LottieAnimationView>(R.id.iv_composition).cancelAnimation()
        launchJob?.cancel()
        mHandler.removeCallbacksAndMessages(null)
    }


    fun getStyleTranse(map: Map<String, Any>) {
        // This scope is not tied to the activity lifecycle; onDestroy cancels it through launchJob,
        // which holds only the latest job. Retrofit suspend calls do not block the main thread.
        launchJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                comicBean = RetrofitClient(3).service.getStyleTranse(map)
                // When log_id is 18, the screen closes without saving anything, so savePath stays
                // null.
                if (comicBean!!.log_id == 18L) {
                    finish()
                } else {
                    // The response image is decoded from Base64 to bytes, turned into a bitmap and
                    // written to a file by FileUtils.saveBitmap. The returned path becomes
                    // savePath.
                    savePath = FileUtils.saveBitmap(
                        FileUtils.bytes2Bitmap(Base64Util.decode(comicBean!!.image)),
                        this@PictureHcActivity
                    )
                    updateUi()
                }
            } catch (ignored: UnknownHostException) {
                ToastUtils.showShort("请检查网络")
                finish()
            } catch (ignored: Exception) {
                finish()
            }
        }

    }

    /**
     * Follows the same flow as getStyleTranse: one call, a log_id check, save, then updateUi. Only
     * the service method differs.
     */
    fun getSelfieAnime(map: Map<String, Any>) {
        launchJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                comicBean = RetrofitClient(3).service.getSelfieAnime(map)
                if (comicBean!!.log_id == 18L) {
                    finish()
                } else {
                    savePath = FileUtils.saveBitmap(
                        FileUtils.bytes2Bitmap(Base64Util.decode(comicBean!!.image)),
                        this@PictureHcActivity
                    )
                    updateUi()
                }
            } catch (ignored: UnknownHostException) {
                ToastUtils.showShort("请检查网络")
                finish()
            } catch (ignored: Exception) {
                finish()
            }

        }

    }

    /**
     * Same flow as getStyleTranse, using the colourize service call. It is reached for type 3.
     */
    fun getColourize(map: Map<String, Any>) {
        launchJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                comicBean = RetrofitClient(3).service.getColourize(map)
                if (comicBean!!.log_id == 18L) {
                    finish()
                } else {
                    savePath = FileUtils.saveBitmap(
                        FileUtils.bytes2Bitmap(Base64Util.decode(comicBean!!.image)),
                        this@PictureHcActivity
                    )
                    updateUi()
                }
            } catch (ignored: UnknownHostException) {
                ToastUtils.showShort("请检查网络")
                finish()
            } catch (ignored: Exception) {
                finish()
            }
        }

    }

    /**
     * Same flow as getStyleTranse, using the contrast-enhance service call. It is the only request
     * for type 5, whose result goes to ImgEnhanceActivity.
     */
    fun getContrastEnhance(map: Map<String, Any>) {
        launchJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                comicBean = RetrofitClient(3).service.getContrastEnhance(map)
                if (comicBean!!.log_id == 18L) {
                    finish()
                } else {
                    savePath = FileUtils.saveBitmap(
                        FileUtils.bytes2Bitmap(Base64Util.decode(comicBean!!.image)),
                        this@PictureHcActivity
                    )
                    updateUi()
                }
            } catch (ignored: UnknownHostException) {
                ToastUtils.showShort("请检查网络")
                finish()
            } catch (ignored: Exception) {
                finish()
            }
        }

    }

    /**
     * Same flow as getStyleTranse, using the dehaze service call. It is reached for type 4.
     */
    fun getDehaze(map: Map<String, Any>) {
        launchJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                comicBean = RetrofitClient(3).service.getDehaze(map)
                if (comicBean!!.log_id == 18L) {
                    finish()
                } else {
                    savePath = FileUtils.saveBitmap(
                        FileUtils.bytes2Bitmap(Base64Util.decode(comicBean!!.image)),
                        this@PictureHcActivity
                    )
                    updateUi()
                }
            } catch (ignored: UnknownHostException) {
                ToastUtils.showShort("请检查网络")
                finish()
            } catch (ignored: Exception) {
                finish()
            }
        }

    }

}
