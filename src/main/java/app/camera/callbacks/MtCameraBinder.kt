/*
 * Follows the same binding sequence as CameraBinder for the other magnifier activity, adding the
 * activity's flash mode to capture and an analyzer that discards frames. The tap-to-focus in
 * MtTouchListener uses the published cameraControl.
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
import com.ralrobex.scanlibrary.camera.NewMtCameraMaginActivity
import gesture.TouchFocusListener

class MtCameraBinder(
    private val cameraProviderFuture: ListenableFuture<*>,
    private val activity: NewMtCameraMaginActivity
) : Runnable {

    override fun run() {
        // get() is outside the try, so a failed provider future propagates out of run instead of
        // being logged.
        val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider
        val preview: Preview = Preview.Builder().build()
        preview.setSurfaceProvider(activity.viewFinder?.surfaceProvider)
        activity.imageCapture = ImageCapture.Builder().apply {
            setTargetAspectRatio(activity.aspectRatio)
            setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            setFlashMode(activity.flashMode)
        }.build()
        val imageAnalysis: ImageAnalysis = ImageAnalysis.Builder().apply {
            setTargetAspectRatio(AspectRatio.RATIO_4_3)
            setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        }.build()
        imageAnalysis.setAnalyzer(
            ContextCompat.getMainExecutor(activity),
            MtAnalyzerCallback(activity)
        )
        try {
            // Use cases bound earlier to this provider are released before the new set is bound to
            // the activity's lifecycle.
            cameraProvider.unbindAll()
            val camera: Camera = cameraProvider.bindToLifecycle(
                activity, activity.cameraSelector, preview, activity.imageCapture, imageAnalysis
            )
            // These must be assigned before the touch listener is installed, since a tap
            // dereferences cameraControl with !!.
            activity.cameraControl = camera.cameraControl
            activity.cameraInfo = camera.cameraInfo
            val onTouchListener = TouchFocusListener(activity)
            onTouchListener.callback = MtTouchListener(activity)
            activity.viewFinder?.setOnTouchListener(onTouchListener)
        } catch (exc: Exception) {
            Log.e("NewMtCameraMaginActivity", "Use case binding failed", exc)
        }
    }
}
