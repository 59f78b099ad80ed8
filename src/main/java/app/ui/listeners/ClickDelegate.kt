package app.ui.listeners

import android.view.View

typealias ClickDelegate = View.OnClickListener
