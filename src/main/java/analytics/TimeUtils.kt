package analytics

import codec.StringDecoder.decode
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * 时间工具类
 */
internal object TimeUtils {
    @JvmField
    val DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern(decode("", ""))

    /**
     * 获取当前时间字符串
     */
    @JvmStatic
    val currentTime: String
        get() = LocalDateTime.now().format(DATE_FORMATTER)
}
