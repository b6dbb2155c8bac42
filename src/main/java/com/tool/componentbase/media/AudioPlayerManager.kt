/*
 * Wraps one lazily created MediaPlayer in a small state machine (idle, prepare, playing, pause,
 * stop). The player's prepared, error and completion callbacks move it along, and so do the public
 * play, pause, stop and release methods. setArgument stores a source, an optional listener and an
 * optional playback window, then stops, so play must come after it. play prepares the source, and
 * onPrepared then starts playback or parks in pause, depending on the playable flag. While
 * playing, this object reposts itself on a Handler about once a second to end playback once the
 * window's end is passed.
 */
package com.tool.componentbase.media

import android.media.MediaPlayer
import android.os.Handler

import com.daltedex.base.tplog.TLog
import com.daltedex.dialer.base.baseutil.BaseUtil
import com.earn.matrix_callervideo.StringDecoder

class AudioPlayerManager :Runnable, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    /**
     * Created on first use; registering this object for the prepared, error and completion events
     * is what keeps mStatus in step with the player.
     */
    private val mMediaPlayer by lazy {
        MediaPlayer().apply {
            setOnPreparedListener(this@AudioPlayerManager)
            setOnErrorListener(this@AudioPlayerManager)
            setOnCompletionListener(this@AudioPlayerManager)
        }
    }
    /**
     * Handler() binds to the Looper of the thread that constructs this object, and every timer
     * tick runs on that thread.
     */
    private val mHandler = Handler()
    /**
     * Window bounds in milliseconds, where -1 means unset; the window applies only when both
     * bounds are positive and start < end, e.g. 2000 and 5000 seek to 2000 and stop at the first
     * tick past 5000.
     */
    private var mStartTime = -1
    private var mEndTime = -1
    private var mediaDuration = 0
    private var url = ""
    /**
     * When false, preparation ends in STATUS_PAUSE instead of starting, and a resume from pause is
     * skipped.
     */
    private var mPlayAble :Boolean= true
    private var audioPlayerListener : AudioPlayListener ?=null

    private var mStatus = STATUS_IDLE
    companion object {
        private val TAG = StringDecoder.decode("")
        private val STATUS_IDLE = 0
        private val STATUS_PREPARE = 1
        private val STATUS_PLAYING = 2
        private val STATUS_PAUSE = 3
        private val STATUS_STOP = 4
    }

    /**
     * 移除定时器
     */
    private fun removeCallback() {
        mHandler.removeCallbacks(this)
    }

    /**
     * Posts a single tick; run reposts it, so ticks repeat until removeCallback cancels them.
     */
    private fun startTimer() {
        mHandler.postDelayed(this, 1000)
    }

    /**
     * Turning the flag off pauses current playback, but turning it on does not resume; a later
     * play call is needed.
     */
    fun changePlayableState(state: Boolean) {
        this.mPlayAble = state
        if (!state && mStatus == STATUS_PLAYING) {
            pause()
        }
    }

    fun isInPlayState(): Boolean {
        return mStatus == STATUS_PLAYING
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not follow it with
     * onCompletion; reset lets the next play set a data source again.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        mMediaPlayer.reset()
        mStatus = STATUS_STOP
        removeCallback()
        return true
    }

    /**
     * stop runs before the listener, so a listener that calls play finds STATUS_STOP and prepares
     * the source again from scratch.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        TLog.w(TAG, StringDecoder.decode("") + mStatus + StringDecoder.decode("") + url)
        stop()
        audioPlayerListener?.onPlayComplete()
    }

    override fun onPrepared(mp: MediaPlayer?) {
        // Seeking before start makes playback begin at the window's start.
        if (mStartTime > 0 && mEndTime > 0 && mStartTime < mEndTime) {
            mMediaPlayer.seekTo(mStartTime);
        }

        if (mPlayAble) {
            mMediaPlayer.start();
            mediaDuration = mMediaPlayer.duration
            mStatus = STATUS_PLAYING
            startTimer();
        } else {
            mStatus = STATUS_PAUSE
        }
    }

    /**
     * 暂停播放
     */
    fun pause() {
        if (mStatus == STATUS_PLAYING) {
            mMediaPlayer.pause()
            mStatus = STATUS_PAUSE
        }
    }

    /**
     * 开始播放
     */
    fun play() {
        TLog.w(TAG, StringDecoder.decode("") + mStatus + StringDecoder.decode("") + url)
        // IDLE and STOP prepare the source, PAUSE resumes if playable, and PREPARE and PLAYING do
        // nothing, so repeated calls never restart playback.
        when (mStatus) {
            STATUS_IDLE, STATUS_STOP -> {
                try {
                    if (url.startsWith(StringDecoder.decode(""))) {
                        TLog.i(TAG, StringDecoder.decode(""))
                        mMediaPlayer.setDataSource(url)
                        mMediaPlayer.prepareAsync()
                    } else {
                        // Any other url is opened as an app asset; the offset and length pick that
                        // asset's bytes inside the shared file descriptor.
                        val assets = BaseUtil.getAppContext().assets
                        val fileDescriptor = assets.openFd(url)
                        mMediaPlayer.setDataSource(
                            fileDescriptor.fileDescriptor,
                            fileDescriptor.startOffset,
                            fileDescriptor.length
                        )
                        fileDescriptor.close()
                        mMediaPlayer.prepare()
                        TLog.i(TAG, StringDecoder.decode(""))
                    }
                    // Reached only if no exception was thrown; after a failure the status stays
                    // IDLE or STOP, so the next play tries again.
                    mStatus = STATUS_PREPARE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            STATUS_PREPARE -> {
            }
            STATUS_PAUSE -> {
                if (mPlayAble) {
                    mMediaPlayer.start();
                    mediaDuration = mMediaPlayer.duration
                    mStatus = STATUS_PLAYING
                    startTimer();
                }
            }
            STATUS_PLAYING -> {
            }
        }
    }

    fun release() {
        mMediaPlayer.reset()
        mStatus = STATUS_IDLE
        removeCallback();
    }

    /**
     * The reposting branch keeps ticks going whenever no valid window is set.
     */
    override fun run() {
        val pos = mMediaPlayer.currentPosition
        val duration = mMediaPlayer.duration
        if ((this.mEndTime > 0 && this.mStartTime > 0
                    && this.mStartTime < this.mEndTime
                    && this.mEndTime < pos)
        ) {
            stop()
        } else {
            startTimer()
        }
    }

    /**
     * Defaults of -1 leave the window off; the trailing stop makes the next play prepare the new
     * url, and the return value allows chaining.
     */
    fun setArgument(
        url: String,
        listener: AudioPlayListener? = null,
        startTime: Int = -1,
        endTime: Int = -1
    ):AudioPlayerManager {
        TLog.w(TAG, StringDecoder.decode("") + url)
        this.url = url
        audioPlayerListener=listener
        this.mStartTime = startTime
        this.mEndTime = endTime
        stop()
        return this
    }

    /**
     * 停止播放
     */
    fun stop() {
        TLog.w(TAG, StringDecoder.decode("") + mStatus + StringDecoder.decode("") + url)
        // Every branch that acts ends in reset, so the player can take a new data source; IDLE and
        // STOP are left untouched.
        if (mStatus == STATUS_PLAYING) {
            mMediaPlayer.seekTo(0)
            mMediaPlayer.stop()
            mMediaPlayer.reset()
            mStatus = STATUS_STOP
            removeCallback()
        } else if (mStatus == STATUS_PAUSE || mStatus == STATUS_PREPARE) {
            mMediaPlayer.reset()
            mStatus = STATUS_STOP
            removeCallback()
        }
    }

}
