package drawing

/** One drawing of the list: its thumbnail file name and drawable, its video, and where each step ends (ms). */
class DrawingItem(val fileName: String, val thumbnail: Int, val uri: String, val steps: Int, val times: IntArray)
