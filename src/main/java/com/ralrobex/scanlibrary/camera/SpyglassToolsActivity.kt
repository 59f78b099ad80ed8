/*
 * Shows the camera preview for the magnifier screen, with a focus frame, a flash button and a back
 * button. onCreate sets the layout and looks up the preview and focus views. It wires both buttons
 * to listeners that get this activity and asks for the ProcessCameraProvider. Once that future
 * completes, CameraBindTask runs on the main thread. The camera fields are public and stay null
 * until something assigns them, so code that uses them must allow for null. applyFlashMode reads
 * flashMode and pushes it to the picture use case and the torch.
 */
package com.ralrobex.scanlibrary.camera

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.Surface
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import app.camera.callbacks.CameraBindTask
import app.picture.FlashToggleClickListener
import app.picture.GreyPictureClickListener
import com.ralrobex.scanlibrary.camera.view.FocusImageView
import com.wh.miaohuisky.R
import util.YuvConverter

/** The magnifier: the camera's preview with tap-to-focus and a flash / torch button. */
class SpyglassToolsActivity : AppCompatActivity() {
    var previewView: PreviewView? = null
    var imageCapture: ImageCapture? = null
    var targetRotation = Surface.ROTATION_0
    /**
     * The back camera is the default lens; whatever binds the camera can read this field to choose
     * the lens.
     */
    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Null until assigned; applyFlashMode uses safe calls, so before the camera is bound it
     * changes nothing.
     */
    var cameraControl: CameraControl? = null
    var cameraInfo: CameraInfo? = null
    var analysisEnabled = true
    var bitmapBuffer: Bitmap? = null
    var rotationDegrees = 0
    lateinit var converter: YuvConverter
    var focusView: FocusImageView? = null
    /**
     * Starts off, so the torch is off until the mode is changed and applyFlashMode runs.
     */
    var flashMode = ImageCapture.FLASH_MODE_OFF

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spyglass)
        previewView = findViewById(R.id.viewFinder)
        focusView = findViewById(R.id.focus_view)
        converter = YuvConverter(this)
        findViewById<View>(R.id.flash_switch_button).setOnClickListener(FlashToggleClickListener(this, 2))
        findViewById<View>(R.id.back).setOnClickListener(GreyPictureClickListener(this, 2))
        val future = ProcessCameraProvider.getInstance(this)
        // The main executor runs the bind task on the UI thread once the provider future
        // completes, so it can touch views and lifecycle-bound camera use cases.
        future.addListener(CameraBindTask(future, this), ContextCompat.getMainExecutor(this))
    }

    /** Uses [flashMode] for pictures, and lights the torch while it is on. */
    fun applyFlashMode() {
        imageCapture?.flashMode = flashMode
        // Only FLASH_MODE_ON lights the torch; FLASH_MODE_AUTO and FLASH_MODE_OFF both turn it
        // off.
        cameraControl?.enableTorch(flashMode == ImageCapture.FLASH_MODE_ON)
    }
}
