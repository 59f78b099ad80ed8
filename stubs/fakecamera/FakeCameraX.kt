/*
 * Stand-in for the camera device (CameraX's camera-testing is not served, and its camera2 back end
 * gives no frames or pictures under Robolectric): a small CameraX back end with a back camera "0"
 * and a front camera "1". The start and the tests hand it to ProcessCameraProvider.configureInstance;
 * the app never does.
 */
package fakecamera

import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.media.Image
import android.util.Range
import android.util.Rational
import android.util.Size
import android.view.Surface
import androidx.camera.core.CameraIdentifier
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.CameraXConfig
import androidx.camera.core.DynamicRange
import androidx.camera.core.ExposureState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImageReaderProxyProvider
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.UseCase
import androidx.camera.core.ZoomState
import androidx.camera.core.concurrent.CameraCoordinator
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraControlInternal
import androidx.camera.core.impl.CameraDeviceSurfaceManager
import androidx.camera.core.impl.CameraFactory
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ConstantObservable
import androidx.camera.core.impl.EncoderProfilesProvider
import androidx.camera.core.impl.ImageCaptureConfig
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.Quirks
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.StreamSpec
import androidx.camera.core.impl.SurfaceConfig
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.Timebase
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.core.internal.ImmutableZoomState
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.io.ByteArrayOutputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * The cameras' control records focus/zoom, and still captures deliver a real JPEG through
 * ImageCapture's own pipeline (via an ImageReaderProxyProvider put into ImageCapture's camera-default config).
 */
object FakeCameraX {
    val SIZE = Size(640, 480)
    val focusActions = CopyOnWriteArrayList<FocusMeteringAction>()
    val linearZooms = CopyOnWriteArrayList<Float>()
    val stillRequests = CopyOnWriteArrayList<CaptureConfig>()
    /**
     * Focus requests always succeed here unless a test swaps in another result, while a real
     * camera's startFocusAndMetering reports whether focus actually locked.
     */
    var focusResult: () -> ListenableFuture<FocusMeteringResult> = { Futures.immediateFuture(FocusMeteringResult.create(true)) }
    @Volatile var jpegReader: FakeJpegReader? = null
    /** set to make the next still capture fail (camera-side failure -> ImageCapture's onError) */
    @Volatile var failCapture: Throwable? = null
    val zoomState = MutableLiveData<ZoomState>(ImmutableZoomState.create(1f, 8f, 1f, 0f))

    fun reset() { focusActions.clear(); linearZooms.clear(); stillRequests.clear(); jpegReader = null; failCapture = null }

    fun config(): CameraXConfig = CameraXConfig.Builder()
        .setCameraFactoryProvider { _, _, _, _, _, _ -> FakeFactory() }
        .setDeviceSurfaceManagerProvider { _, _, _ -> FakeSurfaceManager() }
        .setUseCaseConfigFactoryProvider { FakeUseCaseConfigFactory() }
        .build()

