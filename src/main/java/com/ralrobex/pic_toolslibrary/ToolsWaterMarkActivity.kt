package com.ralrobex.pic_toolslibrary

import com.wh.miaohuisky.PlainActivity

class ToolsWaterMarkActivity : PlainActivity("添加水印")
