package navigation

import android.app.Activity
import android.view.View

/** Closes the screen it is given. */
class BackButtonClick(val target: Any, val dispatchKind: Int) : View.OnClickListener {
    override fun onClick(v: View) = (target as Activity).finish()
}
