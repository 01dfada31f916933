/* Replacement for the view accessors that the retired Kotlin Android Extensions plugin generated for ya. */
package kotlinx.android.synthetic.main.ya

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.cytaria.colorful.camera.R

val Activity.root: FrameLayout get() = findViewById(R.id.root)
val Activity.iv_click: ImageView get() = findViewById(R.id.iv_click)
val Activity.lav_click: LottieAnimationView get() = findViewById(R.id.lav_click)
