package codec

/**
 * The project's string decoder. Every string literal of the sources is hidden behind a
 * decode call; by the project's rule nothing is decoded here: the first argument is returned as it is.
 */
object StringDecoder {
    /**
     * The key is never read, so any key gives the same result.
     */
    @JvmStatic
    fun decode(data: String, key: String): String = data
}
