/*
 * Adds nothing to PlainActivity beyond passing it "创意画板".
 */
package com.base.toolslibrary.activity.draw

import com.wh.miaohuisky.PlainActivity

class DrawActivity : PlainActivity("创意画板")
