/*
 * Permit scanner built on a view binding. onCreate records the permission state, wires the region
 * group and two buttons, observes three OcrCallback LiveData streams and requests a token behind a
 * loading dialog. startCamera binds the back camera, saves one JPEG to the cache folder and shows
 * it.
 */
package com.ralrobex.scanlibrary.camera

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.camera.callbacks.CardInfoObserver
import app.camera.callbacks.CardResultHandler
import app.camera.callbacks.FunctionObserver
import app.click.CardRecognizeClick
import app.click.CardScanPermissionClick
import com.ralrobex.scanlibrary.bean.DiscernTokenBean
import com.wh.miaohuisky.R
import databinding.ActivityCardScanBinding
import dialog.LoadingDialog
import viewmodel.OcrCallback
import java.io.File

/** Scans an exit-entry permit with the camera and has the AI service read its fields. */
class CardScanActivity : AppCompatActivity() {
    var binding: ActivityCardScanBinding? = null
    var loadingDialog: LoadingDialog? = null
    var permissionGranted = false
    /**
     * Empty until a capture is saved; each later capture overwrites it with the new file's path.
     */
    var imagePath = ""
    /** 0: Hong Kong / Macau permit, 1: Taiwan permit. */
    var regionType = 0
    var ocrCallback: OcrCallback? = null
    var discernToken: DiscernTokenBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val views = ActivityCardScanBinding.inflate(layoutInflater)
        binding = views
        setContentView(views.root)
        loadingDialog = LoadingDialog(this, R.style.dialog)
        // True only if CAMERA and WRITE_EXTERNAL_STORAGE are both granted when the activity is
        // created.
        permissionGranted = permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
        // Any other checked id, including -1 when the group is cleared, maps to 0.
        views.region.setOnCheckedChangeListener { _, checked -> regionType = if (checked == R.id.region_tw) 1 else 0 }
        views.scanButton.setOnClickListener(CardScanPermissionClick(this, 1))
        views.recognizeButton.setOnClickListener(CardRecognizeClick(this, 1))
        // ViewModelProvider keeps the same OcrCallback across configuration changes, so observers
        // registered again after a rotation receive its latest values.
        val model = ViewModelProvider(this)[OcrCallback::class.java]
        ocrCallback = model
        model.tokenData.observe(this, FunctionObserver(CardResultHandler(this)))
        model.cardData.observe(this, CardInfoObserver(this))
        // Any message ends the wait: the dialog closes and the message replaces the result text.
        model.messageData.observe(this, FunctionObserver { message -> loadingDialog?.dismiss(); views.resultText.text = message })
        loadingDialog?.show()
        model.token()
    }

    /** Shows the camera and takes a picture of the permit as soon as it is bound. */
    fun startCamera() {
        val future = ProcessCameraProvider.getInstance(this)
        // Runs on the main executor once the provider future is done, so get() below returns
        // without blocking.
        future.addListener({
            val preview = Preview.Builder().build().also { it.setSurfaceProvider(binding!!.viewFinder.surfaceProvider) }
            val capture = ImageCapture.Builder().build()
            future.get().run {
                // Clears use cases bound by an earlier call, so repeated scans don't stack
                // previews and captures.
                unbindAll()
                bindToLifecycle(this@CardScanActivity, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
            }
            val file = File(cacheDir, "permit_${System.currentTimeMillis()}.jpg")
            // The picture is taken right after binding, with no shutter tap; the callbacks run on
            // the main thread, so they may touch views directly.
            capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), ContextCompat.getMainExecutor(this),
                object : ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                        imagePath = file.path
                        binding!!.cardImage.setImageBitmap(BitmapFactory.decodeFile(imagePath))
                    }

                    override fun onError(exception: ImageCaptureException) =
                        Toast.makeText(this@CardScanActivity, "拍照失败", Toast.LENGTH_SHORT).show()
                })
        }, ContextCompat.getMainExecutor(this))
    }

    companion object {
        /**
         * CardScanCallback requests exactly this array when the user confirms the permission
         * dialog.
         */
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
