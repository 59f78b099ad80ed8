/*
 * AI camera screen whose request depends on its type extra. onCreate observes five OcrCallback
 * LiveData streams and asks for a token behind a loading dialog. It then either starts the camera
 * or requests the two permissions with CameraPermissionHandler as handler. Start-up is split:
 * startCamera only posts InitTask on the viewfinder, while initCamera hands the provider future to
 * CameraBinder. takePicture saves a JPEG to the cache folder and sends its path with the token.
 */
package com.ralrobex.scanlibrary.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.camera.callbacks.CameraBinder
import app.camera.callbacks.CameraErrorCallback
import app.camera.callbacks.CameraEventObserver
import app.camera.callbacks.CameraObserver
import app.camera.callbacks.CameraPermissionHandler
import app.camera.callbacks.CameraStateObserver
import app.camera.callbacks.FunctionObserver
import app.camera.callbacks.InitTask
import app.camera.callbacks.TokenResultHandler
import app.camera.callbacks.WordInfoResultHandler
import app.click.ActivityCloseClick
import com.ralrobex.scanlibrary.bean.DiscernTokenBean
import com.ralrobex.scanlibrary.camera.view.FocusImageView
import com.wh.miaohuisky.R
import dialog.LoadingDialog
import dialog.ResultDialog
import permissions.Permissions
import util.YuvConverter
import viewmodel.OcrCallback
import java.io.File

/** The AI camera: takes a picture and sends it to the AI service for the kind of result its type asks. */
class NewCameraMagnifygActivity : AppCompatActivity() {
    var loadingDialog: LoadingDialog? = null
    var permissionGranted = false
    var permissionDenied = false
    var viewFinder: PreviewView? = null
    /**
     * takePicture returns at once while this is null, so a tap before it is set does nothing.
     */
    var imageCapture: ImageCapture? = null
    var aspectRatio = AspectRatio.RATIO_4_3
    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    var cameraControl: CameraControl? = null
    var cameraInfo: CameraInfo? = null
    var analysis = true
    var bitmapBuffer: Bitmap? = null
    var rotation = 0
    lateinit var converter: YuvConverter
    var focusView: FocusImageView? = null
    var imagePath = ""
    /**
     * Null until set; requests sent before then carry a null token, since takePicture reads
     * tokenBean?.access_token.
     */
    var tokenBean: DiscernTokenBean? = null
    lateinit var viewModel: OcrCallback
    /**
     * Read from the intent on every access; without the extra it is TYPE_WORDS, 1, which takes the
     * words() branch.
     */
    private val type get() = intent.getIntExtra(TYPE_INT, TYPE_WORDS)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_magnify)
        viewFinder = findViewById(R.id.viewFinder)
        focusView = findViewById(R.id.focus_view)
        converter = YuvConverter(this)
        loadingDialog = LoadingDialog(this, R.style.dialog)
        viewModel = ViewModelProvider(this)[OcrCallback::class.java]
        viewModel.messageData.observe(this, CameraObserver(CameraErrorCallback(this)))
        viewModel.tokenData.observe(this, CameraEventObserver(TokenResultHandler(this)))
        viewModel.wordData.observe(this, CameraStateObserver(WordInfoResultHandler(this)))
        // An image result closes the loading dialog and opens a ResultDialog with the capture path
        // and the returned image.
        viewModel.imageData.observe(this, FunctionObserver { image ->
            loadingDialog?.dismiss()
            ResultDialog(this, R.style.dialog).apply { setData(imagePath, image) }.show()
        })
        viewModel.scanData.observe(this, FunctionObserver { found ->
            loadingDialog?.dismiss()
            startActivity(Intent(this, BodyScanDetailsActivity::class.java).putExtra("scanInfo", found).putExtra("imageUrl", imagePath))
        })
        findViewById<View>(R.id.camera_capture_button).setOnClickListener { takePicture() }
        findViewById<View>(R.id.back).setOnClickListener(ActivityCloseClick(this, 2))
        // The dialog covers the token request and goes up before any permission prompt.
        loadingDialog?.show()
        viewModel.token()
        // Both permissions must already be granted to skip the request; if either one is missing,
        // the whole array goes to Permissions.request.
        if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            permissionGranted = true
            startCamera()
        } else {
            Permissions.request(this, permissions, CameraPermissionHandler(this))
        }
    }

    fun startCamera() {
        // View.post runs InitTask on the main thread, and if the viewfinder is not yet attached,
        // it waits until it is.
        viewFinder?.post(InitTask(this))
    }

    fun initCamera() {
        val future = ProcessCameraProvider.getInstance(this)
        // CameraBinder runs on the main executor only once the future completes, so it can read
        // the provider without blocking.
        future.addListener(CameraBinder(future, this), ContextCompat.getMainExecutor(this))
    }

    /** Saves a picture, then sends it with the request of this screen's type. */
    private fun takePicture() {
        val capture = imageCapture ?: return
        val file = File(cacheDir, "magnify_${System.currentTimeMillis()}.jpg")
        capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    imagePath = file.path
                    // Shown again for the upload; the image and scan observers dismiss it.
                    loadingDialog?.show()
                    val token = tokenBean?.access_token
                    // Types 9 and 10 both call image() and differ only in the style name; 2 calls
                    // scan(); 1 and any other number, say 5, fall through to words().
                    when (type) {
                        TYPE_STYLE -> viewModel.image(imagePath, "style_trans", token)
                        TYPE_ANIME -> viewModel.image(imagePath, "selfie_anime", token)
                        TYPE_SCAN -> viewModel.scan(imagePath, token)
                        else -> viewModel.words(imagePath, token)
                    }
                }

                // A failed save reports through the same CameraErrorCallback that the message
                // observer wraps, called with a fixed text, and no request is sent.
                override fun onError(exception: ImageCaptureException) = CameraErrorCallback(this@NewCameraMagnifygActivity)("拍照失败")
            })
    }

    companion object {
        /** The extra that carries the screen's type. */
        const val TYPE_INT = "type"
        const val TYPE_WORDS = 1
        const val TYPE_SCAN = 2
        const val TYPE_STYLE = 9
        const val TYPE_ANIME = 10
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        /**
         * Puts type under TYPE_INT; any value other than 2, 9 or 10 behaves like TYPE_WORDS.
         */
        fun start(activity: Activity, type: Int, flag: Boolean) =
            activity.startActivity(Intent(activity, NewCameraMagnifygActivity::class.java).putExtra(TYPE_INT, type))
    }
}
