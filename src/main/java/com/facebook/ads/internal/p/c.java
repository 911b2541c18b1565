/*
 * Drives the video player of a native ad's host view. It finds the first direct player child of
 * the host, attaches a control view and component b to it, and sends action c or calls the
 * player's e() as a ViewabilityTracker reports impressions. The tracker polls every 250 ms and
 * runs only while the host is visible, attached and focused. Callers bind an ad with a(e) or a(e,
 * a), report attach and detach with c() and d(), request re-checks with e() and f(), and unbind
 * with a().
 */
package com.facebook.ads.internal.p;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.utils.y;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.facebook.ads.internal.view.g.VideoTextureView;
import com.facebook.ads.internal.visibility.ViewabilityTracker;

import nativebridge.NativeBridge;

import java.util.concurrent.atomic.AtomicBoolean;

public class c
{
    private static final String TAG;
    @Nullable
    private com.facebook.ads.internal.view.j g;
    /**
     * Set by c() and cleared by d(); the tracker may run only while this is true.
     */
    private boolean j;
    private Context i;
    private final VideoTextureView.a f;
    private final View e;
    /**
     * Cleared on each bind; while true, the next impression sends action c even if m() is false.
     */
    private boolean k;
    @Nullable
    private a h;
    private final AtomicBoolean n;
    private final com.facebook.ads.internal.view.g.c.g b;
    private final ViewabilityTracker.ViewabilityListener viewabilityListener;
    private final ViewabilityTracker viewabilityTracker;
    /**
     * Set when the host is hidden while the player is in state d.e; it suppresses the action on
     * the next impression once, then resets.
     */
    private boolean pausedWhenHidden;
    private final AtomicBoolean m;
    private l o;
    
    static {
        TAG = c.class.getSimpleName();
    }
    
    public c(final Context context, final View hostView) {
        // n becomes true on inflation, and m holds component b's latest flag. The listener hears a
        // flag only after inflation: whichever event comes second delivers it. If inflation comes
        // first, the listener hears the current m and later the new flag as well.
        this.f = new VideoTextureView.a() {
            @Override
            public void a() {
                c.this.n.set(true);
                if (c.this.h != null) {
                    c.this.h.a(c.this.m.get());
                }
            }
        };
        this.m = new AtomicBoolean(false);
        this.n = new AtomicBoolean(false);
        this.o = l.a;
        this.i = context;
        this.e = hostView;
        this.b = new com.facebook.ads.internal.view.g.c.g(context);
        // The listener must exist before the tracker that takes it, and g() runs last because it
        // configures that tracker.
        this.viewabilityListener = this.k();
        this.viewabilityTracker = this.j();
        this.g();
    }
    
    private boolean m() {
        // True only when a player was found, it is not in state d.g, and the bound ad's D()
        // returned l.b.
        return this.g != null && this.g.getState() != com.facebook.ads.internal.view.g.d.d.g && this.o == l.b;
    }
    
    private ViewabilityTracker.ViewabilityListener k() {
        return new ViewabilityTracker.ViewabilityListener() {
            @Override
            public void onImpression() {
                if (c.this.g == null) {
                    return;
                }
                if (!c.this.pausedWhenHidden && (c.this.k || c.this.m())) {
                    c.this.a(com.facebook.ads.internal.view.g.a.a.c);
                }
                c.this.k = false;
                c.this.pausedWhenHidden = false;
            }
            
            @Override
            public void onImpressionLost() {
                if (c.this.g != null) {
                    c.this.g.e();
                }
            }
        };
    }
    
    private ViewabilityTracker j() {
        return new ViewabilityTracker(this.e, 50, true, this.viewabilityListener);
    }
    
    private void a(final com.facebook.ads.internal.view.g.a.a action) {
        if (this.g != null) {
            this.g.a(action);
            return;
        }
        if (AdInternalSettings.isDebugBuild()) {
            Log.e(c.TAG, NativeBridge.decode(""));
        }
    }
    
