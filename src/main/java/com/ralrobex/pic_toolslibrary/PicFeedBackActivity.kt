/*
 * Feedback screen for the picture tools on the shared feedback layout: submit goes to
 * FeedBackLayoutToggleClick and close goes to FeedBackCloseClick, each built with this activity
 * and 1.
 */
package com.ralrobex.pic_toolslibrary

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.click.FeedBackCloseClick
import app.click.FeedBackLayoutToggleClick
import com.wh.miaohuisky.R

class PicFeedBackActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_back)
        findViewById<View>(R.id.feed_back_submit).setOnClickListener(FeedBackLayoutToggleClick(this, 1))
        findViewById<View>(R.id.close_button).setOnClickListener(FeedBackCloseClick(this, 1))
    }
}
