package com.pritefen

import android.media.MediaFormat
import androidx.media3.common.MimeTypes
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * Robolectric has no media codecs: an MP3 decoder of its shadow codecs (which hands its input on as
 * output) lets the real ExoPlayer play the stand-in back end's audio.
 */
fun installAudioCodecs() {
    val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MimeTypes.AUDIO_MPEG) }
    val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
        .setMediaFormat(format)
        .setProfileLevels(arrayOf())
        .build()
    ShadowMediaCodecList.addCodec(
        MediaCodecInfoBuilder.newBuilder().setName("audio.mp3.decoder").setCapabilities(capabilities).build(),
    )
}
