/* Replacement for the view kit's CardViewDrawables (not served under this name): sets a view's background. */
package viewkit.support.support

import android.graphics.drawable.Drawable
import android.view.View

object CardViewDrawables {
    fun setBackgroundDrawable(view: View, drawable: Drawable?) {
        view.background = drawable
    }
}
