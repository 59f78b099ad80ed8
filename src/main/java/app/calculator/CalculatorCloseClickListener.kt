package app.calculator

import android.view.View
import com.base.toolslibrary.activity.calculator.CommonJiSuanQiActivity

/**
 * kind picks the action: 0 finishes the calculator activity, and any other value forwards the
 * click to another View.OnClickListener.
 */
class CalculatorCloseClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as CommonJiSuanQiActivity).finish()
            }
            else -> {
                (target as View.OnClickListener).onClick(v)
            }
        }
    }

}
