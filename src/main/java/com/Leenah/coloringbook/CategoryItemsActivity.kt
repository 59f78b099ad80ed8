/*
 * A PlainActivity with nothing added, given the string "填色分类".
 */
package com.Leenah.coloringbook

import com.wh.miaohuisky.PlainActivity

class CategoryItemsActivity : PlainActivity("填色分类")
