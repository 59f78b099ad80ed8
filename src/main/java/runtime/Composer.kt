package runtime

typealias Composer = androidx.compose.runtime.Composer
typealias Applier<N> = androidx.compose.runtime.Applier<N>
