/* Stand-in for the Doodle library's options (the library is not served): what the doodle screen is opened with. */
package params

import java.io.Serializable

class DoodleOptions : Serializable {
    @JvmField var saveToFile = false
    @JvmField var imagePath: String? = null
    @JvmField var paintSize = 0f
    @JvmField var paintColor = 0
    @JvmField var supportScaleItem = false
}
