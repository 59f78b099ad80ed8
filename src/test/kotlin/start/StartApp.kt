/*
 * Configures FakeCameraX, starts AiServer and grants the permissions, then launches the requested
 * activity with setup and runs the main looper in short rounds. It draws the decor view into a
 * bitmap and joins the visible TextView texts with the Compose texts. Both output files are named
 * after the class's simple name, so two activities sharing a simple name write to the same files.
 */
package start

import aiserver.AiServer
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.camera.lifecycle.ProcessCameraProvider
import com.wh.miaohuisky.ComposeTaps
import fakecamera.FakeCameraX
import ocr.OcrHttpClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start under Robolectric (README): starts the stand-ins, launches -Dactivity (default MainActivity), then writes
 * target/start/<name>.png of its window and target/start/<name>.txt with the texts it shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    /**
     * A view that is not VISIBLE is skipped along with all its children. Button and EditText are
     * TextViews and are read as such.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        // A missing or blank property falls back to MainActivity, and an unknown class name makes
        // Class.forName throw.
        val name = System.getProperty("activity")?.takeIf { it.isNotBlank() } ?: "com.wh.miaohuisky.MainActivity"
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<out Activity>
        // the stand-ins: the camera device and the AI service; the permissions as a person grants them
        ProcessCameraProvider.configureInstance(FakeCameraX.config())
        OcrHttpClient.getInstance().baseUrl = AiServer.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(type, Intent().setClassName("com.wh.miaohuisky", name)).setup().get()
        // Five rounds of idling with 100 ms sleeps, about half a second in all, give work on other
        // threads time to post back before drawing.
        repeat(5) { ComposeTaps.idle(); Thread.sleep(100) }
        val decor = activity.window.decorView
        // createBitmap throws for a zero width or height, so the decor must already be laid out;
        // the class qualifier fixes the screen at 411 by 891 dp.
        val picture = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(picture))
        val out = File("target/start").apply { mkdirs() }
        val base = type.simpleName
        File(out, "$base.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Blank texts are dropped, and view texts come before Compose texts.
        val shown = (texts(decor) + ComposeTaps.texts(decor)).filter { it.isNotBlank() }
        File(out, "$base.txt").writeText(shown.joinToString("\n") + "\n")
        println("$name -> ${File(out, "$base.png").absolutePath}, ${File(out, "$base.txt").absolutePath}\n" + shown.joinToString("\n"))
    }
}
