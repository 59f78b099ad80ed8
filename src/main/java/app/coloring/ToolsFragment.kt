/*
 * Builds the tools tab as a Compose screen hosted inside a Fragment. onCreateView wraps
 * ToolsScreen in a ComposeView, and ToolsScreen stacks a full-bleed background image under a
 * scrolling column that holds a title row, a notebook banner and a fixed two-column grid of tool
 * cards. Each card is driven by a ToolItem whose onClick lambda launches an activity. The
 * composables are members of the fragment, so those lambdas and the title and banner clicks can
 * call the fragment's startActivity and requireActivity directly. ThemeColors supplies the shared
 * text colours.
 */
package app.coloring

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import coil.compose.AsyncImage
import com.ralrobex.pic_toolslibrary.PictureLowPolyActivity
import com.ralrobex.pic_toolslibrary.PicturePixelActivity
import com.ralrobex.pic_toolslibrary.ToolsPictureBlurActivity
import com.ralrobex.pic_toolslibrary.ToolsWaterMarkActivity
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity
import com.cln.setting.SettingToolActivity
import com.example.tallynotes.ui.NotebookActivity
import com.wh.miaohuisky.R

class ToolsFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext throws if the fragment is not attached, but onCreateView only runs once
        // it is attached, so the view always gets a valid context.
        return ComposeView(requireContext()).apply {
            setContent {
                ToolsScreen()
            }
        }
    }

    @Composable
    fun ToolsScreen() {
        // Box draws its children in order, so the background image is drawn first and lies beneath
        // the column.
        Box(Modifier.fillMaxSize()) {
            AsyncImage(
                model = R.drawable.tianse_bg,
                contentDescription = "背景",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // verticalScroll gives the column's children unbounded height, which is why the grid
            // below must set its own fixed height.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SectionTitle("工具")
                NotebookButton(modifier = Modifier.padding(20.dp))
                ToolGrid(modifier = Modifier.padding(horizontal = 20.dp))

                Spacer(modifier = Modifier.weight(1f, fill = false))
            }
        }
    }

    @Composable
    fun SectionTitle(title: String) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The weight lets the title take all the width the settings icon leaves. The 50dp
            // start padding pushes its centred text to the right.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 50.dp, top = 25.dp, bottom = 25.dp)
                    .align(Alignment.CenterVertically),
                color = ThemeColors.titleColor,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Image(
                painter = painterResource(R.drawable.ic_sz_tuse),
                contentDescription = "设置",
                modifier = Modifier
                    .padding(top = 25.dp, end = 25.dp, bottom = 25.dp)
                    .clickable {
                        // Starts the settings screen with the hosting activity as the context and
                        // expects no result.
                        startActivity(Intent(requireActivity(), SettingToolActivity::class.java))
                    }
            )
        }
    }

    @Composable
    fun NotebookButton(modifier: Modifier = Modifier) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .clickable {
                    // Unlike the other launches, this one asks for a result with request code 1,
                    // which comes back through the fragment's activity-result callback.
                    startActivityForResult(
                        Intent(context, NotebookActivity::class.java),
                        1
                    )
                }
                .height(130.dp),
            contentAlignment = Alignment.Center
        ) {
            // FillBounds stretches the banner image to the box's exact size without keeping its
            // aspect ratio, unlike the Crop used for the background.
            AsyncImage(
                model = R.drawable.ic_jishiben,
                contentDescription = "记事本背景",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            Text(
                text = "记事本",
                color = ThemeColors.titleColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }

    @Composable
    fun ToolGrid(modifier: Modifier = Modifier) {
        // The list is rebuilt on each recomposition. Its order sets the grid positions, which fill
        // left to right and then top to bottom, so six entries give three rows of two.
        val tools = listOf(
            ToolItem("图像风格转换", R.drawable.ic_txfgzh) {
                // 点击动作
                NewCameraMagnifygActivity.start(requireActivity(), NewCameraMagnifygActivity.TYPE_STYLE, true)
            },
            ToolItem("图像动漫化", R.drawable.ic_txdmh) {
                // 点击动作
                NewCameraMagnifygActivity.start(requireActivity(), NewCameraMagnifygActivity.TYPE_ANIME, true)
            },
            ToolItem("添加水印", R.drawable.ic_tjsy) {
                // 点击动作
                startActivity(Intent(context, ToolsWaterMarkActivity::class.java))
            },
            ToolItem("马赛克", R.drawable.ic_msk) {
                startActivity(Intent(requireActivity(), ToolsPictureBlurActivity::class.java))
            },
            ToolItem("像素图", R.drawable.ic_xst) {
                startActivity(Intent(requireActivity(), PicturePixelActivity::class.java))
            },
            ToolItem("特效图", R.drawable.ic_txt) {
                startActivity(Intent(context, PictureLowPolyActivity::class.java))
            },
        )

        // 530dp equals three rows of 170dp cards plus two 10dp gaps (3 × 170 + 2 × 10 = 530), so
        // all six cards fit. A seventh item would need a fourth row and a larger height, because
        // the grid's own scrolling is off and the parent column does the scrolling. A lazy grid
        // inside a verticalScroll column needs a bounded height, and this fixed value provides it.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = modifier.height(530.dp), // 控制整体高度
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(11.dp),
            userScrollEnabled = false,
        ) {
            items(tools) { tool ->
                ToolCard(tool)
            }
        }
    }

    @Composable
    fun ToolCard(tool: ToolItem) {
        // size still yields to the cell's width constraint. Two columns plus the 11dp gap need
        // 335dp, so on narrower screens each card becomes narrower than 162dp.
        Card(
            modifier = Modifier
                .size(162.dp, 170.dp)
                .clickable { tool.onClick() },
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Coil takes the Int drawable id directly as its model. Clipping after size rounds
                // the corners of the 96dp image.
                AsyncImage(
                    model = tool.imageRes,
                    contentDescription = tool.name,
                    modifier = Modifier
                        .size(96.dp)
                        .clip(RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.height(18.dp))
                Text(
                    text = tool.name,
                    color = ThemeColors.labelColor,
                    fontSize = 14.sp,
                )
            }
        }
    }

    /**
     * imageRes is a drawable resource id passed to AsyncImage. onClick runs when the card is
     * tapped.
     */
    data class ToolItem(val name: String, val imageRes: Int, val onClick: () -> Unit)

    // 定义颜色
    object ThemeColors {
        /**
         * Each colour is a 32-bit ARGB value, and its leading ff makes it fully opaque.
         */
        val titleColor = Color(0xff484848) // 标题文字
        val btnBackgroundColor = Color(0xff8cde64)
        val btnColor = Color(0xff464646) // 按钮
        val labelColor = Color(0xff434343) // 图标文字
    }

}
