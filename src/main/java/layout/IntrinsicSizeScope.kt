package layout

typealias IntrinsicSizeScope = androidx.compose.ui.layout.IntrinsicMeasurable
