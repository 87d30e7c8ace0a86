/*
 * Connects a MediaPlayer to playback controls: a play/pause button, 15 second back and forward
 * buttons, a SeekBar, and labels for elapsed and total time. playUrl resets the player, starts
 * asynchronous preparation and starts a ticker on the main thread that calls refresh every 500 ms.
 * refresh marks the player prepared the first time it sees it playing, and until then the buttons
 * and seeking do nothing. stop ends the ticker and releases the player, after which refresh
 * returns early.
 */
package com.eltavo.teacher.app.widget.player;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltavo.teacher.app.utils.StringUtils;

/**
 * 音频播放（MediaPlayer）：播放/暂停按钮、后退/快进 15 秒、进度条拖动、当前时间与总时长
 * 准备完成后由调用方（OnPreparedListener）开始播放。
 */
public class MediaPlayerHelper {

    private static final String TAG = "MediaPlayerHelper";
    /**
     * 15 seconds in milliseconds, the jump for the back and forward buttons.
     */
    private static final int STEP = 15 * 1000;
    /**
     * Refresh period in milliseconds.
     */
    private static final int TICK = 500;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final SeekBar seekBar;
    private final ImageView playBtn;
    private final TextView tvProgress;
    private final TextView tvMax;
    /**
     * Runs on the main looper, so the ticker's UI updates happen on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean prepared = false;
    /**
     * True while the user drags the seek bar; refresh then leaves the thumb and the elapsed label
     * alone.
     */
    private boolean tracking = false;
    /**
     * Set once by stop; after release every later refresh or stop returns early.
     */
    private boolean released = false;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            refresh();
            // Posts itself again, so it keeps running until playUrl or stop removes it.
            handler.postDelayed(this, TICK);
        }
    };

    public MediaPlayerHelper(SeekBar seekBar, ImageView playBtn, View back15, View advance15, TextView progress, TextView max) {
        this.seekBar = seekBar;
        this.playBtn = playBtn;
        this.tvProgress = progress;
        this.tvMax = max;
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        // At completion isPlaying is false, so refresh switches the button back to the play icon.
        mediaPlayer.setOnCompletionListener(mp -> refresh());
        showTime(tvProgress, 0);
        showTime(tvMax, 0);
        playBtn.setImageResource(android.R.drawable.ic_media_play);

        playBtn.setOnClickListener(v -> {
            // Taps made before playback has first started are ignored.
            if (!prepared) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
            refresh();
        });
        back15.setOnClickListener(v -> seekBy(-STEP));
        advance15.setOnClickListener(v -> seekBy(STEP));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                if (fromUser) {
                    // While the user drags, only the label changes; the actual seek happens when
                    // the drag ends.
                    showTime(tvProgress, value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                tracking = false;
                if (prepared) {
                    // Seeks once when the drag ends, not on every progress change.
                    mediaPlayer.seekTo(bar.getProgress());
                }
            }
        });
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * 加载并异步准备 url
     */
    public void playUrl(String url) {
        // Cleared so the controls do nothing until refresh sees the new source playing.
        prepared = false;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            // Removing before posting keeps only one ticker running when playUrl is called again;
            // if setDataSource throws, these lines are skipped and no ticker starts.
            handler.removeCallbacks(ticker);
            handler.post(ticker);
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + url, e);
        }
    }

    public void stop() {
        handler.removeCallbacks(ticker);
        if (released) {
            return;
        }
        released = true;
        prepared = false;
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException ignored) {
            // 未准备好时 stop 不可用，直接释放
        }
        mediaPlayer.release();
    }

    private void seekBy(int delta) {
        if (!prepared) {
            return;
        }
        // Clamped to the range 0 to duration; e.g. at 10 s, going back 15 s seeks to 0.
        int target = Math.max(0, Math.min(mediaPlayer.getCurrentPosition() + delta, mediaPlayer.getDuration()));
        mediaPlayer.seekTo(target);
        refresh();
    }

    private void refresh() {
        if (released) {
            return;
        }
        boolean playing;
        try {
            playing = mediaPlayer.isPlaying();
            if (playing) {
                // Preparation is inferred from playback, because the caller's OnPreparedListener
                // is expected to start the player.
                prepared = true;
            }
            if (!prepared) {
                return;
            }
            int duration = mediaPlayer.getDuration();
            int position = mediaPlayer.getCurrentPosition();
            // getDuration returns -1 when the duration isn't known, so the bar's max is floored at
            // 0.
            seekBar.setMax(Math.max(duration, 0));
            showTime(tvMax, duration);
            if (!tracking) {
                seekBar.setProgress(position);
                showTime(tvProgress, position);
            }
        } catch (IllegalStateException e) {
            // The player throws IllegalStateException when called in the wrong state; this refresh
            // then skips the rest of the update, including the button icon.
            return;
        }
        playBtn.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private static void showTime(TextView textView, int millis) {
        // Negative times are shown as 0.
        textView.setText(StringUtils.generateTime(Math.max(millis, 0)));
    }
}
