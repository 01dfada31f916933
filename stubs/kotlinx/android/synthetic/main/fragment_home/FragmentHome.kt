/* Replacement for the view accessors that the retired Kotlin Android Extensions plugin generated for fragment_home. */
package kotlinx.android.synthetic.main.fragment_home

import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cytaria.colorful.camera.R

/**
 * Each access looks the view up again and throws when there is no view, while the plugin cached
 * views and returned null.
 */
val Fragment.rl: RelativeLayout get() = requireView().findViewById(R.id.rl)
val Fragment.iv_home_more: TextView get() = requireView().findViewById(R.id.iv_home_more)
val Fragment.iv_fgzh: TextView get() = requireView().findViewById(R.id.iv_fgzh)
val Fragment.iv_rwmh: TextView get() = requireView().findViewById(R.id.iv_rwmh)
val Fragment.iv_hbss: TextView get() = requireView().findViewById(R.id.iv_hbss)
val Fragment.iv_txqw: TextView get() = requireView().findViewById(R.id.iv_txqw)
val Fragment.iv_txzq: TextView get() = requireView().findViewById(R.id.iv_txzq)
val Fragment.fl_main: FrameLayout get() = requireView().findViewById(R.id.fl_main)
