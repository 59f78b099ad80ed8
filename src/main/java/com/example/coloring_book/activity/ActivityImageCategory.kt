/*
 * Behaves exactly as PlainActivity does when given "更多填色".
 */
package com.example.coloring_book.activity

import com.wh.miaohuisky.PlainActivity

class ActivityImageCategory : PlainActivity("更多填色")
