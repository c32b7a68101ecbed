/*
 * Plays one audio clip from a URL inside a focusable rounded control that has a speaker icon, a
 * playing animation and a seek bar. Calling setPlayUrl starts playback at once, and clicks and
 * play() restart it through prepareAndPlay. prepareAndPlay resets the shared MediaPlayer and
 * prepares it asynchronously. The prepared listener then starts the sound, sizes the seek bar and
 * begins the polling loop in run(). The released flag ties the player's lifetime to window
 * attachment: detaching stops and releases the player, and reattaching builds a new one with fresh
 * listeners.
 */
package com.dalsaria.education.ui.exercise2.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonFrameLayout
import kotlinx.android.synthetic.main.view_audio_play.view.*

class AudioPlayView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0)
    : GonFrameLayout(context, attributeSet, defStyle), View.OnFocusChangeListener, Runnable {
    private var handler = Handler()
    private var url = ""
    // The player created here is released right away by the first setupListeners call in init, and
    // the field is replaced again after each reattach.
    private var mediaPlayer: MediaPlayer = MediaPlayer()
    private var animation: AnimationDrawable? = null
    // True from onDetachedFromWindow until the next onAttachedToWindow, while mediaPlayer is a
    // released player that must not be queried or prepared.
    private var released = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_audio_play, this)
        gonHeight = 74
        gonWidth = 486
        isFocusable = true
        onFocusChangeListener = this

        iv_play.setImageResource(R.drawable.exercise2_speaker)

        setOnClickListener {
            try {
                prepareAndPlay()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        contentLL.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.edu_seven_light_gray_translucent_30), ScreenAdapter.scaleWidth(29).toFloat())
        setupListeners()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new player is needed only after a detach; on first attach, init has already built one.
        if (released) {
            setupListeners()
        }
        released = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Playback is stopped before released is set, because stopPlayback only queries isPlaying
        // while released is still false.
        stopPlayback()
        released = true
        mediaPlayer.release()
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            background = ShapeDrawables.createLayeredBorderWidth(ScreenAdapter.scaleWidth(50).toFloat(), DisplayUtil.getColorById(R.color.edu_eight_black), DisplayUtil.getColorById(R.color.edu_third_white), ScreenAdapter.scaleWidth(5))
        } else {
            background = ShapeDrawables.createRoundedBackground(DisplayUtil.getColorById(R.color.edu_eight_black))
        }
    }

    fun play() {
        prepareAndPlay()
    }

    fun stopPlayback() {
        try {
            // isPlaying is asked only of a live player, since MediaPlayer throws
            // IllegalStateException when queried after release.
            if (!released && mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            iv_play.setImageResource(R.drawable.exercise2_speaker)
            // Removing this callback ends the run() loop, so the seek bar stops moving.
            handler.removeCallbacks(this)
            animation?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Moves the seek bar along with playback every 500 ms
    override fun run() {
        evaluation_seekBar!!.progress = mediaPlayer.currentPosition
        handler.postDelayed(this, 500)
    }

    fun setPlayUrl(url: String) {
        this.url = url

        // An empty URL hides the control with INVISIBLE, which keeps its space in the layout.
        if (TextUtils.isEmpty(url)) {
            stopPlayback()
            visibility = View.INVISIBLE
        } else {
            try {
                visibility = View.VISIBLE
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.stop()
                }
                prepareAndPlay()
                evaluation_seekBar.progress = 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun prepareAndPlay() {
        try {
            if (TextUtils.isEmpty(url)) {
                return
            }
            // A detached view holds a released player, so nothing is queued until it is attached
            // again.
            if (released) {
                return
            }
            // reset returns the player to its idle state, so setDataSource can be called again for
            // a replay or a new URL; the sound itself starts later, in the prepared listener.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(url)
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupListeners() {
        // During init the previous player is released here; after a detach it was already released
        // in onDetachedFromWindow, so it is skipped.
        if (!released) {
            mediaPlayer.release()
        }
        mediaPlayer = MediaPlayer()
        mediaPlayer.setOnPreparedListener { mp ->
            mp.start()
            evaluation_seekBar.progress = 0
            // The maximum is the clip length in milliseconds, the same unit as the currentPosition
            // values that run() writes; for example, a 12000 ms clip fills the bar at 12000.
            evaluation_seekBar.max = mediaPlayer.duration
            handler.postDelayed(this, 500)
            showPlayingIcon()
        }

        mediaPlayer.setOnCompletionListener {
            iv_play.setImageResource(R.drawable.exercise2_speaker)
            animation?.stop()
            // The bar is set to full on completion, because the last 500 ms poll may have stopped
            // short of the end.
            evaluation_seekBar.progress = mediaPlayer.duration
            handler.removeCallbacks(this)
        }
    }

    private fun showPlayingIcon() {
        iv_play.setImageResource(R.drawable.audio_play_animation)
        // Kept so that stopPlayback and the completion listener stop the same running animation.
        animation = iv_play.drawable as AnimationDrawable?
        animation?.start()
    }
}
