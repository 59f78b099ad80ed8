/*
 * Binds the CameraX preview, photo capture and frame analysis use cases to the activity's
 * lifecycle, then wires tap-to-focus on the preview view. Earlier bindings are cleared first. The
 * bound camera's control and info are then stored on the activity. The touch listener is attached
 * only after cameraControl is set, because its tap callback dereferences that field.
 */
package app.camera.callbacks

import android.util.Log
import androidx.camera.core.AspectRatio
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.google.common.util.concurrent.ListenableFuture
import com.ralrobex.scanlibrary.camera.SpyglassToolsActivity
import gesture.TouchFocusListener

class CameraBindTask(private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>, private val activity: SpyglassToolsActivity) : Runnable {
    override fun run() {
        // get() blocks until the provider future completes.
        val cameraProvider = cameraProviderFuture.get()
        val preview = Preview.Builder().build().also {
            it.setSurfaceProvider(activity.previewView?.surfaceProvider)
        }
        // The capture use case is kept on the activity so a photo can be taken outside this task,
        // and it favours latency over image quality.
        activity.imageCapture = ImageCapture.Builder()
            .setTargetRotation(activity.targetRotation)
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .build()
        val imageAnalyzer = ImageAnalysis.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
            .also {
                // Frames are analysed on the main thread, and keep-only-latest drops older frames
                // while one is still being processed.
                it.setAnalyzer(ContextCompat.getMainExecutor(activity), ImageAnalysisAnalyzer(activity))
            }
        try {
            // Clearing earlier bindings lets this task run again without the old use cases
            // clashing with the new ones.
            cameraProvider.unbindAll()
            val camera = cameraProvider.bindToLifecycle(activity, activity.cameraSelector, preview, activity.imageCapture, imageAnalyzer)
            activity.cameraControl = camera.cameraControl
            activity.cameraInfo = camera.cameraInfo
            val listener = TouchFocusListener(activity).apply {
                    callback = SpyglassFocusGestureListener(activity)
                }
            activity.previewView?.setOnTouchListener(listener)
        } catch (exc: Exception) {
            // A bind failure is only logged, so cameraControl, cameraInfo and the touch listener
            // stay as they were.
            Log.e("CameraMagnifygActivity", "Use case binding failed", exc)
        }
    }
}
