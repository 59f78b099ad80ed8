package app.camera.callbacks

import android.util.Log
import androidx.camera.lifecycle.ProcessCameraProvider
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity
import gesture.TouchFocusListener
import x.l1_2
import x.m0_2
import x.q2_2

/**
 * Binds preview, capture and analysis to the activity lifecycle once the provider future is done.
 */
class MtCameraBinder(
    private val cameraProviderFuture: jg.a_2<*>,
    private val activity: NewMtCameraMaginActivity
) : Runnable {

    override fun run() {
        // get() waits for the future; the cast throws if the result is not a
        // ProcessCameraProvider.
        val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider
        val preview: q2_2 = q2_2.b_2().c()
        preview.z(activity.viewFinder?.surfaceProvider)
        activity.imageCapture = l1_2.c_2().apply {
            // Reads the activity's aspectRatio, so it must be set before this runs.
            f(activity.aspectRatio)
            e(1)
        }.c()
        val imageAnalysis: m0_2 = m0_2.c_2().apply {
            f(0)
            e(0)
        }.c()
        imageAnalysis.x(
            i3.a_2.e_2.a(activity),
            MtAnalyzerCallback(activity)
        )
        try {
            // Clears earlier bindings so rerunning replaces the use cases instead of adding more.
            cameraProvider.unbindAll()
            val camera: x.j_2 = cameraProvider.bindToLifecycle(
                activity, activity.cameraSelector, preview, activity.imageCapture, imageAnalysis
            )
            activity.cameraControl = camera.b()
            activity.cameraInfo = camera.c()
            // Touch focus is wired only after a successful bind, because the tap handler needs
            // cameraControl.
            val onTouchListener = TouchFocusListener(activity)
            onTouchListener.callback = MtTouchListener(activity)
            activity.viewFinder?.setOnTouchListener(onTouchListener)
        } catch (exc: Exception) {
            Log.e("NewMtCameraMaginActivity", "Use case binding failed", exc)
        }
    }
}
