/*
 * Loads one native ad, caches its images before exposing it, and binds it to the app's views. A
 * load goes through a DisplayAdController. The loaded adapter is handed to a cache step, and only
 * that step's success callback stores it in the adapter field. Registration installs one shared
 * listener on every clickable view, adds a hidden click target, and starts a ViewabilityTracker
 * whose first impression drives a q helper. It also records the container in a static weak map so
 * each container has one owning instance at a time. I() undoes registration, and the asset getters
 * return null until f() reports the adapter loaded.
 */
package com.facebook.ads.internal.p;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.ads.internal.DisplayAdController;
import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.adapters.AdControllerListener;
import com.facebook.ads.internal.adapters.q;
import com.facebook.ads.internal.adapters.r;
import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.utils.TouchData;
import com.facebook.ads.internal.visibility.ViewabilityTracker;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.facebook.ads.internal.view.v;

import nativebridge.NativeBridge;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class e {
    private static final String TAG = e.class.getSimpleName();
    /**
     * Per-instance random id, exposed through w() only once the ad is loaded.
     */
    private final String f = UUID.randomUUID().toString();
    // Tracks which instance currently owns each registered view
    private static WeakHashMap<View, WeakReference<e>> c = new WeakHashMap<>();
    private final Context context;
    private final String placementId;
    private final c i;
    private final com.facebook.ads.internal.f.b g;
    /**
     * Ad format. The default value maps to NATIVE in J() and any other to NATIVE_BANNER; it also
     * picks which missing-view error registration reports.
     */
    private com.facebook.ads.internal.protocol.e m = com.facebook.ads.internal.protocol.e.j;
    /**
     * Extra data handed to the controller when a load starts.
     */
    private String G;
    @Nullable
    protected com.facebook.ads.internal.adapters.j adapter;
    /**
     * Created anew by each registration, stopped on the first impression, and stopped and dropped
     * by I().
     */
    private ViewabilityTracker viewabilityTracker;
    @Nullable
    private com.facebook.ads.internal.view.c.c D;
    @Nullable
    private q u;
    @Nullable
    private com.facebook.ads.internal.j.d placementSettings;
    @Nullable
    private h h;
    private k x;
    /**
     * Created by the load method and released by d(); while it is null, b() reports true.
     */
    private DisplayAdController j;
    /**
     * One listener instance is shared by every registered clickable view; registration creates a
     * fresh one.
     */
    private a v;
    @Nullable
    private View n;
    /**
     * Optional app listener; it receives touches only after the touch data has recorded them.
     */
    private View.OnTouchListener p;
    private ViewabilityTracker.ViewabilityListener r;
    /**
     * Held weakly, so the caller must keep the listener reachable or the impression is not
     * forwarded.
     */
    private WeakReference<ViewabilityTracker.ViewabilityListener> s;
    /**
     * Status child view added to a ViewGroup container; its status ints are forwarded to the
     * adapter.
     */
    private com.facebook.ads.internal.view.w w;
    // Hidden view used to trigger clicks programmatically
    private View H;
    /**
     * Views that received listeners, kept so Q() clears exactly those views.
     */
    private final List<View> o = new ArrayList<>();
    /**
     * Touch and timing data for this instance. It is marked started on the first impression and
     * gates clicks in onClick.
     */
    private final TouchData t = new TouchData();
    /**
     * The flags y, z, A, B and F are copied into the q helper at impression time, so changes made
     * after the impression are not applied.
     */
    private boolean y;
    private boolean z = false;
    private q.a F = q.a.a;
    private boolean A = false;
    private boolean B;
    /**
     * Volatile guard that allows one load. Constructors that take an existing adapter set it, so
     * calling load on them throws.
     */
    private volatile boolean loadRequested;
    /**
     * Display mode. Under d.b the cache step queues assets as soon as the ad loads; under d.a that
     * work waits for c().
     */
    private d E = d.b;
    /**
     * Load start time, used to compute the AD_LOADED latency in the debug event.
     */
    private long C;

    private AdPlacementType J() {
        return this.m == com.facebook.ads.internal.protocol.e.j ? AdPlacementType.NATIVE : AdPlacementType.NATIVE_BANNER;
    }

    /**
     * Wraps an adapter that already exists. The adapter is stored directly, without the cache
     * step, and load is blocked.
     */
    public e(Context context, com.facebook.ads.internal.adapters.j adAdapter, com.facebook.ads.internal.j.d placementSettings, c viewFilter) {
        this(context, null, viewFilter);
        this.adapter = adAdapter;
        this.placementSettings = placementSettings;
        this.loadRequested = true;
        this.H = new View(context);
    }
    public e(Context context, String adUnitId, c viewFilter) {
        this.context = context;
        this.placementId = adUnitId;
        this.i = viewFilter;
        this.g = new com.facebook.ads.internal.f.b(context);
        this.H = new View(context);
    }

    /**
     * Shares the source ad's adapter and placement settings objects, but gets its own id, hidden
     * view and registration state.
     */
    public e(e baseAd) {
        this(baseAd.context, null, baseAd.i);
        this.placementSettings = baseAd.placementSettings;
        this.adapter = baseAd.adapter;
        this.loadRequested = true;
        this.H = new View(this.context);
    }

    /**
     * When this is true, the cache callback and the playback handler skip h.a().
     */
    private boolean K() {
        return this.adapter != null && this.adapter.M();
    }

    /**
     * Minimum viewability for the tracker. Placement settings win, then the controller's current
     * settings, otherwise 1.
     */
    private int L() {
        return this.placementSettings != null?this.placementSettings.f():(this.j != null && this.j.a() != null?this.j.a().f():1);
    }

    private int M() {
        return this.placementSettings != null?this.placementSettings.g():(this.j != null && this.j.a() != null?this.j.a().g():0);
    }

    /**
     * Initial tracker delay: placement settings, then the adapter, then the controller's settings,
     * otherwise 0.
     */
    private int N() {
        return this.placementSettings != null?this.placementSettings.h():(this.adapter != null?this.adapter.k():(this.j != null && this.j.a() != null?this.j.a().h():0));
    }

    /**
     * Tracker interval in ms, using the same precedence as the delay, with 1000 as the final
     * default.
     */
    private int O() {
        return this.placementSettings != null?this.placementSettings.i():(this.adapter != null?this.adapter.l():(this.j != null && this.j.a() != null?this.j.a().i():1000));
    }

    private boolean P() {
        return this.D() == l.b;
    }

    /**
     * Nulls the click, touch and long-click listeners on every tracked view, which also drops any
     * listener the app had set on them, then forgets the views.
     */
    private void Q() {
        Iterator<View> iterator = this.o.iterator();

        while(iterator.hasNext()) {
            View currentView = iterator.next();
            currentView.setOnClickListener(null);
            currentView.setOnTouchListener(null);
            currentView.setOnLongClickListener(null);
        }

        this.o.clear();
    }

    /**
     * Long-click is wired only when the same n.a.b check that creates the debug overlay passes,
     * since long-click toggles that overlay.
     */
    private void a(View clickableView) {
        this.o.add(clickableView);
        clickableView.setOnClickListener(this.v);
        clickableView.setOnTouchListener(this.v);
        if(com.facebook.ads.internal.n.a.b(clickableView.getContext())) {
            clickableView.setOnLongClickListener(this.v);
        }
    }

    /**
     * Runs the cache step for a loaded adapter. Under d.b it first queues both images, each child
     * ad's j() image and the D() value. Under any other mode nothing is queued, but the callback
     * still runs. On success the adapter becomes visible to the getters; on failure it is
     * destroyed and an error is reported.
     */
    private void a(@Nullable final com.facebook.ads.internal.adapters.j adAdapter, final boolean adLoaded) {
        if(adAdapter != null) {
            if(this.E.equals(d.b)) {
                if(adAdapter.m() != null) {
                    this.g.a(adAdapter.m().a(), adAdapter.m().c(), adAdapter.m().b());
                }

                if(adAdapter.n() != null) {
                    this.g.a(adAdapter.n().a(), adAdapter.n().c(), adAdapter.n().b());
                }

                if(adAdapter.H() != null) {
                    List<e> childAds = adAdapter.H();
                    Iterator<e> iterator = childAds.iterator();

                    while(iterator.hasNext()) {
                        e childAd = iterator.next();
                        if(childAd.j() != null) {
                            this.g.a(childAd.j().a(), childAd.j().c(), childAd.j().b());
                        }
                    }
                }

                if(!TextUtils.isEmpty(adAdapter.D())) {
                    this.g.a(adAdapter.D());
                }
            }

            this.g.a(new com.facebook.ads.internal.f.a() {
                public void a() {
                    // The adapter is assigned only here, so f() stays false until caching
                    // finishes.
                    e.this.adapter = adAdapter;
                    if(e.this.h != null) {
                        if(e.this.E.equals(d.b) && !e.this.K()) {
                            e.this.h.a();
                        }

                        // adLoaded is false when c() re-runs caching, so h.b() fires only for the
                        // original load.
                        if(adLoaded) {
                            e.this.h.b();
                        }
                    }

                }

                public void b() {
                    // Failure destroys the adapter and clears it, so a later registration only
                    // logs that the ad is not loaded.
                    if(e.this.adapter != null) {
                        e.this.adapter.d();
                        e.this.adapter = null;
                    }

                    if(e.this.h != null) {
                        e.this.h.a(com.facebook.ads.internal.protocol.a.a(AdErrorType.CACHE_FAILURE_ERROR, NativeBridge.decode("")));
                    }

                }
            });
        }
    }

    /**
     * Loads image.a() into the view through a helper configured with image.c() and image.b(); does
     * nothing if either argument is null.
     */
    public static void a(g image, ImageView imageView) {
        if(image != null && imageView != null) {
            (new com.facebook.ads.internal.view.c.d(imageView)).a(image.c(), image.b()).a(image.a());
        }
    }

    /**
     * Depth-first collection of leaf views. A subtree the filter accepts is skipped entirely, and
     * ViewGroups themselves are never added. For example, a root holding a TextView and a layout
     * with two ImageViews yields three views, and an empty ViewGroup contributes none.
     */
    private void a(List<View> clickableViewList, View rootView) {
        if(this.i == null || !this.i.a(rootView)) {
            if(rootView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)rootView;

                for(int index = 0; index < viewGroup.getChildCount(); ++index) {
                    this.a(clickableViewList, viewGroup.getChildAt(index));
                }
            } else {
                clickableViewList.add(rootView);
            }
        }

    }

    @Nullable
    public String A() {
        // Looks up the same D() value that the cache step queued in g.
        return !this.f()?null:(!TextUtils.isEmpty(this.adapter.D())?this.g.b(this.adapter.D()):null);
    }

    @Nullable
    public String B() {
        return !this.f()?null:this.adapter.E();
    }

    @Nullable
    public String C() {
        return !this.f()?null:this.adapter.L();
    }

    @Nullable
    public l D() {
        // Returns l.a rather than null when the ad is not loaded.
        return !this.f()?l.a:this.adapter.F();
    }

    @Nullable
    public List<e> E() {
        return !this.f()?null:this.adapter.H();
    }

    @Nullable
    public String F() {
        return !this.f()?null:this.adapter.c();
    }

    public void G() {
        // Reaches the shared click listener only while registered, because registration attaches
        // the listener to this hidden view.
        this.H.performClick();
    }

    public k H() {
        return this.x;
    }

    /**
     * Unregisters the ad. It throws when the static map does not name this instance as the owner
     * of the current container, and does nothing when no container is registered.
     */
    public void I() {
        if(this.n != null) {
            if(!c.containsKey(this.n) || c.get(this.n).get() != this) {
                throw new IllegalStateException(NativeBridge.decode(""));
            }

            if(this.n instanceof ViewGroup && this.w != null) {
                ((ViewGroup)this.n).removeView(this.w);
                this.w = null;
            }

            if(this.adapter != null) {
                this.adapter.d();
            }

            // The overlay exists only if the n.a.b check passed at registration time.
            if(this.D != null && com.facebook.ads.internal.n.a.b(this.context)) {
                this.D.b();
                this.n.getOverlay().remove(this.D);
            }

            // The ownership entry is removed before the listeners are cleared and the container is
            // forgotten.
            c.remove(this.n);
            this.Q();
            this.n = null;
            if(this.viewabilityTracker != null) {
                this.viewabilityTracker.stop();
                this.viewabilityTracker = null;
            }

            this.u = null;
        }

    }

    @Nullable
    public com.facebook.ads.internal.adapters.j a() {
        return this.adapter;
    }

    public void a(View.OnTouchListener touchListener) {
        this.p = touchListener;
    }

    /**
     * Collects the clickable views automatically from the anchor's leaf descendants, honoring the
     * view filter.
     */
    public void a(View anchorView, f mediaView) {
        ArrayList<View> clickViews = new ArrayList<>();
        this.a(clickViews, anchorView);
        this.a(anchorView, mediaView, clickViews);
    }

    /**
     * Validates its inputs in order. A null container or a null or empty list throws
     * IllegalArgumentException. An unloaded ad only logs. A missing media view, or one without a
     * contents view, reports an error to h. Only then does registration proceed.
     */
    public void a(View containerView, f mediaView, List<View> clickableViews) {
        if(containerView == null) {
            throw new IllegalArgumentException(NativeBridge.decode(""));
        } else if(clickableViews != null && clickableViews.size() != 0) {
            if(!this.f()) {
                Log.e(TAG, NativeBridge.decode(""));
            } else if(mediaView == null) {
                // The default format reports a missing media view; any other format reports a
                // missing icon view.
                if(this.m == com.facebook.ads.internal.protocol.e.j) {
                    if(this.h != null) {
                        this.h.a(new com.facebook.ads.internal.protocol.a(AdErrorType.NO_MEDIAVIEW_IN_NATIVEAD, NativeBridge.decode("")));
                    }

                    if(AdInternalSettings.isDebugBuild()) {
                        Log.e(TAG, NativeBridge.decode(""));
                    }
                } else {
                    if(this.h != null) {
                        this.h.a(new com.facebook.ads.internal.protocol.a(AdErrorType.NO_ICONVIEW_IN_NATIVEBANNERAD, NativeBridge.decode("")));
                    }

                    if(AdInternalSettings.isDebugBuild()) {
                        Log.e(TAG, NativeBridge.decode(""));
                    }
                }
            } else if(mediaView.getAdContentsView() == null) {
                if(this.h != null) {
                    this.h.a(new com.facebook.ads.internal.protocol.a(AdErrorType.UNSUPPORTED_AD_ASSET_NATIVEAD, NativeBridge.decode("")));
                }
            } else {
                // Re-registering first unregisters this instance, then any other live owner of the
                // container, so a container never stays bound to two ads.
                if(this.n != null) {
                    Log.w(TAG, NativeBridge.decode(""));
                    this.I();
                }

                // An entry whose reference was cleared is not unregistered; the put below simply
                // replaces it.
                if(c.containsKey(containerView) && c.get(containerView).get() != null) {
                    Log.w(TAG, NativeBridge.decode(""));
                    ((e)c.get(containerView).get()).I();
                }

                this.v = new a();
                this.n = containerView;
                if(containerView instanceof ViewGroup) {
                    this.w = new com.facebook.ads.internal.view.w(containerView.getContext(), new v() {
                        public void a(int status) {
                            if(e.this.adapter != null) {
                                e.this.adapter.a(status);
                            }

                        }
                    });
                    ((ViewGroup)containerView).addView(this.w);
                }

                // A copy keeps the caller's list unchanged. The hidden view is appended so G() can
                // trigger the listener and the adapter sees it too.
                ArrayList<View> clickableViewsCopy = new ArrayList<>(clickableViews);
                if(this.H != null) {
                    clickableViewsCopy.add(this.H);
                }

                Iterator<View> iterator = clickableViewsCopy.iterator();

                while(iterator.hasNext()) {
                    View clickableView = iterator.next();
                    this.a(clickableView);
                }

                this.adapter.a(containerView, clickableViewsCopy);
                int minViewability = this.L();
                this.r = new ViewabilityTracker.ViewabilityListener() {
                    public void onImpression() {
                        // Forward the first impression only once
                        if(!e.this.t.hasStarted()) {
                            // Marking the start also starts the clock that onClick checks.
                            // Stopping the tracker and the hasStarted check limit forwarding to
                            // once, and since this touch data is never reset by I(), later
                            // registrations of this instance do not forward again.
                            e.this.t.markStart();
                            e.this.viewabilityTracker.stop();
                            if(e.this.s != null && e.this.s.get() != null) {
                                ((ViewabilityTracker.ViewabilityListener)e.this.s.get()).onImpression();
                            }

                            // Pushes the current settings into the q helper just before q.a()
                            // runs.
                            if(e.this.u != null && e.this.n != null) {
                                e.this.u.a(e.this.n);
                                e.this.u.a(e.this.x);
                                e.this.u.a(e.this.y);
                                e.this.u.b(e.this.z);
                                e.this.u.d(e.this.A);
                                e.this.u.c(e.this.P());
                                e.this.u.a(e.this.F);
                                e.this.u.e(e.this.B);
                                e.this.u.a();
                            }

                        }
                    }
                };
                // The media view is non-null at this point, so the tracker watches its contents
                // view.
                this.viewabilityTracker = new ViewabilityTracker(mediaView != null?mediaView.getAdContentsView():this.n, minViewability, this.M(), true, this.r);
                this.viewabilityTracker.setInitialDelayMs(this.N());
                this.viewabilityTracker.setIntervalMs(this.O());
                // b is the helper's callback, so helper events reach h.d().
                this.u = new q(this.context, new b(), this.viewabilityTracker, this.adapter);
                this.u.a(clickableViewsCopy);
                this.viewabilityTracker.start();
                // Ownership is recorded only after the tracker has started.
                c.put(containerView, new WeakReference<>(this));
                // Debug overlay drawn over the container, carrying the placement id, package name,
                // tracker, and any positive adapter J() value with I().
                if(com.facebook.ads.internal.n.a.b(this.context)) {
                    this.D = new com.facebook.ads.internal.view.c.c();
                    this.D.a(this.placementId);
                    this.D.b(this.context.getPackageName());
                    this.D.a(this.viewabilityTracker);
                    if(this.adapter.J() > 0) {
                        this.D.a(this.adapter.J(), this.adapter.I());
                    }

                    if(this.placementSettings != null) {
                        this.D.a(this.placementSettings.a());
                    } else if(this.j != null && this.j.a() != null) {
                        this.D.a(this.j.a().a());
                    }

                    this.n.getOverlay().add(this.D);
                }

            }
        } else {
            throw new IllegalArgumentException(NativeBridge.decode(""));
        }
    }

    public void a(r childAdListener) {
        if(this.adapter != null) {
            this.adapter.a(childAdListener);
        }

    }

    /**
     * Starts a load and throws if one was already requested. Mode d.a sets F to q.a.b and defers
     * caching to c(). The controller is created with this format, its placement type and a count
     * of 1.
     */
    public void a(d displayMode, String baseAdCacheKey) {
        if(this.loadRequested) {
            throw new IllegalStateException(NativeBridge.decode(""));
        } else {
            this.C = System.currentTimeMillis();
            this.loadRequested = true;
            this.E = displayMode;
            if(displayMode.equals(d.a)) {
                this.F = q.a.b;
            }

            this.j = new DisplayAdController(this.context, this.placementId, this.m, this.J(), null, 1, true);
            this.j.a(displayMode);
            this.j.a(this.G);
            this.j.a(new AdControllerListener() {
                public void a() {
                    if(e.this.h != null) {
                        e.this.h.c();
                    }

                }

                public void a(com.facebook.ads.internal.protocol.a error) {
                    if(e.this.h != null) {
                        e.this.h.a(error);
                    }

                }

                // Logs load latency, runs the cache step with adLoaded true, and wires every child
                // ad so a child's c() callback forwards to h.c().
                public void a(com.facebook.ads.internal.adapters.j ad) {
                    com.facebook.ads.internal.debug.UserAgent.log(com.facebook.ads.internal.debug.DebugEvent.create(com.facebook.ads.internal.debug.DebugEvent.Type.AD_LOADED, e.this.J().toString(), System.currentTimeMillis() - e.this.C, null));
                    e.this.a(ad, true);
                    if(e.this.h != null && ad.H() != null) {
                        r childListener = new r() {
                            public void c(com.facebook.ads.internal.adapters.j ad) {
                                if(e.this.h != null) {
                                    e.this.h.c();
                                }

                            }

                            public void a(com.facebook.ads.internal.adapters.j ad, com.facebook.ads.internal.protocol.a error) {
                            }

                            public void a(com.facebook.ads.internal.adapters.j ad) {
                            }

                            public void b(com.facebook.ads.internal.adapters.j ad) {
                            }
                        };
                        Iterator<e> childAds = ad.H().iterator();

                        while(childAds.hasNext()) {
                            e childAd = childAds.next();
                            childAd.a(childListener);
                        }
                    }

                }

                public void b() {
                    throw new IllegalStateException(NativeBridge.decode(""));
                }

                // Forwards to the controller's b() while a controller exists.
                public void a(AdAdapter adapter) {
                    if(e.this.j != null) {
                        e.this.j.b();
                    }

                }
            });
            // Issues the request with the given cache key.
            this.j.b(baseAdCacheKey);
        }
    }

    public void a(h eventListener) {
        this.h = eventListener;
    }

    public void a(k templateType) {
        this.x = templateType;
    }

    public void a(com.facebook.ads.internal.protocol.e adFormat) {
        this.m = adFormat;
    }

    public void a(ViewabilityTracker.ViewabilityListener listener) {
        this.s = new WeakReference<>(listener);
    }

    public void a(String extraData) {
        this.G = extraData;
    }

    public void a(boolean autoPlayEnabled) {
        this.y = autoPlayEnabled;
    }

    /**
     * Playback state. Playing under d.a fires h.a() unless K() holds, since that mode skipped it
     * during caching, then restarts tracking. Stopping halts tracking, and isBroken also reports
     * BROKEN_MEDIA_ERROR.
     */
    public void a(boolean isPlaying, boolean isBroken) {
        if(isPlaying) {
            if(this.E.equals(d.a) && !this.K() && this.h != null) {
                this.h.a();
            }

            if(this.viewabilityTracker != null) {
                this.viewabilityTracker.start();
            }
        } else {
            if(this.viewabilityTracker != null) {
                this.viewabilityTracker.stop();
            }

            if(this.h != null && isBroken) {
                this.h.a(com.facebook.ads.internal.protocol.a.a(AdErrorType.BROKEN_MEDIA_ERROR, NativeBridge.decode("")));
            }
        }

    }

    public void b(boolean should) {
        this.B = should;
    }

    public boolean b() {
        return this.j == null || this.j.d();
    }

    /**
     * Leaves deferred mode. If the mode was d.a, F becomes q.a.c. The mode is then set to d.b and
     * the cache step re-runs with the current adapter; a null adapter makes this a no-op.
     */
    public void c() {
        if(this.E.equals(d.a)) {
            this.F = q.a.c;
        }

        this.E = d.b;
        this.a(this.adapter, false);
    }

    public void c(boolean mediaEnabled) {
        this.z = mediaEnabled;
    }

    /**
     * Calls the controller's b(true) and drops it, after which b() returns true.
     */
    public void d() {
        if(this.j != null) {
            this.j.b(true);
            this.j = null;
        }

    }

    public void d(boolean muted) {
        this.A = muted;
    }

    public String e() {
        return this.placementId;
    }

    public boolean f() {
        // Loaded gate used by most getters below: it needs an adapter whose K() is true.
        return this.adapter != null && this.adapter.K();
    }

    public boolean g() {
        return this.f() && this.adapter.f();
    }

    public boolean h() {
        // Unlike g(), this checks only that an adapter exists, not that it is loaded.
        return this.adapter != null && this.adapter.g();
    }

    @Nullable
    public g i() {
        return !this.f()?null:this.adapter.m();
    }

    @Nullable
    public g j() {
        return !this.f()?null:this.adapter.n();
    }

    @Nullable
    public j k() {
        return !this.f()?null:this.adapter.o();
    }

    @Nullable
    public String l() {
        return !this.f()?null:this.adapter.p();
    }

    @Nullable
    public String m() {
        return !this.f()?null:this.adapter.q();
    }

    @Nullable
    public String n() {
        return !this.f()?null:this.adapter.r();
    }

    @Nullable
    public String o() {
        return !this.f()?null:this.adapter.s();
    }

    @Nullable
    public String p() {
        return !this.f()?null:this.adapter.t();
    }

    @Nullable
    public String q() {
        return !this.f()?null:this.adapter.u();
    }

    @Nullable
    public String r() {
        return !this.f()?null:this.adapter.v();
    }

    @Nullable
    public String s() {
        return !this.f()?null:this.adapter.w();
    }

    @Nullable
    public String t() {
        return !this.f()?null:this.adapter.x();
    }

    @Nullable
    public String u() {
        return !this.f()?null:this.adapter.y();
    }

    @Nullable
    public i v() {
        return !this.f()?null:this.adapter.z();
    }

    @Nullable
    public String w() {
        return !this.f()?null:this.f;
    }

    @Nullable
    public g x() {
        return !this.f()?null:this.adapter.A();
    }

    @Nullable
    public String y() {
        return !this.f()?null:this.adapter.B();
    }

    @Nullable
    public String z() {
        return !this.f()?null:this.adapter.C();
    }

    /**
     * Callback for the q helper: a() forwards to h.d(), and b() is ignored.
     */
    private class b extends com.facebook.ads.internal.adapters.c {
        private b() {
        }

        public void a() {
            if(e.this.h != null) {
                e.this.h.d();
            }

        }

        public void b() {
        }
    }

    private class a implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
        private a() {
        }

        /**
         * An uninitialized touch state is only logged. A non-negative minimum interval from n.a.s
         * drops clicks that arrive too soon: with a minimum of 500 and 200 elapsed, the click is
         * logged and dropped, while a negative value disables the check. Otherwise the touch
         * params, template, autoplay flag (only when true) and tracker data go to the adapter's
         * b().
         */
        public void onClick(View view) {
            if(!e.this.t.isInitialized()) {
                Log.e(NativeBridge.decode(""), NativeBridge.decode(""));
            }

            int minInterval = com.facebook.ads.internal.n.a.s(e.this.context);
            if(minInterval >= 0 && e.this.t.getElapsedTime() < minInterval) {
                if(!e.this.t.hasStarted()) {
                    Log.e(NativeBridge.decode(""), NativeBridge.decode(""));
                } else {
                    Log.e(NativeBridge.decode(""), NativeBridge.decode(""));
                }
            } else {
                Map<String, String> data = new HashMap<>();
                data.put(NativeBridge.decode(""), com.facebook.ads.internal.utils.QueryBuilder.build(e.this.t.toParams()));
                if(e.this.x != null) {
                    data.put(NativeBridge.decode(""), String.valueOf(e.this.x.c()));
                }

                if(e.this.y) {
                    data.put(NativeBridge.decode(""), String.valueOf(e.this.y));
                }

                e.this.viewabilityTracker.populateLogData(data);
                if(e.this.adapter != null) {
                    e.this.adapter.b(data);
                }

            }
        }

        /**
         * Toggles the debug overlay, sized to the container. It returns false, leaving the event
         * unconsumed, when there is no container or overlay.
         */
        public boolean onLongClick(View view) {
            boolean handled;
            if(e.this.n != null && e.this.D != null) {
                e.this.D.setBounds(0, 0, e.this.n.getWidth(), e.this.n.getHeight());
                e.this.D.a(!e.this.D.a());
                handled = true;
            } else {
                handled = false;
            }

            return handled;
        }

        /**
         * Always records the touch first. It returns the app listener's result, so the click still
         * fires unless that listener consumes the event.
         */
        public boolean onTouch(View view, MotionEvent motionEvent) {
            e.this.t.onTouchEvent(motionEvent, e.this.n, view);
            return e.this.p != null && e.this.p.onTouch(view, motionEvent);
        }
    }

    /**
     * View filter for automatic collection; returning true excludes the view and its whole
     * subtree.
     */
    public interface c {
        boolean a(View view);
    }
}
