package com.wh.miaohuisky

import android.content.Intent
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

    /** The doodle screen is started from this activity, so its result is handed on to the shown fragment. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.container)?.onActivityResult(requestCode, resultCode, data)
    }

    private fun tab(id: Int, fragment: () -> Fragment) =
        findViewById<View>(id).setOnClickListener { show(fragment()) }

    private fun show(fragment: Fragment) =
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
}
