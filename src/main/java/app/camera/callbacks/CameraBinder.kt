/*
 * Binds preview, still capture and frame analysis to the activity's lifecycle in one pass,
 * publishes the capture use case and the camera's control and info handles on the activity, then
 * installs tap-to-focus on the view finder.
 */
package app.camera.callbacks

import android.util.Log
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.google.common.util.concurrent.ListenableFuture
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity
import gesture.TouchFocusListener

class CameraBinder(
    private val cameraProviderFuture: ListenableFuture<*>,
    private val activity: NewCameraMagnifygActivity
) : Runnable {

    override fun run() {
        // get() blocks until the provider future completes and throws if it failed; it sits
        // outside the try, so such a failure leaves run without binding anything.
        val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider
        val preview: Preview = Preview.Builder().build()
        preview.setSurfaceProvider(activity.viewFinder?.surfaceProvider)
        activity.imageCapture = ImageCapture.Builder().apply {
            setTargetAspectRatio(activity.aspectRatio)
            setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
        }.build()
        val imageAnalysis: ImageAnalysis = ImageAnalysis.Builder().apply {
            // Analysis is fixed at 4:3, whatever activity.aspectRatio asks for on capture.
            setTargetAspectRatio(AspectRatio.RATIO_4_3)
            setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        }.build()
        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(activity), CameraImageAnalyzer(activity))
        try {
            // Use cases bound earlier to this provider are released before the new set is bound.
            cameraProvider.unbindAll()
            val camera: Camera =
                cameraProvider.bindToLifecycle(activity, activity.cameraSelector, preview, activity.imageCapture, imageAnalysis)
            activity.cameraControl = camera.cameraControl
            activity.cameraInfo = camera.cameraInfo
            // The touch listener is installed only after a successful bind; if binding throws, the
            // failure is only logged and the view finder gets no touch handler.
            val onTouchListener = TouchFocusListener(activity)
            onTouchListener.callback = FocusGestureListener(activity)
            activity.viewFinder?.setOnTouchListener(onTouchListener)
        } catch (exc: Exception) {
            Log.e("CameraMagnifygActivity", "Use case binding failed", exc)
        }
    }
}
