/*
 * Shows the drawing home screen as Compose content inside a Fragment and sends taps to drawing
 * activities. onCreateView hosts MainContent, which lays a cropped background image under a column
 * holding the creative canvas card and a row of two drawing options. Each tap starts an activity
 * directly. onActivityResult handles two request codes: a result for code 100 that carries a
 * selected image list starts DoodleActivity for code 101, and the result for 101 is reported with
 * a toast. Palette holds the colors the composables share.
 */
package app.coloring

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import coil.compose.AsyncImage

import cn.hzw.doodle.DoodleActivity

import com.base.toolslibrary.activity.draw.DrawActivity
import com.base.toolslibrary.draw.Drawing3Activity

import com.wh.miaohuisky.R

import params.DoodleOptions

/**
 * The composables are member functions so their click handlers can call the Fragment's
 * startActivity, requireContext and requireActivity, which only work while the Fragment is
 * attached.
 */
class DrawHomeFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The ComposeView is built with the Fragment's context and becomes the whole view, so no
        // layout resource is inflated.
        return ComposeView(requireContext()).apply {
            setContent {
                MainContent()
            }
        }
    }

    // region 主界面
    @Composable
    fun MainContent() {
        // Box draws its children in order, so the background image is drawn first and the column
        // is laid over it.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // 背景图
            AsyncImage(
                R.drawable.bg_banner_paint,
                "背景",
                Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // The column fills the screen, and the card's 350dp top padding places it below the
            // upper part of the background.
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 占位
                Placeholder()

                // 创意画板
                CanvasCard(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 350.dp, end = 20.dp)
                )

                // 选项容器
                OptionList(
                    modifier = Modifier.padding(horizontal = 20.dp)
                )

                // The weighted spacer takes whatever height is left, which keeps the content at
                // the top. The fixed 20dp spacer below it keeps a bottom gap even when no space
                // remains.
                Spacer(Modifier.weight(1f))
                Spacer(Modifier.height(20.dp))
            }
        }
    }
    // endregion

    // region 占位
    // 暂无内容
    @Composable
    fun Placeholder() {
    }
    // endregion

    // region 绘画选项
    @Composable
    fun OptionList(modifier: Modifier = Modifier) {
        // The 20dp vertical padding is chained after the passed modifier, so any padding from the
        // caller is applied outside it.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp),
            contentAlignment = Alignment.Center
        ) {
            AsyncImage(
                R.drawable.juxing_bg,
                "创意画板背景",
                Modifier.fillMaxSize()
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // 跟图绘画
                DrawOption(
                    title = "跟图绘画",
                    subtitle = "根据图片进行绘画",
                    iconRes = R.drawable.ic_gentu_icon,
                    iconSize = 50.dp to 48.dp
                )

                // 形状绘画
                DrawOption(
                    title = "形状绘画",
                    subtitle = "根据已有图形进行绘画",
                    iconRes = R.drawable.ic_xingzhuang_icon,
                    iconSize = 47.dp to 50.dp
                )
            }
        }
    }

    /**
     * Builds one option as a title, subtitle and icon stacked vertically. iconSize is width to
     * height, so 50.dp to 48.dp gives an icon 50dp wide and 48dp tall.
     */
    @Composable
    fun DrawOption(
        title: String,
        subtitle: String,
        iconRes: Int,
        iconSize: Pair<Dp, Dp>
    ) {
        Column(
            modifier = Modifier
                .clickable {
                    // The action is chosen by the title text, so a title that matches neither
                    // branch makes the option do nothing. Renaming a title in OptionList needs the
                    // same change here.
                    when (title) {
                        "跟图绘画" -> {
                            // Both options open Drawing3Activity and differ only in the string
                            // under the "标题" extra: "跟踪" here and "形状" below.
                            val intent = Intent(requireContext(), Drawing3Activity::class.java).apply {
                                putExtra("标题", "跟踪")
                            }
                            startActivity(intent)
                        }
                        "形状绘画" -> {
                            val intent = Intent(requireContext(), Drawing3Activity::class.java).apply {
                                putExtra("标题", "形状")
                            }
                            startActivity(intent)
                        }
                    }
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = Palette.TitleColor
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = subtitle,
                fontSize = 10.sp,
                color = Palette.SubtitleColor
            )
            Spacer(Modifier.height(17.dp))
            AsyncImage(
                iconRes,
                title,
                Modifier.size(iconSize.first, iconSize.second)
            )
        }
    }
    // endregion

    // region 创意画板区域
    @Composable
    fun CanvasCard(modifier: Modifier = Modifier) {
        // clickable comes before border and background, so the whole 162dp-tall box, border
        // included, reacts to taps. The clip comes after the background, so it rounds the banner
        // image drawn inside to the 12dp corners.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(162.dp)
                .clickable {
                    // requireActivity throws if the Fragment is no longer attached to an activity.
                    startActivity(Intent(requireActivity(), DrawActivity::class.java))
                }
                .border(
                    width = 10.dp,
                    color = Palette.CardBorder,
                    shape = RoundedCornerShape(20.dp)
                )
                .background(
                    color = Palette.CardBackground,
                    shape = RoundedCornerShape(12.dp)
                )
                .clip(RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center
        ) {
            AsyncImage(
                R.drawable.chuangyi_banner,
                "创意画板背景",
                Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This 14dp spacer plus the text's 40dp top padding puts the title 54dp below the
                // column's top. The Box centers the column as a whole.
                Spacer(Modifier.height(14.dp))
                Text(
                    modifier = Modifier
                        .padding(top = 40.dp),
                    text = "创意画板",
                    fontSize = 14.sp,
                    color = Palette.TitleColor,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
    // endregion


    // region 结果处理
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first so the default handling still happens before this fragment's own
        // dispatch.
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Expects an ArrayList of strings under "select_result". If data is null, the extra is
            // missing or the list is empty, nothing is started.
            100 -> {
                data?.getStringArrayListExtra("select_result")?.let { uris ->
                    if (uris.isNotEmpty()) {
                        // Only the first selected entry is used as the image path. The doodle
                        // screen opens with saving to file on, paint size 6 and the my_red color,
                        // and its result comes back under code 101.
                        DoodleActivity.startActivityForResult(requireActivity(), DoodleOptions().apply {
                            saveToFile = true
                            imagePath = uris[0]
                            paintSize = 6f
                            paintColor = ContextCompat.getColor(requireActivity(), R.color.my_red)
                            supportScaleItem = true
                        }, 101)
                    }
                }
            }

            101 -> {
                // When data is null the result is dropped, even if resultCode reports an error.
                data ?: return
                when (resultCode) {
                    // Any result code other than RESULT_ERROR and RESULT_OK shows nothing.
                    DoodleActivity.RESULT_ERROR -> Toast.makeText(requireContext(), "error", Toast.LENGTH_SHORT).show()
                    Activity.RESULT_OK -> {
                        // The saved path is read from "key_image_path", and a null or empty value
                        // shows no toast.
                        data.getStringExtra("key_image_path")?.takeIf {
                            !TextUtils.isEmpty(it)
                        }?.let {
                            Toast.makeText(requireContext(), "图片保存到: $it", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }
    // endregion

    // region 颜色
    object Palette {
        /**
         * Each value is a 32-bit ARGB literal, so the first two hex digits after 0x are the alpha
         * channel.
         */
        val CardBackground: Color = Color(0x0FFFFFBB)
        val CardBorder: Color = Color(0xFF8CDE64)
        val TitleColor: Color = Color(0xFF454545)
        val SubtitleColor: Color = Color(0xFF999999)
        val ActionText: Color = Color(0xFF8CDE64)
        val SmallText: Color = Color(0xFF484848)
    }
    // endregion

}
