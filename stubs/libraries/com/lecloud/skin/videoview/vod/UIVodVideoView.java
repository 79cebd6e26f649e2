// Stand-in for the LeCloud video player SDK, which no registry serves: only the members this app
// calls.
package com.lecloud.skin.videoview.vod;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.lecloud.sdk.videoview.VideoViewListener;

/**
 * A plain player around an android.widget.VideoView: it plays a path or URL and reports event 208
 * once prepared; onStart then starts it.
 */
public class UIVodVideoView extends FrameLayout {

    private static final int EVENT_PREPARED = 208;

    private final VideoView videoView;
    private VideoViewListener videoViewListener;
    private boolean resumeOnResume;

    public UIVodVideoView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (videoViewListener != null) {
                    videoViewListener.onStateResult(EVENT_PREPARED, new Bundle());
                }
            }
        });
    }

    public void setVideoViewListener(VideoViewListener videoViewListener) {
        this.videoViewListener = videoViewListener;
    }

    public void setDataSource(String path) {
        videoView.setVideoPath(path);
    }

    /**
     * Cloud video ids (uuid, vuid, ...) need the vendor's service to become a stream, so nothing
     * is played and no event follows.
     */
    public void setDataSource(Bundle bundle) {
    }

    public void onStart() {
        videoView.start();
    }

    public void onResume() {
        if (resumeOnResume) {
            resumeOnResume = false;
            videoView.start();
        }
    }

    public void onPause() {
        if (videoView.isPlaying()) {
            resumeOnResume = true;
            videoView.pause();
        }
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    public void stopAndRelease() {
        videoView.stopPlayback();
    }

    public void resetPlayer() {
        resumeOnResume = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
