/*
 * Stand-in for the remote AI/OCR service (it can't be reached here): a small HTTP server on this
 * machine answering the paths the app calls from the request it gets. The start and the tests
 * run it and point OcrHttpClient's base URL at it; the app never starts it.
 */
package aiserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Base64

object AiServer {
    private var server: HttpServer? = null

    /** Starts the server on 127.0.0.1 ([port] 0 picks a free one) and returns its base URL. */
    @Synchronized
    fun start(port: Int = 0): String {
        val running = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/v1/mtlab/landscape") { answer(it, landscape(it.requestBody.readBytes().decodeToString())) }
            start()
        }
        server = running
        return "http://127.0.0.1:${running.address.port}/"
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun error(message: String) = JsonObject().apply { addProperty("error_code", 400); addProperty("error_msg", message) }

    /** The decoded image, or null when [base64] is missing or not an image (JPEG, PNG or WebP). */
    private fun image(base64: String?): ByteArray? {
        val bytes = runCatching { Base64.getMimeDecoder().decode(base64 ?: return null) }.getOrNull() ?: return null
        val jpeg = bytes.size > 2 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte()
        val png = bytes.size > 4 && bytes[1] == 'P'.code.toByte() && bytes[2] == 'N'.code.toByte()
        val webp = bytes.size > 12 && String(bytes, 8, 4) == "WEBP"
        return if (jpeg || png || webp) bytes else null
    }

    /** Returns a media item built from the posted picture. */
    private fun landscape(request: String): JsonObject {
        val media = runCatching { JsonParser.parseString(request).asJsonObject.getAsJsonArray("media_info_list")[0].asJsonObject }.getOrNull()
        val picture = image(media?.get("media_data")?.asString) ?: return error("image missing or not a picture")
        val item = JsonObject().apply { addProperty("media_data", Base64.getEncoder().encodeToString(picture)) }
        return JsonObject().apply { add("media_info_list", JsonArray().apply { add(item) }) }
    }

    private fun answer(exchange: HttpExchange, json: JsonObject) {
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
