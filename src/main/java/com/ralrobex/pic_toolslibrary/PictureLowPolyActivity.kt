package com.ralrobex.pic_toolslibrary

import com.wh.miaohuisky.PlainActivity

class PictureLowPolyActivity : PlainActivity("特效图")
