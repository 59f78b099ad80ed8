package app.click

import android.view.View

typealias ClickDelegate = View.OnClickListener
