/*
 * The analyzer closes each frame at once without reading it; invoke applies T to p1 with the
 * activity's f.
 */
package app.camera.callbacks

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import dc.g2_2
import dc.j2_2
import xd.u_2

class MtAnalyzerCallback(private val activity: Any) : ImageAnalysis.Analyzer, u_2.a_2 {
    override fun analyze(image: ImageProxy) {
        image.close()
    }

    /**
     * Either cast throws ClassCastException if the runtime type differs.
     */
    override fun invoke(p1: Any?) {
        (activity as g2_2)
            .let { (p1 as j2_2.d_2).T(it.f) }
    }

}
