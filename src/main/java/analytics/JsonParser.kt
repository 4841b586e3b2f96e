package analytics

import com.google.gson.Gson

/** JSON to and from objects, through Gson. */
object JsonParser {
    private val gson = Gson()

    /**
     * Malformed JSON prints the stack trace and gives null instead of throwing.
     */
    fun <T> fromJson(json: String?, cls: Class<T>): T? = try {
        gson.fromJson(json, cls)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun toJson(obj: Any?): String = gson.toJson(obj)
}
