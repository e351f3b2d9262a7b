package com.pritefen

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

private const val VIDEO_DECODER = "c2.robolectric.avc.decoder"

/**
 * Gives Robolectric, which has no media codecs, an H.264 video decoder, so that the real ExoPlayer
 * plays the stand-in back end's videos (stubs/data/media). It hands each sample on as its frame: no
 * picture is drawn, playback runs as on a device. Call it in each test (Robolectric resets it).
 */
fun installVideoDecoder() {
    val profileLevel = CodecProfileLevel().apply {
        profile = CodecProfileLevel.AVCProfileHigh
        level = CodecProfileLevel.AVCLevel52
    }
    ShadowMediaCodecList.addCodec(
        MediaCodecInfoBuilder.newBuilder()
            .setName(VIDEO_DECODER)
            .setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                    .setProfileLevels(arrayOf(profileLevel))
                    .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible))
                    .build()
            )
            .build()
    )
    ShadowMediaCodec.addDecoder(VIDEO_DECODER, ShadowMediaCodec.CodecConfig(100_000, 100_000) { input, output -> output.put(input) })
}
