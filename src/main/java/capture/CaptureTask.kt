package capture

import androidx.camera.core.ImageCapture
import java.util.concurrent.Executor

/** Takes the picture into [options]; [callback] runs on [executor]. */
class CaptureTask(
    private val imageCapture: ImageCapture,
    private val options: ImageCapture.OutputFileOptions,
    private val executor: Executor,
    private val callback: ImageCapture.OnImageSavedCallback
) : Runnable {
    override fun run() = imageCapture.takePicture(options, executor, callback)
}
