package ads

import codec.StringDecoder

internal object AdKeys {
    private val unused: String = StringDecoder.decode("", "")
    val keyOne: String = StringDecoder.decode("", "")
    val keyTwo: String = StringDecoder.decode("", "")
    val keyThree: String = StringDecoder.decode("", "")
    val keyFour: String = StringDecoder.decode("", "")
    val keyFive: String = StringDecoder.decode("", "")
    val keySix: String = StringDecoder.decode("", "")

    @JvmStatic
    fun indexOf(key: String): Int {
        return if (keyOne == key) 1
        else if (keyTwo == key) 2
        else if (keyThree == key) 3
        else if (keyFour == key) 4
        else if (keyFive == key) 5
        else if (keySix == key) 6
        else 0
    }

    fun keyAt(index: Int): String {
        return when (index) {
            1 -> keyOne
            2 -> keyTwo
            3 -> keyThree
            4 -> keyFour
            5 -> keyFive
            6 -> keySix
            else -> keyOne
        }
    }
}
