package app.camera.callbacks

import android.util.Log
import androidx.camera.lifecycle.ProcessCameraProvider
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity
import gesture.TouchFocusListener
import x.l1_2
import x.m0_2
import x.q2_2

/**
 * Same binding flow, using CameraImageAnalyzer and FocusGestureListener for this activity.
 */
class CameraBinder(
    private val cameraProviderFuture: jg.a_2<*>,
    private val activity: NewCameraMagnifygActivity
) : Runnable {

    override fun run() {
        val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider
        val preview: q2_2 = q2_2.b_2().c()
        preview.z(activity.viewFinder?.surfaceProvider)
        activity.imageCapture = l1_2.c_2().apply {
            // aspectRatio comes from the activity and must be ready before run().
            f(activity.aspectRatio)
            e(1)
        }.c()
        val imageAnalysis: m0_2 = m0_2.c_2().apply {
            f(0)
            e(0)
        }.c()
        imageAnalysis.x(i3.a_2.e_2.a(activity), CameraImageAnalyzer(activity))
        try {
            // Drops any previous bindings before binding this set to the lifecycle.
            cameraProvider.unbindAll()
            val camera: x.j_2 =
                cameraProvider.bindToLifecycle(activity, activity.cameraSelector, preview, activity.imageCapture, imageAnalysis)
            activity.cameraControl = camera.b()
            activity.cameraInfo = camera.c()
            // Installed only after binding succeeds; on failure the error is just logged.
            val onTouchListener = TouchFocusListener(activity)
            onTouchListener.callback = FocusGestureListener(activity)
            activity.viewFinder?.setOnTouchListener(onTouchListener)
        } catch (exc: Exception) {
            Log.e("CameraMagnifygActivity", "Use case binding failed", exc)
        }
    }
}
