/*
 * Fills a grid with one fixed-height ImageView for each DrawingItem. Binding sets the thumbnail
 * and a click listener that starts DrawActivity with the item's uri, step count, step times and
 * file name as extras. The holder is only the ImageView itself.
 */
package drawing

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.hzw.doodledemo.draw.CacheManager
import cn.hzw.doodledemo.draw.DrawActivity

/** Grid cells showing each drawing's thumbnail; a tap opens its step-by-step player. */
class DrawingAdapter(val context: Context, val items: List<DrawingItem>) : RecyclerView.Adapter<DrawingAdapter.Holder>() {
    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * 160 dp is turned into pixels: at a density of 2.0 a cell is 320 px tall.
         */
        val size = (160 * parent.resources.displayMetrics.density).toInt()
        return Holder(ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
            // FIT_CENTER shows the whole thumbnail inside the fixed cell and keeps its aspect
            // ratio.
            scaleType = ImageView.ScaleType.FIT_CENTER
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.image.setImageBitmap(CacheManager.thumbnail(context, item.thumbnail))
        // The listener is set again on each bind, so a recycled cell opens the item it now shows,
        // not the earlier one.
        holder.image.setOnClickListener {
            // The extra keys must match the ones DrawActivity reads.
            context.startActivity(Intent(context, DrawActivity::class.java)
                .putExtra("DRAWURI", item.uri)
                .putExtra("DRAWSTEPS", item.steps)
                .putExtra("DRAWTIMES", item.times)
                .putExtra("THUMB", item.fileName))
        }
    }

    override fun getItemCount() = items.size
}
