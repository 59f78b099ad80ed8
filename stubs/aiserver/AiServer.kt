/*
 * Stand-in for the remote AI/OCR service (it can't be reached here): a small HTTP server on this
 * machine answering the paths the app calls from the request it gets. It reads no text and knows
 * no objects: it answers with facts it measures on the posted picture. The start and the tests run
 * it and point OcrHttpClient's base URL at it; the app never starts it.
 */
package aiserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.zip.CRC32
import javax.imageio.ImageIO

object AiServer {
    private var server: HttpServer? = null
    private val tokens = mutableSetOf<String>()

    /** Starts the server on 127.0.0.1 ([port] 0 picks a free one) and returns its base URL. */
    @Synchronized
    fun start(port: Int = 0): String {
        val running = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/v1/mtlab/landscape") { answer(it, landscape(it.requestBody.readBytes().decodeToString())) }
            createContext("/oauth/2.0/token") { answer(it, token(form(it))) }
            withToken("/rest/2.0/ocr/v1/general_basic") { words(it) }
            withToken("/rest/2.0/ocr/v1/HK_Macau_exitentrypermit") { form, picture -> permit(form, picture) }
            withToken("/rest/2.0/image-classify/v2/advanced_general") { scan(it) }
            // Here style_trans only inverts each pixel's RGB and selfie_anime only clears the low
            // bits of each channel, unlike the real service, which restyles the picture.
            withToken("/rest/2.0/image-process/v1/style_trans") { image(it) { rgb -> rgb xor 0xFFFFFF } }
            withToken("/rest/2.0/image-process/v1/selfie_anime") { image(it) { rgb -> rgb and 0xC0C0C0 } }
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

    private fun HttpServer.withToken(path: String, reply: (Map<String, String>, BufferedImage) -> JsonObject) =
        createContext(path) { exchange ->
            val form = form(exchange)
            val picture = image(form["image"])
            answer(exchange, when {
                exchange.requestURI.query?.substringAfter("access_token=") !in tokens -> error(110, "Access token invalid or no longer valid")
                picture == null -> error(216200, "empty image")
                else -> reply(form, picture)
            })
        }

    private fun HttpServer.withToken(path: String, reply: (BufferedImage) -> JsonObject) = withToken(path) { _, picture -> reply(picture) }

    private fun error(code: Int, message: String) = JsonObject().apply { addProperty("error_code", code); addProperty("error_msg", message) }

    private fun form(exchange: HttpExchange): Map<String, String> = exchange.requestBody.readBytes().decodeToString()
        .split('&').filter { '=' in it }.associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun bytes(base64: String?) = runCatching { Base64.getMimeDecoder().decode(base64!!) }.getOrNull()

    private fun image(base64: String?): BufferedImage? = bytes(base64)?.let { runCatching { ImageIO.read(it.inputStream()) }.getOrNull() }

    private fun encode(picture: BufferedImage) =
        Base64.getEncoder().encodeToString(ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray())

    private fun token(form: Map<String, String>): JsonObject {
        // Here any non-empty client_id with grant_type client_credentials gets a token and
        // client_secret is never read, unlike the real token endpoint, which checks the
        // credentials. Tokens also never expire here, despite the expires_in reported.
        if (form["grant_type"] != "client_credentials" || form["client_id"].isNullOrEmpty()) return error(101, "unknown client")
        val token = UUID.randomUUID().toString().also { synchronized(tokens) { tokens += it } }
        return JsonObject().apply { addProperty("access_token", token); addProperty("expires_in", 2592000) }
    }

    /** Returns a media item built from the posted picture. */
    private fun landscape(request: String): JsonObject {
        val media = runCatching { JsonParser.parseString(request).asJsonObject.getAsJsonArray("media_info_list")[0].asJsonObject }.getOrNull()
        val picture = image(media?.get("media_data")?.asString) ?: return error(400, "image missing or not a picture")
        val item = JsonObject().apply { addProperty("media_data", encode(picture)) }
        return JsonObject().apply { add("media_info_list", JsonArray().apply { add(item) }) }
    }

    private fun average(picture: BufferedImage): Int {
        var r = 0L; var g = 0L; var b = 0L
        for (y in 0 until picture.height) for (x in 0 until picture.width) {
            val rgb = picture.getRGB(x, y)
            r += rgb shr 16 and 0xff; g += rgb shr 8 and 0xff; b += rgb and 0xff
        }
        val n = picture.width.toLong() * picture.height
        return (((r / n) shl 16) or ((g / n) shl 8) or (b / n)).toInt()
    }

    private fun line(text: String) = JsonObject().apply { addProperty("words", text) }

    /** One line per fact measured on the picture. */
    private fun words(picture: BufferedImage) = JsonObject().apply {
        add("words_result", JsonArray().apply {
            add(line("${picture.width}×${picture.height}"))
            add(line("#%06X".format(average(picture))))
        })
    }

    /** The picture's main colour, as the category "颜色". */
    private fun scan(picture: BufferedImage): JsonObject {
        val rgb = average(picture)
        val channels = listOf("红色" to (rgb shr 16 and 0xff), "绿色" to (rgb shr 8 and 0xff), "蓝色" to (rgb and 0xff))
        val found = JsonObject().apply { addProperty("root", "颜色"); addProperty("keyword", channels.maxBy { it.second }.first) }
        return JsonObject().apply { add("result", JsonArray().apply { add(found) }) }
    }

    /** The picture with [paint] applied to each pixel's RGB. */
    private fun image(picture: BufferedImage, paint: (Int) -> Int): JsonObject {
        val out = BufferedImage(picture.width, picture.height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until picture.height) for (x in 0 until picture.width) out.setRGB(x, y, paint(picture.getRGB(x, y) and 0xFFFFFF))
        return JsonObject().apply { addProperty("image", encode(out)) }
    }

    /** Permit fields: the number is the picture's checksum; the name line carries the requested permit type. */
    private fun permit(form: Map<String, String>, picture: BufferedImage): JsonObject {
        fun field(value: String) = JsonObject().apply { addProperty("words", value) }
        val number = CRC32().apply { update(bytes(form["image"])!!) }.value
        return JsonObject().apply {
            add("cardNum", field("C%08X".format(number)))
            add("nameChn", field(form["exitentrypermit_type"].orEmpty()))
            add("nameEng", field(""))
            add("sex", field(""))
            add("birthday", field(""))
            add("validDate", field("${picture.width}×${picture.height}"))
        }
    }

    private fun answer(exchange: HttpExchange, json: JsonObject) {
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
