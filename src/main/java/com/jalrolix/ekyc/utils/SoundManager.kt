/*
 * Raises the music stream volume to a fraction of its maximum and restores it later, and plays one
 * raw sound at a time through a single shared MediaPlayer. The saved level is shared state: the
 * volume change records it, and the revert method restores it once and then clears it, so calling
 * revert twice is harmless.
 */
package com.jalrolix.ekyc.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer

object SoundManager {
    private var mediaPlayer: MediaPlayer? = null
    private var savedVolume: Int? = null

    fun increaseVolumeTo80Percent(context: Context, volumePercentage: Float) {
        val audioManager =
            context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                ?: return
        val originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // The target is truncated toward zero; for example, a maximum of 15 at 0.8 gives 12.
        val targetVolume = (maxVolume * volumePercentage).toInt()

        // Không tăng nếu tiếng hiện tại đã cao hơn hoặc bằng
        if (originalVolume < targetVolume || volumePercentage != 0.8f) {
            // Each call that changes the volume overwrites the saved level.
            savedVolume = originalVolume
            audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC, targetVolume, 0
            )
        }
    }

    /**
     * A source of -1 means no sound is played; the previous player is released first, so only one
     * sound plays at a time.
     */
    fun play(audioSource: Int, context: Context) {
        if (audioSource == -1) return
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer.create(context, audioSource).apply { start() }
    }

    fun revertVolumeAfterOutOfFaceFlow(context: Context) {
        val audioManager =
            context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                ?: return
        savedVolume?.let {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, it, 0)
            savedVolume = null
        }
    }

    fun stop() {
        // Any exception from stop or release is swallowed.
        try {
            mediaPlayer?.apply {
                this.stop()
                this.release()
            }
        } catch (e: Exception) {
        }
    }
}
