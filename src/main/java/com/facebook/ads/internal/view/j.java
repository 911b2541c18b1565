/*
 * Coordinates a video: setVideoURI prepares the player, a(reason) either plays now or marks a
 * pending start, and the player's listeners move the state, which setState mirrors into the play
 * control, the poster and the ad. A pending start begins once the player is prepared, so a(reason)
 * may come before or after preparing.
 */
package com.facebook.ads.internal.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.view.g.c.g;
import com.facebook.ads.internal.view.g.c.h;
import com.facebook.ads.internal.view.g.d.d;
import com.facebook.ads.internal.view.g.VideoTextureView;

import java.io.IOException;

/** An ad's video: the view it plays in, its poster and play control, and its playback state. */
public class j extends RelativeLayout {
    private final VideoTextureView videoView;
    private d state = d.a;
    /**
     * Set when playback is asked for before the player is ready; cleared when playback starts or
     * when e() pauses.
     */
    private boolean startWhenPrepared;
    private g poster;
    private h controls;
    private com.facebook.ads.internal.p.e nativeAd;

    public j(Context context) {
        super(context);
        videoView = new VideoTextureView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        MediaPlayer player = videoView.a();
        player.setOnPreparedListener(mp -> {
            setState(d.c);
            // Trace: setVideoURI gives b, a(reason) in state b sets this flag, then preparing
            // gives c and play gives d.
            if (startWhenPrepared) {
                play();
            }
        });
        player.setOnCompletionListener(mp -> setState(d.g));
        player.setOnErrorListener((mp, what, extra) -> {
            setState(d.f);
            // Returning true marks the error as handled, so the completion listener does not also
            // run.
            return true;
        });
    }

    private void setState(d newState) {
        this.state = newState;
        boolean playing = newState == d.d;
        if (controls != null) {
            controls.setVisibility(playing ? View.GONE : View.VISIBLE);
        }
        // The poster is only ever hidden here and is never shown again once the video has played.
        if (poster != null && playing) {
            poster.setVisibility(View.GONE);
        }
        if (nativeAd != null) {
            nativeAd.a(playing, newState == d.f);
        }
    }

    private void play() {
        startWhenPrepared = false;
        videoView.a().start();
        setState(d.d);
    }

    public void setVideoURI(Uri uri) {
        try {
            videoView.a(uri);
            setState(d.b);
        } catch (IOException e) {
            setState(d.f);
        }
    }

    /** The ad that hears whether its video plays or broke. */
    public void setNativeAd(com.facebook.ads.internal.p.e nativeAd) {
        this.nativeAd = nativeAd;
    }

    public d getState() {
        return state;
    }

    /** Shows the poster until the video plays. */
    public void a(g poster) {
        this.poster = poster;
        // Index 1 puts the poster just above the video view and below any views added later.
        addView(poster, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the play control while the video does not play. */
    public void a(h controls) {
        this.controls = controls;
        addView(controls);
        // Reapplies the current state so the new control gets the right visibility at once.
        setState(state);
    }

    /** Starts the video, or starts it once it is prepared. */
    public void a(com.facebook.ads.internal.view.g.a.a reason) {
        // Only prepared, paused and completed players start here; while playing nothing changes,
        // and in any other state the start waits for preparing.
        if (state == d.c || state == d.e || state == d.g) {
            play();
        } else if (state != d.d) {
            startWhenPrepared = true;
        }
    }

    /** Plays a paused video, pauses a playing one. */
    public void a() {
        if (state == d.d) {
            e();
        } else {
            a(com.facebook.ads.internal.view.g.a.a.a);
        }
    }

    /** Pauses the video. */
    public void e() {
        startWhenPrepared = false;
        if (state == d.d) {
            videoView.a().pause();
            setState(d.e);
        }
    }

    public View getVideoView() {
        return videoView;
    }
}