    private void g() {
        final float density = y.b;
        // Padding order is left, top, right, bottom: 2 dp at the left and bottom and 25 dp at the
        // top and right, with the view anchored bottom-left.
        final int smallPadding = (int)(2.0f * density);
        final int largePadding = (int)(density * 25.0f);
        final com.facebook.ads.internal.view.g.c.h controlView = new com.facebook.ads.internal.view.g.c.h(this.i);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        controlView.setPadding(smallPadding, largePadding, largePadding, smallPadding);
        controlView.setLayoutParams(layoutParams);
        // The host must be a ViewGroup; only direct children are searched, and the first player
        // found wins.
        for (int i = 0; i < ((ViewGroup)this.e).getChildCount(); ++i) {
            final View child = ((ViewGroup)this.e).getChildAt(i);
            if (child instanceof com.facebook.ads.internal.view.j) {
                this.g = (com.facebook.ads.internal.view.j)child;
                break;
            }
        }
        if (this.g == null) {
            if (AdInternalSettings.isDebugBuild()) {
                Log.e(c.TAG, NativeBridge.decode(""));
            }
        }
        else {
            this.g.a(this.b);
            this.g.a(controlView);
        }
        // Tracker checks start at once and repeat every 250 ms.
        this.viewabilityTracker.setInitialDelayMs(0);
        this.viewabilityTracker.setIntervalMs(250);
    }
    
    private void l() {
        // The tracker runs only while the host is visible, marked attached through j, and its
        // window has focus. Otherwise it stops, and pausedWhenHidden is recorded if the player was
        // in state d.e.
        if (this.e.getVisibility() == View.VISIBLE && this.j && this.e.hasWindowFocus()) {
            this.viewabilityTracker.start();
            return;
        }
        if (this.g != null && this.g.getState() == com.facebook.ads.internal.view.g.d.d.e) {
            this.pausedWhenHidden = true;
        }
        this.viewabilityTracker.stop();
    }
    
    private void h() {
        if (this.g != null) {
            ((VideoTextureView)this.g.getVideoView()).setViewImplInflationListener(this.f);
        }
    }
    
    private void i() {
        if (this.g != null) {
            ((VideoTextureView)this.g.getVideoView()).setViewImplInflationListener(null);
        }
    }
    
    public void b() {
        if (this.g == null) {
            return;
        }
        // Consumes every touch on the video view; only ACTION_UP calls the player's a().
        this.g.getVideoView().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                if (c.this.g != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    c.this.g.a();
                }
                return true;
            }
        });
    }
    
    public void a(final e nativeAd) {
        this.a(nativeAd, null);
    }
    
    public void a(final e nativeAd, @Nullable final a listener) {
        // Resets per-ad flags before wiring. nativeAd must be non-null, since D() is called on it
        // unguarded. The tracker starts here regardless of visibility, and the next l() call stops
        // it if the host is hidden.
        this.k = false;
        this.pausedWhenHidden = false;
        this.h = listener;
        this.h();
        // Component b receives j().a(), or null when either part is missing; its callback stores
        // the flag and forwards it only after inflation.
        this.b.a(nativeAd != null && nativeAd.j() != null ? nativeAd.j().a() : null, new com.facebook.ads.internal.view.c.e() {
            @Override
            public void a(final boolean flag) {
                c.this.m.set(flag);
                if (c.this.n.get() && c.this.h != null) {
                    c.this.h.a(flag);
                }
            }
        });
        if (this.g != null) {
            this.g.setNativeAd(nativeAd);
            // When A() is null, no video URI is set on the player.
            if (nativeAd.A() != null) {
                this.g.setVideoURI(Uri.parse(nativeAd.A()));
            }
        }
        this.o = nativeAd.D();
        this.viewabilityTracker.start();
    }
    
    public void e() {
        this.l();
    }
    
    public void d() {
        this.j = false;
        this.l();
    }
    
    public void c() {
        this.j = true;
        this.l();
    }
    
    public void f() {
        this.l();
    }
    
    public void a() {
        // Resetting o to l.a makes m() false, and removing the inflation listener stops late
        // inflation from notifying.
        this.o = l.a;
        this.i();
    }
    
    /**
     * Receives component b's flag once the video view has inflated.
     */
    public interface a
    {
        void a(final boolean flag);
    }
}
