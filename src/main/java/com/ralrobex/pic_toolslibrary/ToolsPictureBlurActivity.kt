package com.ralrobex.pic_toolslibrary

import com.wh.miaohuisky.PlainActivity

class ToolsPictureBlurActivity : PlainActivity("马赛克")
