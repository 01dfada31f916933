/*
 * Runs the home screen, which has five effect buttons, a settings button and an optional
 * LuckSource view placed in `fl_main`. A button click logs an analytics event, then showPopup()
 * either goes straight to the permission request or first shows an unlock dialog. Accepting the
 * unlock dialog saves the current time under "home_func_unlock_time", and later clicks on a day
 * that DateUtil.isToday accepts skip the dialog. The request asks for storage and camera
 * permissions together. If all are granted it opens TakeCamActivity; if not, a tip dialog either
 * asks again or sends the user to system settings.
 */
package com.cytaria.colorful.camera.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import com.talrevo.base.YSky
import com.talrevo.luck.na_and_vi.LuckSource
import com.cytaria.colorful.camera.R
import com.cytaria.colorful.camera.dialogutils.WmPermissionsTipDialogWm
import com.cytaria.colorful.camera.dialogutils.WmUseSpecialEffectDialogWm
import com.cytaria.colorful.camera.ui.base.BaseFragment
import com.cytaria.colorful.camera.ui.camera.TakeCamActivity
import com.cytaria.colorful.camera.ui.mine.SettingActivity
import com.cytaria.colorful.camera.util.DateUtil
import com.cytaria.colorful.camera.util.MmkvUtil
import com.cytaria.colorful.camera.util.PermissionUtil
import com.cytaria.colorful.camera.util.RxUtils
import com.cytaria.colorful.camera.util.StatusBarUtil
import com.umeng.analytics.MobclickAgent
import java.util.Date
import kotlinx.android.synthetic.main.fragment_home.*
import androidx.core.view.ViewCompat
import io.reactivex.functions.Consumer
import com.io.reactivex.PermissionResult
import com.io.reactivex.RxPermissions

class HomeFragment : BaseFragment() {
    /**
     * Holds the last chosen button number, 1 to 5. Both the click handlers and the permission
     * callback overwrite it.
     */
    private var pos = 1
    var isOnclick = false
    private var wmPermissionsDialog: WmPermissionsTipDialogWm? = null
    private var fragmentHidden: Boolean = true
    private var wmUseSpecialEffectDialog: WmUseSpecialEffectDialogWm? = null
    /**
     * All three runtime permissions are requested in one call, and a single result decides the
     * outcome.
     */
    val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    )

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission(type: Int, isvideo: Boolean) {
        isOnclick = true
        // Each call creates a new subscription. For example, type 3 from `iv_hbss` with
        // permissions granted starts TakeCamActivity with type=3 and isTake=true.
        RxPermissions(this)
                .request(*permissions)
                .subscribe(Consumer<PermissionResult> { permissionResult ->
                    pos = type
                    if (permissionResult.granted) {
                        val intent = Intent(
                                activity,
                                TakeCamActivity::class.java
                        )
                        intent.putExtra("type", type)
                        intent.putExtra("isTake", true)
                        startActivity(intent)
                    } else {
                        // Action 1 means the system can still prompt, so asking again is offered.
                        // Action 2 means it will not prompt, so the user is sent to settings.
                        if (permissionResult.shouldShowRequestPermissionRationale) {
                            showPermissionDialog(1, type, isvideo)
                        } else {
                            showPermissionDialog(2, type, isvideo)
                        }
                    }
                })
    }

    private fun showPermissionDialog(action: Int, type: Int, isvideo: Boolean) {
        // One dialog is created and reused. Its listener is replaced on every call, so sure() acts
        // on the latest action and type.
        if (wmPermissionsDialog == null) {
            wmPermissionsDialog = WmPermissionsTipDialogWm(requireContext())
        }
        wmPermissionsDialog!!.setOnSelectButtonListener(object :
                WmPermissionsTipDialogWm.OnSelectQuitListener {
            override fun sure() {
                if (action == 1) {
                    // Asking again can lead straight back to this dialog if the user denies once
                    // more.
                    checkAndRequestPermission(type, isvideo)
                } else {
                    PermissionUtil.GoToSetting(activity)
                }

            }
        })
        wmPermissionsDialog!!.show()
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_home
    }


    override fun initFData() {
        RxUtils.doubleClick(iv_home_more, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(activity, "setting")
                startActivity(
                        Intent(
                                context,
                                SettingActivity::class.java
                        )
                )
            }

        })
        // Each effect button logs its own event name and passes its number to showPopup(), where
        // the number becomes the "type" extra.
        iv_fgzh.setOnClickListener {
            MobclickAgent.onEvent(activity, "fgzh")
            pos = 1;
            showPopup(1)


        }
        iv_rwmh.setOnClickListener {
            MobclickAgent.onEvent(activity, "rwmh")
            pos = 2;
            showPopup(2)

        }
        iv_hbss.setOnClickListener {
            MobclickAgent.onEvent(activity, "hbss")
            pos = 3
            showPopup(3)

        }
        iv_txqw.setOnClickListener {
            MobclickAgent.onEvent(activity, "txqw")
            pos = 4
            showPopup(4)

        }
        iv_txzq.setOnClickListener {

            MobclickAgent.onEvent(activity, "txzq")
            pos = 5
            showPopup(5)

        }
        // The LuckSource view is loaded only when both YSky checks pass. It is built with the host
        // activity and the bean found for the decoded position id, without preloading. The cast
        // throws if the fragment has no context.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            LuckSource.Builder(
                    (context as Activity),
                    YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
            )
                    .setViewGroup(fl_main)
                    .setPreload(false)
                    .builder().load()
        }
    }

    override fun initFView() {

        // `activity!!` throws if the fragment is detached when this runs.
        StatusBarUtil.setPaddingSmart(activity!!, rl)
        // Three drawables are shared among the five buttons: `iv_fgzh` and `iv_txqw` share one,
        // and `iv_rwmh` and `iv_txzq` share another.
        ViewCompat.setBackground(iv_fgzh, resources.getDrawable(2131165417))
        ViewCompat.setBackground(iv_txqw, resources.getDrawable(2131165417))
        ViewCompat.setBackground(iv_rwmh, resources.getDrawable(2131165420))
        ViewCompat.setBackground(iv_txzq, resources.getDrawable(2131165420))
        ViewCompat.setBackground(iv_hbss, resources.getDrawable(2131165418))


    }



    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This only records the latest hidden state reported by the fragment manager.
        fragmentHidden = hidden
    }

    fun showPopup(pos: Int) {
        // If sure() saved the time earlier the same day, the request runs directly. On a day that
        // check rejects, the dialog shows again.
        if (DateUtil.isToday(Date(MmkvUtil.getLong("home_func_unlock_time")))) {
            checkAndRequestPermission(pos, false)
        } else {
            activity?.let { act ->
                wmUseSpecialEffectDialog = WmUseSpecialEffectDialogWm(act, pos, true, false)
                wmUseSpecialEffectDialog?.run {
                    setOnSelectButtonListener(object : WmUseSpecialEffectDialogWm.OnSelectQuitListener {
                        override fun tryIt() {
                            // "Try it" saves no time, so the unlock dialog appears again on the
                            // next click.
                            checkAndRequestPermission(pos, false)
                        }

                        override fun sure() {
                            // Saving the current time makes later clicks that day skip this
                            // dialog.
                            MmkvUtil.set("home_func_unlock_time", System.currentTimeMillis())
                            checkAndRequestPermission(pos, true)
                        }
                    })
                    show()
                }
            }
        }
    }
}
