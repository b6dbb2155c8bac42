/*
 * Drives five AudioPlayerManager instances for a question screen: the question audio, a looping
 * background, and right, wrong and cash-increase effects. The constructor registers a broadcast
 * receiver for two actions. One action pauses whichever players are playing and remembers them,
 * and the other resumes exactly those players. The public methods start the question audio
 * together with the background, switch to an effect, or stop everything. After each completion,
 * the question audio replays 5 seconds later through a Handler runnable, until it is stopped.
 * release unregisters the receiver.
 */
package com.tool.supertalent.answer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler

import com.daltedex.base.tplog.TLog
import com.daltedex.matrixbase.utils.ContextUtil
import com.earn.matrix_callervideo.StringDecoder
import com.tool.componentbase.media.AudioPlayListener
import com.tool.componentbase.media.AudioPlayerManager

class AnswerAudioManager(private val context: Context?) {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("")
    }

    /**
     * Schedules questionAudioRunnable; removing that same object cancels a pending replay.
     */
    private val mHandler = Handler()
    /**
     * Each player is built on first access; the question player has no source until
     * prepareQuestionAudio sets one.
     */
    private val mQuestionAudio by lazy { AudioPlayerManager() }
    private val mAnswerBgAudio by lazy { createAnswerBgAudio() }
    private val mAnswerRightAudio by lazy { createAnswerRightAudio() }
    private val mAnswerWrongAudio by lazy { createAnswerWrongAudio() }
    private val mIncreaseCashAudio by lazy { createIncreaseCashAudio() }
    /**
     * A single instance, so that post, postDelayed and removeCallbacks all refer to the same
     * runnable.
     */
    private val questionAudioRunnable = object : Runnable {
        override fun run() {
            mQuestionAudio.play()
        }
    }
    /**
     * 在播放的手动触发的播放器集合
     */
    private val inPlayPlayerList = mutableListOf<AudioPlayerManager>()

    /**
     * play resumes a player that is still paused, and prepares again one that was stopped in the
     * meantime; the list is only cleared by the next stopIfPlay.
     */
    private fun continuePlay() {
        val iterator = inPlayPlayerList.iterator()
        while (iterator.hasNext()) {
            val audioPlayerManager = iterator.next()
            TLog.w(TAG, audioPlayerManager.toString() + StringDecoder.decode(""))
            audioPlayerManager.play()
        }
    }

    private fun stopIfPlay() {
        // Clearing first means continuePlay resumes only the players that were playing at this
        // broadcast; checking each player also creates any not yet built.
        inPlayPlayerList.clear()
        if (mQuestionAudio.isInPlayState()) {
            TLog.w(TAG, StringDecoder.decode(""))
            mQuestionAudio.pause()
            inPlayPlayerList.add(mQuestionAudio)
        }

        if (mAnswerBgAudio.isInPlayState()) {
            TLog.w(TAG, StringDecoder.decode(""))
            mAnswerBgAudio.pause()
            inPlayPlayerList.add(mAnswerBgAudio)
        }

        if (mAnswerRightAudio.isInPlayState()) {
            TLog.w(TAG, StringDecoder.decode(""))
            mAnswerRightAudio.pause()
            inPlayPlayerList.add(mAnswerRightAudio)
        }

        if (mAnswerWrongAudio.isInPlayState()) {
            TLog.w(TAG, StringDecoder.decode(""))
            mAnswerWrongAudio.pause()
            inPlayPlayerList.add(mAnswerWrongAudio)
        }

        if (mIncreaseCashAudio.isInPlayState()) {
            TLog.w(TAG, StringDecoder.decode(""))
            mIncreaseCashAudio.pause()
            inPlayPlayerList.add(mIncreaseCashAudio)
        }
    }

    private fun stopQuestionAudio() {
        // Removing the runnable first stops a pending 5-second replay from restarting the question
        // audio after it is stopped.
        mHandler.removeCallbacks(questionAudioRunnable)
        mQuestionAudio.stop()
    }

    private fun createAnswerBgAudio(): AudioPlayerManager {
        val mediaPlayManager = AudioPlayerManager()
        // onCompletion stops the player before calling this listener, so play prepares the track
        // again, which makes the background loop.
        mediaPlayManager.setArgument(url = StringDecoder.decode(""), listener = object : AudioPlayListener {
            override fun onPlayComplete() {
                TLog.w(TAG, StringDecoder.decode(""))
                mediaPlayManager.play()
            }
        });
        return mediaPlayManager

    }

    private fun createAnswerRightAudio(): AudioPlayerManager {
        val mediaPlayManager = AudioPlayerManager()
        // No listener, so each play call sounds the effect once.
        mediaPlayManager.setArgument(StringDecoder.decode(""))
        return mediaPlayManager
    }

    private fun createAnswerWrongAudio(): AudioPlayerManager {
        val mediaPlayManager = AudioPlayerManager()
        mediaPlayManager.setArgument(StringDecoder.decode(""))
        return mediaPlayManager
    }

    private fun createIncreaseCashAudio(): AudioPlayerManager {
        val mediaPlayManager = AudioPlayerManager()
        mediaPlayManager.setArgument(StringDecoder.decode(""))
        return mediaPlayManager
    }


    /**
     * The filter covers the two actions that the receiver tells apart below.
     */
    private val filter = IntentFilter(StringDecoder.decode("")).apply {
        addAction(StringDecoder.decode(""))
    }

    private val videoAdReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == null) return
            TLog.w(StringDecoder.decode(""), StringDecoder.decode("") + intent.action)
            // The broadcast is ignored when ContextUtil.activityIsAlive rejects the receiving
            // context.
            if (!ContextUtil.activityIsAlive(context)) {
                TLog.i(StringDecoder.decode(""), StringDecoder.decode(""))
                return
            }
            when (intent.action) {
                StringDecoder.decode("") -> {
                    stopIfPlay()
                }
                StringDecoder.decode("") -> {
                    continuePlay()
                }
            }
        }

    }

    init {
        // Registered only for a non-null context, which matches the null-safe unregister in
        // release.
        context?.registerReceiver(videoAdReceiver, filter)
    }

    /**
     * 更新播放权限
     */
    fun updatePlayableState(state :Boolean) {
        // Turning it off pauses the players that are playing; turning it on only lets later play
        // calls start sound.
        mQuestionAudio.changePlayableState(state)
        mAnswerBgAudio.changePlayableState(state)
        mAnswerRightAudio.changePlayableState(state)
        mAnswerWrongAudio.changePlayableState(state)
        mIncreaseCashAudio.changePlayableState(state)
    }

    /*******************************************开放形式方法区***********************************************************/

    fun playIncreaseCashAudio() {
        mIncreaseCashAudio.play()
    }

    fun playQuestionAudio() {
        // The question audio starts on a later Handler turn, while the background starts right
        // away.
        mHandler.post(questionAudioRunnable)
        mAnswerBgAudio.play()
    }

    fun playRightAudio() {
        // The pending replay and both long-running players are stopped before the effect, so only
        // the effect is heard.
        stopQuestionAudio()
        mAnswerBgAudio.stop()
        mAnswerRightAudio.play()
    }

    fun playWrongAudio() {
        stopQuestionAudio()
        mAnswerBgAudio.stop()
        mAnswerWrongAudio.play()
    }

    fun prepareQuestionAudio(url: String) {
        // setArgument also stops any current question playback; playQuestionAudio must follow to
        // start the new url.
        mQuestionAudio.setArgument(url = url, listener = object : AudioPlayListener {
            override fun onPlayComplete() {
                TLog.w(StringDecoder.decode(""), StringDecoder.decode(""))
                mHandler.postDelayed(questionAudioRunnable, 5 * 1000L)
            }
        })
    }

    fun release() {
        // Only unregisters the receiver; the players are neither stopped nor reset here.
        context?.unregisterReceiver(videoAdReceiver)
    }

    fun stopAllAudio() {
        // Also creates any player not yet built, since it touches all five.
        stopQuestionAudio()
        mAnswerBgAudio.stop()
        mAnswerRightAudio.stop()
        mAnswerWrongAudio.stop()
        mIncreaseCashAudio.stop()
    }
}