    /** Proxy for big interfaces: [h] answers what it knows (return UNHANDLED otherwise); defaults run; rest get zero values. */
    private val UNHANDLED = Any()
    private inline fun <reified T> proxy(noinline h: (Method, Array<out Any?>) -> Any?): T {
        val ih = InvocationHandler { p, m, a ->
            val args = a ?: emptyArray()
            when (m.name) {
                "toString" -> return@InvocationHandler "Fake${T::class.java.simpleName}"
                "hashCode" -> return@InvocationHandler System.identityHashCode(p)
                "equals" -> return@InvocationHandler p === args[0]
            }
            val r = h(m, args)
            if (r !== UNHANDLED) r
            else if (m.isDefault) InvocationHandler.invokeDefault(p, m, *args)
            else zero(m.returnType)
        }
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java), ih) as T
    }
    private fun zero(t: Class<*>): Any? = when (t) {
        java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; java.lang.Long.TYPE -> 0L; java.lang.Float.TYPE -> 0f
        java.lang.Double.TYPE -> 0.0; Void.TYPE -> null
        ListenableFuture::class.java -> Futures.immediateFuture(null)
        List::class.java -> emptyList<Any>(); Set::class.java -> emptySet<Any>(); Map::class.java -> emptyMap<Any, Any>()
        else -> null
    }

    val cameraInfo: CameraInfoInternal by lazy { info("0", CameraSelector.LENS_FACING_BACK) }
    val frontInfo: CameraInfoInternal by lazy { info("1", CameraSelector.LENS_FACING_FRONT) }

    private fun info(id: String, facing: Int): CameraInfoInternal =
        proxy<CameraInfoInternal> { m, a ->
            when (m.name) {
                "getCameraId" -> id
                "getLensFacing" -> facing
                "getSensorRotationDegrees" -> 90
                "hasFlashUnit" -> false
                "getTorchState" -> MutableLiveData(0)
                "getZoomState" -> zoomState
                "getExposureState" -> proxy<ExposureState> { mm, _ ->
                    when (mm.name) { "getExposureCompensationRange" -> Range(0, 0); "getExposureCompensationStep" -> Rational.ZERO; else -> UNHANDLED } }
                "getCameraState" -> MutableLiveData(CameraState.create(CameraState.Type.OPEN))
                "getImplementationType" -> "fake"
                "getCameraQuirks" -> Quirks(emptyList())
                "getEncoderProfilesProvider" -> EncoderProfilesProvider.EMPTY
                "getTimebase" -> Timebase.UPTIME
                "getSupportedOutputFormats" -> setOf(ImageFormat.JPEG, ImageFormat.YUV_420_888, ImageFormat.PRIVATE)
                "getSupportedResolutions" -> listOf(SIZE, Size(320, 240))
                "getSupportedDynamicRanges" -> setOf(DynamicRange.SDR)
                "getSensorRect" -> Rect(0, 0, SIZE.width, SIZE.height)
                "getSupportedFrameRateRanges" -> setOf(Range(15, 30))
                else -> UNHANDLED
            }
        }

    val cameraControl: CameraControlInternal by lazy {
        proxy<CameraControlInternal> { m, a ->
            when (m.name) {
                "startFocusAndMetering" -> { focusActions += a[0] as FocusMeteringAction; focusResult() }
                "setLinearZoom" -> {
                    val f = a[0] as Float; linearZooms += f
                    // The zoom ratio here grows linearly as 1 + 7 × linear, so 0.5 gives 4.5 out
                    // of a maximum of 8, while CameraX's own camera maps linear zoom to ratio
                    // non-linearly and gives a lower ratio at 0.5.
                    zoomState.postValue(ImmutableZoomState.create(1f + 7f * f, 8f, 1f, f)); Futures.immediateFuture(null)
                }
                "submitStillCaptureRequests" -> {
                    @Suppress("UNCHECKED_CAST") val configs = a[0] as List<CaptureConfig>
                    stillRequests += configs
                    failCapture?.let { return@proxy Futures.immediateFailedFuture<List<Void?>>(it) }
                    for (c in configs) for (cb in c.cameraCaptureCallbacks) cb.onCaptureStarted(c.id)
                    val reader = jpegReader ?: error("no fake JPEG reader: ImageCapture did not use FakeUseCaseConfigFactory's provider")
                    // Every still capture gets the same 640x480 single-colour JPEG whatever
                    // resolution, flash mode or crop was asked for, where a real camera writes the
                    // sensor image at the configured size.
                    reader.deliver(jpeg(SIZE.width, SIZE.height))
                    Futures.immediateFuture(configs.map { null })
                }
                "getFlashMode" -> 2 // ImageCapture.FLASH_MODE_OFF
                "getSessionConfig" -> SessionConfig.defaultEmptySessionConfig()
                "getInteropConfig" -> OptionsBundle.emptyBundle()
                else -> UNHANDLED
            }
        }
    }

    class FakeCamera(private val info: CameraInfoInternal) : CameraInternal {
        private val state = LiveDataObservable<CameraInternal.State>().apply { postValue(CameraInternal.State.CLOSED) }
        val attached = CopyOnWriteArrayList<UseCase>()
        override fun open() { state.postValue(CameraInternal.State.OPEN) }
        override fun close() { state.postValue(CameraInternal.State.CLOSED) }
        override fun release(): ListenableFuture<Void> { state.postValue(CameraInternal.State.RELEASED); return Futures.immediateFuture(null) }
        override fun getCameraState(): Observable<CameraInternal.State> = state
        override fun attachUseCases(useCases: Collection<UseCase>) {
            // Attaching use cases only starts their sessions and marks the camera open; unlike
            // CameraX's camera, no capture session is built and no preview or analysis frames ever
            // arrive.
            for (u in useCases) if (attached.addIfAbsent(u)) { u.onSessionStart(); u.onCameraControlReady() }
            open()
        }
        override fun detachUseCases(useCases: Collection<UseCase>) {
            for (u in useCases) if (attached.remove(u)) u.onSessionStop()
        }
        override fun getCameraControlInternal(): CameraControlInternal = FakeCameraX.cameraControl
        override fun getCameraInfoInternal(): CameraInfoInternal = info
        override fun onUseCaseActive(useCase: UseCase) {}
        override fun onUseCaseInactive(useCase: UseCase) {}
        override fun onUseCaseUpdated(useCase: UseCase) {}
        override fun onUseCaseReset(useCase: UseCase) {}
    }
    val camera by lazy { FakeCamera(cameraInfo) }
    val frontCamera by lazy { FakeCamera(frontInfo) }

    class FakeFactory : CameraFactory {
        private val coordinator: CameraCoordinator = proxy<CameraCoordinator> { _, _ -> UNHANDLED }
        override fun getCamera(cameraId: String): CameraInternal = if (cameraId == "1") frontCamera else camera
        override fun getAvailableCameraIds(): Set<String> = linkedSetOf("0", "1")
        override fun getCameraCoordinator(): CameraCoordinator = coordinator
        override fun getCameraManager(): Any? = null
        override fun getCameraPresenceSource(): Observable<List<CameraIdentifier>> =
            ConstantObservable.withValue(listOf(CameraIdentifier.create("0"), CameraIdentifier.create("1")))
        override fun onCameraIdsUpdated(cameraIds: List<String>) {}
    }

    class FakeSurfaceManager : CameraDeviceSurfaceManager {
        override fun transformSurfaceConfig(cameraMode: Int, cameraId: String, imageFormat: Int, size: Size,
                                            streamUseCase: androidx.camera.core.impl.StreamUseCase): SurfaceConfig =
            SurfaceConfig.create(when (imageFormat) {
                ImageFormat.JPEG -> SurfaceConfig.ConfigType.JPEG
                ImageFormat.YUV_420_888 -> SurfaceConfig.ConfigType.YUV
                else -> SurfaceConfig.ConfigType.PRIV
            }, SurfaceConfig.ConfigSize.PREVIEW)
        override fun getSuggestedStreamSpecs(cameraMode: Int, cameraId: String,
            existingSurfaces: List<androidx.camera.core.impl.AttachedSurfaceInfo>,
            newUseCaseConfigsSupportedSizeMap: Map<UseCaseConfig<*>, List<Size>>,
            isPreviewStabilizationOn: Boolean, hasVideoCapture: Boolean, isFeatureComboInvocation: Boolean,
            findMaxSupportedFrameRate: Boolean): SurfaceStreamSpecQueryResult =
            SurfaceStreamSpecQueryResult(
                newUseCaseConfigsSupportedSizeMap.mapValues { (_, sizes) -> StreamSpec.builder(sizes.firstOrNull() ?: SIZE).build() },
                emptyMap(), 30)
        override fun onCamerasUpdated(cameraIds: List<String>) {}
    }

    class FakeUseCaseConfigFactory : UseCaseConfigFactory {
        override fun getConfig(captureType: UseCaseConfigFactory.CaptureType, captureMode: Int): Config {
            val b = MutableOptionsBundle.create()
            b.insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, SessionConfig.OptionUnpacker { _, _, _ -> })
            b.insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, CaptureConfig.OptionUnpacker { _, _ -> })
            if (captureType == UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE) {
                b.insertOption(ImageCaptureConfig.OPTION_IMAGE_READER_PROXY_PROVIDER,
                    ImageReaderProxyProvider { w, h, fmt, max, _ -> FakeJpegReader(w, h, fmt, max).also { jpegReader = it } })
            }
            return OptionsBundle.from(b)
        }
    }

    /** A JPEG made with the JDK's ImageIO (Robolectric's Bitmap.compress does not write real JPEG). */
    fun jpeg(w: Int, h: Int): ByteArray {
        val img = java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics(); g.color = java.awt.Color(30, 120, 200); g.fillRect(0, 0, w, h); g.dispose()
        return ByteArrayOutputStream().also { javax.imageio.ImageIO.write(img, "jpg", it) }.toByteArray()
    }

    class FakeJpegReader(private val w: Int, private val h: Int, private val fmt: Int, private val max: Int) : ImageReaderProxy {
        private val queue = java.util.concurrent.ConcurrentLinkedDeque<ImageProxy>()
        private var listener: ImageReaderProxy.OnImageAvailableListener? = null
        private var executor: Executor? = null
        private val surface = Surface(SurfaceTexture(0))
        fun deliver(bytes: ByteArray) {
            queue.add(FakeJpegImage(bytes, w, h))
            val l = listener ?: return; executor!!.execute { l.onImageAvailable(this) }
        }
        override fun acquireLatestImage(): ImageProxy? { var last: ImageProxy? = null; while (true) { val n = queue.poll() ?: break; last?.close(); last = n }; return last }
        override fun acquireNextImage(): ImageProxy? = queue.poll()
        override fun close() { queue.clear() }
        override fun getHeight() = h
        override fun getWidth() = w
        override fun getImageFormat() = fmt
        override fun getMaxImages() = max
        override fun getSurface(): Surface = surface
        override fun setOnImageAvailableListener(listener: ImageReaderProxy.OnImageAvailableListener, executor: Executor) { this.listener = listener; this.executor = executor }
        override fun clearOnImageAvailableListener() { listener = null; executor = null }
    }

    class FakeJpegImage(bytes: ByteArray, private val w: Int, private val h: Int) : ImageProxy {
        private val jpegBuf = ByteBuffer.wrap(bytes)
        private var crop = Rect(0, 0, w, h)
        private val plane = object : ImageProxy.PlaneProxy {
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            override fun getBuffer(): ByteBuffer = jpegBuf
        }
        private val info = ImmutableImageInfo.create(TagBundle.emptyBundle(), System.nanoTime(), 0, Matrix(), 0)
        override fun close() {}
        override fun getCropRect(): Rect = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, w, h) }
        override fun getFormat() = ImageFormat.JPEG
        override fun getHeight() = h
        override fun getWidth() = w
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(plane)
        override fun getImageInfo(): ImageInfo = info
        /**
         * These images have no underlying android.media.Image, so getImage gives null, while
         * images from a real ImageReader wrap one.
         */
        override fun getImage(): Image? = null
    }
}
