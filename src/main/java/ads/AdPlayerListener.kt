package ads

import analytics.Logger
import codec.StringDecoder as StringCodec
import com.example.ad_lib.ad.WCustomAdActivity
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

// Listener del reproductor del anuncio
class AdPlayerListener(
    private val activity: WCustomAdActivity
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)

        when (playbackState) {
            Player.STATE_READY -> {
                // El video está listo: registrar el tiempo transcurrido desde el inicio
                val startTime = WCustomAdActivity.getStartTime(activity)
                val endTime = System.currentTimeMillis()
                Logger.log(
                    StringCodec.decode("", "") +
                        (endTime - startTime) +
                        StringCodec.decode("", "")
                )
            }
            Player.STATE_ENDED -> {
                // Video finalizado
                WCustomAdActivity.onTimerFinished(activity)
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        WCustomAdActivity.onTimerFinished(activity)
    }
}
