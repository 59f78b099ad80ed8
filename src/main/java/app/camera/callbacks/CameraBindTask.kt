package app.camera.callbacks

import android.util.Log
import androidx.camera.lifecycle.ProcessCameraProvider
import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity
import touch.TouchFocusListener
import x.l1_2
import x.m0_2
import x.q2_2

/**
 * Sets up preview, capture and analysis, then binds them to the activity's lifecycle.
 */
class CameraBindTask(private val cameraProviderFuture: jg.a_2<ProcessCameraProvider>, private val activity: SpyglassToolsActivity) : Runnable {
    override fun run() {
        val cameraProvider = cameraProviderFuture.get()
        val preview = q2_2.b_2().c().also {
            it.z(activity.previewView?.surfaceProvider)
        }
        activity.imageCapture = l1_2.c_2()
            .f(activity.targetRotation)
            .e(1)
            .c()
        val imageAnalyzer = m0_2.c_2()
            .f(0)
            .e(0).c()
            .also {
                it.x(i3.a_2.e_2.a(activity), ImageAnalysisAnalyzer(activity))
            }
        // A binding failure is only logged, and the preview then gets no touch listener.
        try {
            cameraProvider.c()
            // The control and info handles come from this bound camera and are stored on the
            // activity.
            val camera = cameraProvider.bindToLifecycle(activity, activity.cameraSelector, preview, activity.imageCapture, imageAnalyzer)
            activity.cameraControl = camera.b()
            activity.cameraInfo = camera.c()
            // Taps are routed only after binding succeeds, since focusing needs cameraControl.
            val listener = TouchFocusListener
                (activity).apply {
                    focusListener = SpyglassFocusGestureListener(activity)
                }
            activity.previewView?.setOnTouchListener(listener)
        } catch (exc: Exception) {
            Log.e("CameraMagnifygActivity", "Use case binding failed", exc)
        }
    }
}
