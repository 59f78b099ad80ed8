/*
 * Builds a coloring menu screen in Jetpack Compose inside a Fragment, and each tappable element
 * opens another activity. onCreateView hosts a ComposeView whose root is ColoringScreen.
 * ColoringScreen stacks a title row, a grid of category cards and a list of option cards over a
 * background image. Every click builds an Intent from requireActivity() and calls the fragment's
 * startActivity, so clicks only work while the fragment is attached to an activity. The fixed
 * ColoringColors values are the only state the composables share; each list is rebuilt whenever
 * its composable runs.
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
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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

import com.Leenah.coloringbook.CategoryItemsActivity
import com.cln.setting.SettingToolActivity
import com.example.coloring_book.activity.ActivityImageCategory
import com.example.coloring_book.activity.OffLineTypeActivity
import com.wh.miaohuisky.R

/**
 * The composables are member functions rather than top-level ones, so their click lambdas can call
 * the fragment's requireActivity and startActivity directly.
 */
class ColoringPanelFragment : Fragment() {
    /**
     * The view is built in code, without inflating a layout, from requireContext(), which throws
     * if the fragment has no context yet.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // ColoringScreen is the root of the composition, and everything else is reached from it.
        setContent {
            ColoringScreen()
        }
    }

    // 填色选项数据，onClick 用于处理点击事件
    data class ColoringOption(
        val title: String,
        val subtitle: String,
        val iconRes: Int,
        val backgroundColor: Color,

        /**
         * 右侧箭头图标
         */
        val arrowIconRes: Int,
        val onClick: () -> Unit // 点击回调
    )

    // 颜色定义
    object ColoringColors {
        /**
         * The values are ARGB hex, and the leading FF makes each one fully opaque. TextPrimary,
         * TextSecondary and Border hold the same value.
         */
        val Background = Color(0xFFF1F1F1)
        val TextPrimary = Color(0xFF484848)
        val Primary = Color.White
        val TextSecondary = Color(0xFF484848)
        val Accent = Color(0xFF8CDE64)
        val Border = Color(0xFF484848)

        /**
         * copy(alpha = 0.3f) replaces the opaque alpha with 30 percent, so each option tile is
         * tinted and the page background still shows through.
         */
        val TileYellow = Color(0xFFFFF762).copy(alpha = 0.3f)
        val TileGreen = Color(0xFF8CDE64).copy(alpha = 0.3f)
        val TileTeal = Color(0xFF0AD49E).copy(alpha = 0.3f)
    }

    // 分类项数据类
    data class ColoringCategory(
        val pos: Int,
        val name: String,
        val imageRes: Int
    )

    // 分类卡片
    @Composable
    fun CategoryCard(
        category: ColoringCategory,
        modifier: Modifier = Modifier
    ) {

        /**
         * Each card is fixed at 90 by 100 dp. Its children are bottom-aligned, so the 32 dp label
         * strip sits at the lower edge over the image.
         */
        Box(
            modifier = modifier
                .size(90.dp, 100.dp)
                .clickable(onClick = {
                    val intent =
                        Intent(requireActivity(), CategoryItemsActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // The extra "code" carries the category's pos, not its place in the
                            // list. For example, the first card "卡通" sends 2 and the second sends
                            // 1.
                            putExtra("code", category.pos)
                        }
                    startActivity(intent)
                })
                .clip(RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.BottomCenter
        ) {
            // 分类图片铺满卡片
            AsyncImage(
                model = category.imageRes,
                contentDescription = category.name,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )

            // 底部标签：背景图上居中显示分类文本
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(32.dp),
                contentAlignment = Alignment.Center
            ) {
                // The label background is loaded by Coil from a network address and stretched with
                // FillBounds to the full 32 dp strip.
                AsyncImage(
                    model = "https://lanhu-oss-2537-2.lanhuapp.com/SketchPng2b057311044ca5a9c7d7ab5bff3a5eeb42cb4d874b3cfaf09eb769ef61821db9",
                    contentDescription = "标签背景",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                // This text is declared after the image in the same Box, so it is drawn on top,
                // centered in the strip.
                Text(
                    text = category.name,
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }


    // 主要屏幕内容
    @Composable
    fun ColoringScreen() {
        // The Box layers the full-page background image beneath the scrolling column.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // 整页背景图
            AsyncImage(
                model = R.drawable.tianse_bg,
                contentDescription = "背景",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )

            // rememberScrollState keeps the scroll offset across recompositions.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 标题
                SectionTitle("填色")

                // The grid and the option list share 20 dp side padding and sit 10 dp apart.
                Column(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    CategoryGrid()

                    // 选项列表
                    OptionList()
                }

                Spacer(modifier = Modifier.weight(1f))
                // This leaves a 20 dp gap below the last option card.
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }

    /**
     * FlowRow is marked with ExperimentalLayoutApi, so using it needs this opt-in. The six
     * categories are listed in display order, and each one's pos value is what gets sent on click.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun CategoryGrid() {
        // 定义分类数据
        val categories = listOf(
            ColoringCategory(2, "卡通", R.mipmap.ic_kt_s),
            ColoringCategory(1, "鲜花", R.mipmap.ic_xh_s),
            ColoringCategory(3, "动物", R.mipmap.ic_dw_s),
            ColoringCategory(4, "食物", R.mipmap.ic_sw_s),
            ColoringCategory(5, "交通", R.mipmap.ic_jt_s),
            ColoringCategory(6, "自然", R.mipmap.ic_zr_s)
        )

        // 最外层容器：背景图随内容大小铺满
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // matchParentSize does not take part in measuring the Box. The Column therefore sets
            // the size, and this image stretches to cover it.
            AsyncImage(
                model = R.mipmap.ic_fenlei_bg,
                contentDescription = "分类卡片背景",
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds
            )

            // This padding insets the heading and the cards from the edges of the background
            // image.
            Column(
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp)
            ) {
                Text(
                    text = "分类填色",
                    modifier = Modifier.padding(start = 6.dp),
                    color = ColoringColors.Primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // This spacer adds 18 dp between the heading and the first row of cards.
                Spacer(modifier = Modifier.height(18.dp))

                // 每行最多 3 张分类卡片
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    maxItemsInEachRow = 3
                ) {
                    // With six categories and maxItemsInEachRow = 3, the grid lays out two rows of
                    // three. SpaceBetween pushes the outer cards to the row edges, and each card's
                    // 20 dp bottom padding spaces the rows.
                    categories.forEach { category ->
                        CategoryCard(
                            category = category,
                            modifier = Modifier.padding(bottom = 20.dp)
                        )
                    }
                }
            }
        }
    }

    // 选项列表
    @Composable
    fun OptionList() {
        // There are three options. The first two open OffLineTypeActivity with the extra
        // "classify" set to "字母" or "数字". The third opens ActivityImageCategory with no extras.
        // None of these intents sets FLAG_ACTIVITY_NEW_TASK, unlike the category cards.
        val options = listOf(
            ColoringOption(
                title = "字母填色",
                subtitle = "选择字母进行填色",
                iconRes = R.mipmap.ic_zimu_tianse,
                arrowIconRes = R.mipmap.zimu_arrow,
                backgroundColor = ColoringColors.TileYellow,
                onClick = {
                    startActivity(
                        Intent(
                            requireActivity(),
                            OffLineTypeActivity::class.java
                        ).putExtra("classify", "字母")
                    )
                },
            ),
            ColoringOption(
                title = "数字填色",
                subtitle = "选择数字进行填色",
                iconRes = R.mipmap.ic_shuzi_tianse,
                arrowIconRes = R.mipmap.shuzi_arrow,
                backgroundColor = ColoringColors.TileGreen,
                onClick = {
                    startActivity(
                        Intent(
                            requireActivity(),
                            OffLineTypeActivity::class.java
                        ).putExtra("classify", "数字")
                    )
                },
            ),
            ColoringOption(
                title = "查看更多",
                subtitle = "点击查看更多内容",
                iconRes = R.mipmap.ic_gengduo_tianse,
                backgroundColor = ColoringColors.TileTeal,
                arrowIconRes = R.mipmap.gengduo_arrow,
                onClick = {
                    startActivity(
                        Intent(
                            requireActivity(),
                            ActivityImageCategory::class.java
                        )
                    )
                },
            ),
        )

        // The option cards are stacked with 10 dp between them, in list order.
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            options.forEach { option ->
                OptionCard(option = option)
            }
        }
    }

    // 单个选项卡片 (集成点击事件)
    @Composable
    fun OptionCard(option: ColoringOption) {
        // A tap anywhere on the card runs the option's own onClick lambda, and the container color
        // comes from the option's backgroundColor.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { option.onClick() },
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = option.backgroundColor),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {
            // The icon's width is chosen by comparing the title text. The title "字母填色" gets 53 by
            // 47 dp, and any other title gets 47 by 47 dp, so renaming that option changes its
            // icon size.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 26.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 左侧图标，字母图标稍宽
                AsyncImage(
                    model = option.iconRes,
                    contentDescription = option.title,
                    modifier = Modifier.size(
                        if (option.title == "字母填色") 53.dp else 47.dp,
                        47.dp
                    )
                )
                // This spacer adds a fixed 20 dp gap between the icon and the text column.
                Spacer(modifier = Modifier.width(20.dp))

                // 文本部分 (占据剩余空间)
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    // The title is 14 sp semi-bold, and the subtitle below it is 10 sp regular in
                    // the same color.
                    Text(
                        text = option.title,
                        color = ColoringColors.TextSecondary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // A 2 dp gap separates the title from the subtitle.
                    Spacer(modifier = Modifier.height(2.dp))
                    // Long subtitles wrap inside the weighted column instead of pushing the arrow
                    // icon off the card.
                    Text(
                        text = option.subtitle,
                        color = ColoringColors.TextSecondary,
                        fontSize = 10.sp
                    )
                }

                // 右侧箭头图标
                AsyncImage(
                    model = option.arrowIconRes,
                    contentDescription = "更多",
                    modifier = Modifier.size(20.dp)
                )
            }
        }
    }

    // 标题部分
    @Composable
    fun SectionTitle(title: String) {
        // The title's weight(1f) takes all the width left after the settings icon, so the icon
        // stays at the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The text is centered within its weighted area, after the 50 dp start padding. As a
            // result, the title is centered in the space left of the icon rather than on the full
            // screen width.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 50.dp, top = 25.dp, bottom = 25.dp)
                    .align(Alignment.CenterVertically),
                color = ColoringColors.TextPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )

            // 设置图标按钮
            Image(
                painter = painterResource(R.drawable.ic_sz_tuse),
                contentDescription = "设置",
                modifier = Modifier
                    .padding(top = 25.dp, end = 25.dp, bottom = 25.dp)
                    .clickable(onClick = {
                        startActivity(
                            Intent(
                                requireActivity(),
                                SettingToolActivity::class.java
                            )
                        )
                    })
            )
        }
    }
}
