package com.ralrobex.pic_toolslibrary

import com.wh.miaohuisky.PlainActivity

/**
 * A PlainActivity subclass with no members, given "像素图".
 */
class PicturePixelActivity : PlainActivity("像素图")
