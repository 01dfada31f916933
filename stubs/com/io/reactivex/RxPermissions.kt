/*
 * Replacement for the Rx permission library (not served under this name): asks the system through the
 * activity's result registry and emits one combined PermissionResult.
 */
package com.io.reactivex

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class RxPermissions private constructor(private val activity: () -> FragmentActivity) {
    constructor(activity: FragmentActivity) : this({ activity })
    constructor(fragment: Fragment) : this({ fragment.requireActivity() })

    fun request(vararg permissions: String): Observable<PermissionResult> = Observable.create { emitter ->
        val act = activity()
        if (permissions.all { ActivityCompat.checkSelfPermission(act, it) == PackageManager.PERMISSION_GRANTED }) {
            emitter.onNext(PermissionResult(true, false))
            emitter.onComplete()
            return@create
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = act.activityResultRegistry.register(
            "rx_permissions_" + nextKey++, ActivityResultContracts.RequestMultiplePermissions()
        ) { answer ->
            launcher?.unregister()
            val denied = permissions.filter { answer[it] != true }
            emitter.onNext(PermissionResult(denied.isEmpty(), denied.any { ActivityCompat.shouldShowRequestPermissionRationale(act, it) }))
            emitter.onComplete()
        }
        launcher.launch(arrayOf(*permissions))
    }

    companion object {
        private var nextKey = 0
    }
}
