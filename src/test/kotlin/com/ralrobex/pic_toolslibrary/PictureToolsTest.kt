/*
 * Exercises four picture tools with native graphics: a watermark with a colour dialog, a mosaic, a
 * low-poly effect that can be saved, and greyscale, plus PictureHideActivity's back button. pick
 * writes a 100×100 PNG under DCIM/Camera, taps the tool's pick button, replays the captured intent
 * into ImagePickerActivity and chooses its first row. The tool then shows its result in
 * picture_view, which shown reads back. Background work is awaited with waitFor on the loading
 * dialog or on a toast. Alerts are found as Alert views attached to the window's decor view.
 */
package com.ralrobex.pic_toolslibrary

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.alerter.Alert
import colordialog.ColorDialogBuilder
import com.wh.miaohuisky.ComposeTaps.idle
import com.wh.miaohuisky.R
import com.wh.miaohuisky.start
import com.wh.miaohuisky.tap
import com.wh.miaohuisky.waitFor
import dialog.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tools.ImagePickerActivity
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PictureToolsTest {
    /** Taps [id], which opens the image picker, and picks a 100×100 photo whose pixels all differ. */
    private fun pick(activity: Activity, id: Int) {
        val photo = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/p.png")
        // The Camera folder may not exist yet, so its directories are created before writing.
        photo.parentFile!!.mkdirs()
        // Pixel i gets red i % 100 and green i / 100, so all 10,000 pixels differ; for example,
        // index 250 is rgb(50, 2, 200).
        val pixels = IntArray(10000) { Color.rgb(it % 100, it / 100, 200) }
        // PNG is lossless at any quality, so the decoded picture keeps every distinct colour.
        photo.outputStream().use { Bitmap.createBitmap(pixels, 100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.tap(id)
        // The picker is built from the intent the tool just started, so it receives the same
        // extras.
        val picker = start(ImagePickerActivity::class.java, shadowOf(activity).nextStartedActivity)
        (picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView).performItemClick(null, 0, 0)
    }

    private fun shown(activity: Activity) = (activity.findViewById<ImageView>(R.id.picture_view).drawable as BitmapDrawable).bitmap

    /**
     * Copies all pixels row by row into one array, with the stride equal to the width.
     */
    private fun pixels(b: Bitmap) = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }

    /**
     * Returns null when no Alert is attached; singleOrNull also gives null if two are attached, so
     * callers using !! would then fail.
     */
    private fun alert(activity: Activity): Alert? {
        // Runs pending main-thread work first, so an alert posted to the looper is already
        // attached.
        idle()
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<Alert>().singleOrNull()
    }

    /**
     * Casts the most recent dialog and throws if it is not a LoadingDialog.
     */
    private fun loading() = ShadowDialog.getLatestDialog() as LoadingDialog

    @Test
    fun watermarkColourComesFromThePickerAndTheActionDrawsItOnThePicture() {
        val activity = start(ToolsWaterMarkActivity::class.java)
        // Seeding a known colour lets the dialog's initial selection be checked against it.
        activity.waterMarkColor = Color.GREEN
        activity.tap(R.id.water_mark_color)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val picker = dialog.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as ColorDialogBuilder.PickerView
        assertEquals(Color.GREEN, picker.selectedColor)
        picker.swatches.getChildAt(8).performClick() // 8 of 12 swatches: 240°, blue
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Color.BLUE, activity.waterMarkColor)

        pick(activity, R.id.water_mark_action)
        // Once the colour is applied, at least one pixel of the watermarked picture is exactly
        // blue.
        assertTrue(Color.BLUE in pixels(shown(activity)))
    }

    @Test
    fun mosaicAlertsWithoutAPictureAndPixelatesOne() {
        val activity = start(ToolsPictureBlurActivity::class.java)
        activity.tap(R.id.picture_action)
        val alert = alert(activity)!!
        assertEquals("温馨提示", alert.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("请先选择图片", alert.findViewById<TextView>(R.id.tvText).text.toString())
        val background = alert.findViewById<View>(R.id.vAlertContentContainer).background as ColorDrawable
        assertEquals(activity.getColor(R.color.error), background.color)
        // Advancing the looper by Alert.DURATION lets the alert dismiss itself, after which none
        // is attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Alert.DURATION))
        assertNull(alert(activity))

        pick(activity, R.id.picture_pick)
        activity.tap(R.id.picture_action)
        // With a picture loaded, the action shows the loading dialog, and the result is read only
        // after the dialog closes.
        assertTrue(loading().isShowing)
        waitFor { !loading().isShowing }
        // 20×20 blocks of one colour each: 25 colours left of 10000
        assertEquals(25, pixels(shown(activity)).toSet().size)
    }

    @Test
    fun lowPolyShowsTheEffectAndSavesItOnlyWhenThereIsOne() {
        val activity = start(PictureLowPolyActivity::class.java)
        activity.tap(R.id.picture_action)
        assertEquals("请先选择或者生成图片", alert(activity)!!.findViewById<TextView>(R.id.tvText).text.toString())
        // No loading dialog may appear while there is no picture.
        assertNull(ShadowDialog.getLatestDialog())

        pick(activity, R.id.picture_pick)
        val effect = shown(activity)
        // The effect is applied when the picture is picked, and activity.picture is the very
        // Bitmap object being displayed.
        assertSame(activity.picture, effect)
        assertTrue(pixels(effect).toSet().size <= 512) // one colour per triangle
        activity.tap(R.id.picture_action)
        assertTrue(loading().isShowing)
        // The toast text is the saved file's path, and by the time it appears the loading dialog
        // must be gone.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertFalse(loading().isShowing)
        // Decoding that path and comparing with sameAs checks that the file holds the shown
        // bitmap's pixels.
        assertTrue(BitmapFactory.decodeFile(ShadowToast.getTextOfLatestToast()).sameAs(effect))
    }

    @Test
    fun greyPickShowsTheGreyPictureAndPictureHideBackCloses() {
        val grey = start(PictureGreyActivity::class.java)
        pick(grey, R.id.picture_pick)
        // Equal red, green and blue at the centre pixel show that the picture was turned grey.
        val pixel = shown(grey).getPixel(50, 50)
        assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel))
        // PictureHideActivity is started without a picture, and its back button alone must finish
        // it.
        val hide = start(PictureHideActivity::class.java)
        hide.tap(R.id.picture_back)
        assertTrue(hide.isFinishing)
    }
}
