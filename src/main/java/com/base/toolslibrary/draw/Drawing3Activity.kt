/*
 * The tool result callbacks open this PlainActivity, given "一笔画", with a "标题" extra.
 */
package com.base.toolslibrary.draw

import com.wh.miaohuisky.PlainActivity

class Drawing3Activity : PlainActivity("一笔画")
