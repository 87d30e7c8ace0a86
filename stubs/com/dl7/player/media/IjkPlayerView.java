// Stand-in for IjkPlayerView (com.github.Rukey7:IjkPlayerView), which no registry serves (and whose ijkplayer
// native code is absent): a plain player over android.widget.VideoView with a top bar (back button, title) and a
// play/pause button; setVideoSource takes one URL per quality and setMediaQuality picks which one plays.
package com.dl7.player.media;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class IjkPlayerView extends FrameLayout {
    private final VideoView videoView;
    private final TextView titleView;
    private final TextView playButton;
    private final String[] sources = new String[5];
    private int quality;
    private boolean live;
    private BackListener backListener;
    private int pausedAt;

    public IjkPlayerView(Context context) {
        this(context, null);
    }

    public IjkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        float dp = getResources().getDisplayMetrics().density;

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setText("‹");
        back.setTextColor(Color.WHITE);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        back.setPadding((int) (12 * dp), 0, (int) (12 * dp), 0);
        back.setOnClickListener(v -> {
            if (backListener != null) {
                backListener.back();
            }
        });
        bar.addView(back);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        bar.addView(titleView);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * dp), Gravity.TOP));

        playButton = new TextView(context);
        playButton.setTextColor(Color.WHITE);
        playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        playButton.setPadding((int) (12 * dp), (int) (8 * dp), (int) (12 * dp), (int) (8 * dp));
        playButton.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                onPause();
            } else {
                start();
            }
        });
        addView(playButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        showPlaying(false);
    }

    private void showPlaying(boolean playing) {
        playButton.setText(playing ? "❚❚" : "▶");
    }

    /**
     * This stub's init only returns this. The library's init sets up its player before use.
     */
    public IjkPlayerView init() {
        return this;
    }

    public IjkPlayerView isLive(boolean isLive) {
        live = isLive;
        return this;
    }

    /** Audio plays through the same view. */
    public IjkPlayerView isAudio(boolean isAudio) {
        return this;
    }

    /** 0 smooth, 1 medium, 2 high, 3 super, 4 blu-ray: the setVideoSource slot to play. */
    public IjkPlayerView setMediaQuality(int quality) {
        this.quality = quality;
        return this;
    }

    /** No themed controls in this stand-in. */
    public IjkPlayerView setThemeColor(int color) {
        return this;
    }

    public IjkPlayerView setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public IjkPlayerView setVideoSource(String smooth, String medium, String high, String superHigh, String bd) {
        sources[0] = smooth;
        sources[1] = medium;
        sources[2] = high;
        sources[3] = superHigh;
        sources[4] = bd;
        // The URL is chosen once, from the quality set before this call, falling back to the first
        // non-null slot. Calling setMediaQuality afterwards changes nothing until setVideoSource
        // is called again.
        String url = quality >= 0 && quality < sources.length ? sources[quality] : null;
        for (int i = 0; url == null && i < sources.length; i++) {
            url = sources[i];
        }
        if (url != null) {
            videoView.setVideoPath(url);
        }
        return this;
    }

    public void setBackListener(BackListener listener) {
        backListener = listener;
    }

    public IjkPlayerView start() {
        if (pausedAt > 0 && !live) {
            videoView.seekTo(pausedAt);
            pausedAt = 0;
        }
        videoView.start();
        showPlaying(true);
        return this;
    }

    public void onPause() {
        pausedAt = videoView.getCurrentPosition();
        videoView.pause();
        showPlaying(false);
    }

    public void seekTo(int msec) {
        videoView.seekTo(msec);
    }

    public void reset() {
        videoView.stopPlayback();
        pausedAt = 0;
        showPlaying(false);
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    /** Layout does not change with orientation in this stand-in. */
    public void configurationChanged(Configuration newConfig) {
    }

    /** Volume keys change the music stream's volume. */
    public boolean handleVolumeKey(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
        return true;
    }

    /** There is no full-screen mode to leave, so back is never consumed here. */
    public boolean onBackPressed() {
        return false;
    }

    public interface BackListener {
        void back();
    }
}
