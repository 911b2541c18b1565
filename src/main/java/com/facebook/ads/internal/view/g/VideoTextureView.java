/*
 * Wraps a full-size TextureView and one MediaPlayer; a(uri) loads and prepares the player without
 * waiting, and once the texture exists, its surface is attached to the player and the listener is
 * told. Whoever gets the player from a() installs the prepared, completion and error listeners.
 */
package com.facebook.ads.internal.view.g;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;

/** The view a video plays in: a texture for the picture and the media player that feeds it. */
public class VideoTextureView extends FrameLayout implements TextureView.SurfaceTextureListener {
    /** Hears that the view's surface exists, so the video can be shown. */
    public interface a {
        void a();
    }

    private final TextureView b;
    private final MediaPlayer c = new MediaPlayer();
    private a d;

    public VideoTextureView(Context context) {
        super(context);
        b = new TextureView(context);
        b.setSurfaceTextureListener(this);
        addView(b, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewImplInflationListener(a listener) {
        this.d = listener;
    }

    public MediaPlayer a() {
        return c;
    }

    public void a(Uri uri) throws IOException {
        // reset returns the player to idle, where setDataSource is allowed, so a(uri) can be
        // called again for a new video.
        c.reset();
        c.setDataSource(getContext(), uri);
        c.prepareAsync();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        c.setSurface(new Surface(surface));
        if (d != null) {
            d.a();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the texture be released when the view goes away.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
