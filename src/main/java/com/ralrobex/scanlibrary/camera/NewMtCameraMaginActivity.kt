/*
 * CameraX capture screen. onCreate wires the views and controls, sets a starting brightness and
 * checks three runtime permissions before startCamera fetches the camera provider. The listener
 * classes and OcrCallback observers are each given this activity, which holds the camera state in
 * public fields (imageCapture, cameraControl, cameraInfo, flashMode, cameraSelector, aspectRatio,
 * imagePath). A single-thread executor is created at the end of onCreate and shut down in
 * onDestroy. Each onResume refreshes the gallery button with the last image listed in the app's
 * pictures directory.
 */
package com.ralrobex.scanlibrary.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.click.CapturePhotoClick
import app.click.FlashToggleClick
import app.click.MainNavigationClick
import app.click.ToolsMenuClick
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralrobex.scanlibrary.camera.view.FocusImageView
import com.wh.miaohuisky.R
import dialog.LoadingDialog
import app.camera.callbacks.CameraToastAction
import app.camera.callbacks.LandscapeResultHandler
import listeners.LightZoomChangeListener
import listeners.LinearZoomChangeListener
import app.camera.callbacks.MtCameraBinder
import app.camera.callbacks.MtCameraObserver
import app.camera.callbacks.MtCameraStateObserver
import navigation.BackButtonClick
import prefs.PreferenceDelegate
import storage.ExternalPaths
import util.ImageFiles
import util.YuvConverter
import viewmodel.OcrCallback
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class NewMtCameraMaginActivity : AppCompatActivity() {

    /**
     * Nothing in this class assigns imageCapture, cameraControl or cameraInfo, so they stay null
     * until other code sets them, and users must check for null.
     */
    var imageCapture: ImageCapture? = null

    /**
     * Created at the end of onCreate. The finish() calls earlier in onCreate do not return from
     * it, so the executor is still created before onDestroy shuts it down.
     */
    lateinit var cameraExecutor: ExecutorService

    var linearZoomBar: SeekBar? = null

    var lightZoomBar: SeekBar? = null

    lateinit var converter: YuvConverter

    var focusView: FocusImageView? = null

    var photoViewButton: ImageButton? = null

    var loadingDialog: LoadingDialog? = null

    var viewModel: OcrCallback? = null

    var flashMode: Int = ImageCapture.FLASH_MODE_OFF

    var cameraControl: CameraControl? = null

    var cameraInfo: CameraInfo? = null

    // default back camera
    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    var aspectRatio: Int = AspectRatio.RATIO_4_3

    /**
     * Read and written through PreferenceDelegate under the given key, with false as the default.
     */
    private val hasGetPermissionDelegate = PreferenceDelegate<Boolean>("ISHASCAMERAPERMISS", false)

    // set once the permission dialog has been shown
    private var hasGetPermission by hasGetPermissionDelegate

    var viewFinder: PreviewView? = null

    var imagePath: String = ""


    @SuppressLint("LongLogTag")
    fun startCamera() {

        // getInstance returns a future. MtCameraBinder receives the future and this activity, and
        // runs on the main executor once the future completes.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
            MtCameraBinder(cameraProviderFuture, this),
            ContextCompat.getMainExecutor(this)
        )

    }

    companion object {
        /**
         * hasPermissions is true only when every one of these three is granted.
         */
        val permissions =
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mt_camera_layout)

        loadingDialog = LoadingDialog(this, R.style.dialog)

        viewModel = ViewModelProvider(this).get(OcrCallback::class.java)
        // Both observers are registered with this activity as lifecycle owner, so updates are tied
        // to the screen's lifecycle. Messages go to CameraToastAction and results go to
        // LandscapeResultHandler.
        viewModel?.messageData?.observe(this, MtCameraObserver(CameraToastAction(this)))

        viewModel?.resultData?.observe(this, MtCameraStateObserver(LandscapeResultHandler(this)))

        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }
        linearZoomBar = findViewById<SeekBar>(R.id.linear_zoom)
        lightZoomBar = findViewById<SeekBar>(R.id.light_zoom)
        photoViewButton = findViewById(R.id.photo_view_button)
        findViewById<View>(R.id.back)?.setOnClickListener(BackButtonClick(this, 1))
        lightZoomBar?.setOnSeekBarChangeListener(LightZoomChangeListener(this))

        linearZoomBar?.setOnSeekBarChangeListener(LinearZoomChangeListener(this))

        findViewById<ImageButton>(R.id.camera_capture_button).setOnClickListener(
            CapturePhotoClick(this, 2)
        )
        findViewById<ImageButton>(R.id.camera_switch_button).setOnClickListener(
            ToolsMenuClick(this, 2)
        )
        photoViewButton?.setOnClickListener(MainNavigationClick(this, 2))

        findViewById<ImageButton>(R.id.flash_switch_button).setOnClickListener(
            FlashToggleClick(this, 2)
        )

        viewFinder = findViewById(R.id.viewFinder)
        linearZoomBar?.progress = 0
        // The window brightness starts at 0.5. The light bar is set to match it: 0.5 * 255 =
        // 127.5, which toInt truncates to 127.
        val windowParams = window.attributes
        windowParams.screenBrightness = 0.5F
        window.attributes = windowParams
        lightZoomBar?.progress = (0.5F * 255).toInt()
        focusView = findViewById(R.id.focus_view)
        // If everything is granted, the camera starts. If the request has never been made, it is
        // made with code 10. If it was made before and something is still missing, the screen
        // shows a toast and closes without asking again.
        if (hasPermissions()) {
            startCamera()
        } else if (!this.hasGetPermission) {
            ActivityCompat.requestPermissions(this, permissions, 10)
        } else {
            Toast.makeText(this, "没有相机授权与本地存储权限授权，无法使用！", Toast.LENGTH_SHORT).show()
            finish()
        }
        cameraExecutor = Executors.newSingleThreadExecutor()
        converter = YuvConverter(this)
    }


    /**
     * The check stops at the first permission that is not granted.
     */
    fun hasPermissions(): Boolean {
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(baseContext, it) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only code 10 is handled. The flag is set whatever the outcome, so a later launch with
        // missing permissions goes straight to the toast branch in onCreate. A single denial among
        // the three closes the screen.
        if (requestCode == 10) {
            this.hasGetPermission = true
            if (hasPermissions()) {
                startCamera()
            } else {

                Toast.makeText(this, "没有相机授权与本地存储权限授权，无法使用！", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // shutdown lets queued tasks finish but accepts no new ones.
        cameraExecutor.shutdown()
    }

    override fun onResume() {
        super.onResume()

        // photoViewButton is set in onCreate, so it exists here. The last file of the list is
        // cropped to a circle, and the placeholder drawable is used when the directory has no
        // images.
        val path = ExternalPaths.getExternalAppPicturesPath()
        val files = ImageFiles.list(path)
        if (files.isNotEmpty()) {
            Glide.with(this)
                .load(files.last())
                .apply(RequestOptions.circleCropTransform())
                .into(photoViewButton!!)
        } else {
            Glide.with(this)
                .load(R.drawable.camera_ic_photo)
                .apply(RequestOptions.circleCropTransform())
                .into(photoViewButton!!)

        }

    }


}
