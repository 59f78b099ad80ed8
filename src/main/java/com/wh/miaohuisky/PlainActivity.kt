package com.wh.miaohuisky

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** A screen that shows its title and the extras it was opened with, nothing else. */
open class PlainActivity(private val screenTitle: String) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        val lines = extras?.keySet()?.map { "$it: ${extras.get(it)}" }.orEmpty()
        setContentView(TextView(this).apply {
            text = (listOf(screenTitle) + lines).joinToString("\n")
            setPadding(48, 48, 48, 48)
        })
    }
}
