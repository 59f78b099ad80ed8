package com.wh.miaohuisky

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.coloring.ColoringPanelFragment
import app.coloring.DrawHomeFragment
import app.coloring.ToolsFragment

/** The app's start: the draw-home, colouring and tools fragments behind three tabs. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        tab(R.id.tab_draw) { DrawHomeFragment() }
        tab(R.id.tab_coloring) { ColoringPanelFragment() }
        tab(R.id.tab_tools) { ToolsFragment() }
        if (savedInstanceState == null) show(DrawHomeFragment())
    }

    private fun tab(id: Int, fragment: () -> Fragment) =
        findViewById<View>(id).setOnClickListener { show(fragment()) }

    private fun show(fragment: Fragment) =
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
}
