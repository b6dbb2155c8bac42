/*
 * Callback for when audio playback finishes.
 */
package com.tool.componentbase.media

interface AudioPlayListener {
    fun onPlayComplete()
}
