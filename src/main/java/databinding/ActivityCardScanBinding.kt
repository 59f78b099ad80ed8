/*
 * Holds the views of activity_card_scan: inflate builds the root, and each property looks up its
 * view once, when the binding is constructed. getRoot returns the inflated root for
 * setContentView.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.viewbinding.ViewBinding
import com.wh.miaohuisky.R

/** The views of activity_card_scan (what view binding would generate). */
class ActivityCardScanBinding(private val rootView: View) : ViewBinding {
    /**
     * The properties are initialised in order as the object is built, so each view is found once
     * and is then reused.
     */
    val region: RadioGroup = rootView.findViewById(R.id.region)
    val viewFinder: PreviewView = rootView.findViewById(R.id.viewFinder)
    val cardImage: ImageView = rootView.findViewById(R.id.cardImage)
    val scanButton: Button = rootView.findViewById(R.id.scanButton)
    val recognizeButton: Button = rootView.findViewById(R.id.recognizeButton)
    val resultText: TextView = rootView.findViewById(R.id.resultText)

    override fun getRoot() = rootView

    companion object {
        /**
         * The layout is inflated with no parent, so it is not attached; the caller attaches the
         * root, usually through setContentView(binding.root).
         */
        fun inflate(inflater: LayoutInflater) = ActivityCardScanBinding(inflater.inflate(R.layout.activity_card_scan, null))
    }
}
