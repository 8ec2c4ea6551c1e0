package com.transsion.spi.common

/**
 * Clips the video at a path for the Flutter "video_clip_page" jump; returns the clip's result.
 */
interface ClipVideoSpi {
    suspend fun clipVideo(videoPath: String): String?
}
