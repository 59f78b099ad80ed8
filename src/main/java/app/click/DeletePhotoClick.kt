/*
 * Click listener that, for any non-zero kind, deletes the photo shown in NewAlbumActivity from
 * disk and from imagePaths, then either closes the album or shows a neighbouring photo; kind 0
 * forwards the click.
 */
package app.click

import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.ralrobex.scanlibrary.camera.NewAlbumActivity
import java.io.File

class DeletePhotoClick(
    val target: Any,
    val dispatchKind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(dispatchKind) {
            0 -> (target as View.OnClickListener).onClick(v)
            else -> {
                val album = target as NewAlbumActivity
                File(album.imagePaths[album.currentIndex]).delete()
                album.imagePaths = album.imagePaths.minus(album.imagePaths[album.currentIndex])
                if (album.imagePaths.isEmpty()) {
                    Toast.makeText(album, "没有照片了！", Toast.LENGTH_SHORT).show()
                    album.finish()
                } else {
                    // Stepping back one shows the previous photo; deleting index 0 gives -1, which
                    // is clamped to 0 so the new first photo is shown.
                    album.currentIndex -= 1
                    if (album.currentIndex < 0) {
                        album.currentIndex = 0
                    }
                    Glide.with(album)
                        .load(album.imagePaths[album.currentIndex])
                        .into(album.imageView!!)
                }
            }
        }
    }
}
