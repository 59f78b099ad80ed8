package app.picture

import android.view.View

typealias ClickHandler = View.OnClickListener
