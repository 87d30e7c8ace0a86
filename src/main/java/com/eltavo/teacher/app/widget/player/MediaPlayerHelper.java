package com.eltavo.teacher.app.widget.player;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.utils.theme.Theme;

import java.io.IOException;
import java.util.Locale;

/**
 * Audio player over Android's MediaPlayer driving a seek bar, a play/pause button, 15-second back
 * and forward buttons and the position and length texts.
 */
public class MediaPlayerHelper {

    public MediaPlayer mediaPlayer;

    private final SeekBar seekBar;
    private final ImageView playBtn;
    private final TextView progress;
    private final TextView max;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean prepared;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (prepared) {
                int duration = mediaPlayer.getDuration();
                seekBar.setMax(duration);
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                max.setText(format(duration));
                progress.setText(format(mediaPlayer.getCurrentPosition()));
                showPlaying(mediaPlayer.isPlaying());
            }
            handler.postDelayed(this, 1000);
        }
    };

    public MediaPlayerHelper(SeekBar seekBar, ImageView playBtn, View back15, View advance15, TextView progress, TextView max) {
        this.seekBar = seekBar;
        this.playBtn = playBtn;
        this.progress = progress;
        this.max = max;
        // Whoever sets the prepared listener (the page does, after playUrl), the helper learns
        // that the player is ready.
        mediaPlayer = new MediaPlayer() {
            @Override
            public void setOnPreparedListener(OnPreparedListener listener) {
                super.setOnPreparedListener(mp -> {
                    prepared = true;
                    listener.onPrepared(mp);
                });
            }
        };
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        showPlaying(false);

        playBtn.setOnClickListener(v -> {
            if (!prepared) return;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
            showPlaying(mediaPlayer.isPlaying());
        });
        back15.setOnClickListener(v -> seekBy(-15000));
        advance15.setOnClickListener(v -> seekBy(15000));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
                if (fromUser && prepared) {
                    mediaPlayer.seekTo(position);
                    progress.setText(format(position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Prepares the url asynchronously. Playback starts in the OnPreparedListener, which the page
     * sets on mediaPlayer after this call.
     */
    public void playUrl(String url) {
        prepared = false;
        mediaPlayer.reset();
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnInfoListener((mp, what, extra) -> false);
        mediaPlayer.setOnCompletionListener(mp -> showPlaying(false));
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            progress.setText(format(0));
        }
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    public void stop() {
        handler.removeCallbacks(ticker);
        prepared = false;
        mediaPlayer.release();
    }

    private void seekBy(int millis) {
        if (!prepared) return;
        int target = Math.max(0, Math.min(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition() + millis));
        mediaPlayer.seekTo(target);
        seekBar.setProgress(target);
        progress.setText(format(target));
    }

    private void showPlaying(boolean playing) {
        playBtn.setImageBitmap(Theme.instance().icon(playing ? R.drawable.ic_cache_item_pause : R.drawable.ic_course_log_play));
    }

    private static String format(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
