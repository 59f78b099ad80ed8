/*
 * Feedback screen on the shared feedback layout: the submit view goes to FeedBackLayoutListener
 * with 2 and the close button to FeedBackFinishListener with 1; both listeners are also given this
 * activity.
 */
package com.cln.setting

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.listeners.FeedBackFinishListener
import app.ui.listeners.FeedBackLayoutListener
import com.wh.miaohuisky.R

class FeedBackSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_back)
        findViewById<View>(R.id.feed_back_submit).setOnClickListener(FeedBackLayoutListener(this, 2))
        findViewById<View>(R.id.close_button).setOnClickListener(FeedBackFinishListener(this, 1))
    }
}
