/*
 * Periodically decides whether an Android view is shown enough to count as an impression, and
 * tells a listener when that state changes. checkViewability runs an ordered chain of checks
 * (attachment, shown state, window visibility, size, combined alpha, on-screen position, overlap
 * by views drawn above it, then several context-dependent gates) and returns a new b at the first
 * one that fails. start posts a ViewabilityCheckTask on the tracker's Handler, and each run calls
 * checkViewability and counts consecutive passing checks. The task fires onImpression once that
 * count exceeds the minimum, fires onImpressionLost when it falls back, and then reposts itself
 * after intervalMs. The counters, lastResult and resultCounts are shared between the task and the
 * synchronized public methods, and start resets them before a new run.
 */
package com.facebook.ads.internal.visibility;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.VisibleForTesting;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.ads.internal.s.a.aa;
import com.facebook.ads.internal.s.a.v;
import com.facebook.ads.internal.utils.y;
import com.facebook.ads.internal.utils.z;
import com.facebook.ads.internal.visibility.b;
import com.facebook.ads.internal.visibility.c;
import com.facebook.ads.internal.visibility.d;

import nativebridge.NativeBridge;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

public class ViewabilityTracker {

    private static final String TAG = ViewabilityTracker.class.getSimpleName();

    private final View view;
    /**
     * Held weakly, so the tracker alone does not keep the listener reachable; once it is
     * collected, the check task returns without rescheduling, which ends polling.
     */
    private final WeakReference<ViewabilityListener> listenerRef;
    private final int minViewablePercent;
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so every check runs on
     * that thread.
     */
    private final Handler handler = new Handler();

    /**
     * Read only by start, so changing it affects the next start, not a run already scheduled.
     */
    private int initialDelayMs = 0;
    private int intervalMs = 1000;
    /**
     * An impression needs strictly more consecutive passing checks than this value, so 0 means the
     * first passing check counts.
     */
    private final int minImpressionChecks;

    private final boolean keepPolling;

    /**
     * Starts true and stays true until start is called; the task reposts itself only while this is
     * false.
     */
    private boolean stopped = true;
    private int consecutiveViewableCount;

    /**
     * Starts as b(c.a) and is reset to it by start; the task replaces it with a result whose a()
     * is true only after that result also clears minImpressionChecks.
     */
    private b lastResult = new b(c.a);
    /**
     * Tally of check outcomes keyed by the string of each result's b(), exported as JSON by
     * populateLogData.
     */
    private Map<String, Integer> resultCounts = new HashMap<>();
    /**
     * Set when onImpression fires; 0 until the first impression.
     */
    private long impressionTimeMs = 0;

    /**
     * Non-null while a run is scheduled; stop clears it, and the task reposts whatever task this
     * field holds at the end of its run.
     */
    private Runnable checkRunnable;

    /**
     * @param view                 View to monitor for viewability impressions
     * @param minViewablePercent   Minimum threshold for how much of _view_ is exposed on the screen, as a fraction
     *                             of the total view area. 0 means a minimum of 1 pixel, 100 means 100% of the view
     * @param minConsecutiveChecks Minimum number of consecutive checks where _view_ needs to be viewable, before
     *                             an impression can be counted.
     * @param keepPolling set to true to continue watching the visibility of the view after impression
     * @param listener Listener for callbacks
     */
    public ViewabilityTracker(View view, int minViewablePercent, int minConsecutiveChecks, boolean keepPolling,
                              ViewabilityListener listener) {
        this.view = view;
        // A view without an id (-1) is passed to y.a before any other setup.
        if (this.view.getId() == -1) {
            y.a(this.view);
        }
        this.minViewablePercent = minViewablePercent;
        this.listenerRef = new WeakReference<>(listener);
        this.keepPolling = keepPolling;
        // Negative counts are clamped to 0, the smallest useful threshold.
        if (minConsecutiveChecks < 0) {
            minConsecutiveChecks = 0;
        }
        this.minImpressionChecks = minConsecutiveChecks;
    }

    /**
     * As constructed above, but with a minConsecutiveChecks of 0 and no keep polling.
     */
    public ViewabilityTracker(View view, int minViewablePercent, ViewabilityListener listener) {
        this(view, minViewablePercent, 0, false, listener);
    }

    public ViewabilityTracker(View view, int minViewablePercent, boolean keepPolling, ViewabilityListener listener) {
        this(view, minViewablePercent, 0, keepPolling, listener);
    }

    // Combines the alpha-ness of the given view and its ancestors so we don't miss the case
    // when any of the views have set their opacity attribute
    @VisibleForTesting
    static float getCombinedAlpha(View view) {
        // The view's own alpha is used as is, while each ancestor's alpha is clamped to [0, 1]
        // before multiplying; e.g. 1.0 × 0.8 × 0.5 gives 0.4.
        float combinedAlpha = view.getAlpha();
        View ancestor = view;

        // Walks up only while the parent is a ViewGroup, so the walk ends at the root view.
        while (ancestor.getParent() instanceof ViewGroup) {
            ancestor = (View) ancestor.getParent();
            float ancestorAlpha = ancestor.getAlpha();
            if (ancestorAlpha < 0.0f) {
                ancestorAlpha = 0.0f;
            }
            if (ancestorAlpha > 1.0f) {
                ancestorAlpha = 1.0f;
            }
            combinedAlpha *= ancestorAlpha;
        }

        return combinedAlpha;
    }

    @VisibleForTesting
    public static int computeMinViewablePercent(int minViewablePercent, View view) {
        int viewArea = view.getWidth() * view.getHeight();
        // 100 / area is the percentage one pixel covers; e.g. a 10×5 view (50 px) gives 2, so a
        // requested 0 becomes 2, while a 200×100 view gives ceil(0.005) = 1. An empty view gives
        // 100.
        float pixelRequirement = (viewArea > 0 ? 100f / viewArea : 100f);
        return (int) Math.max(minViewablePercent, Math.ceil(pixelRequirement));
    }

    /**
     * Area of the union of rects, computed on a grid of distinct edges: each rect marks the grid
     * cells it spans, and each marked cell adds its width times height once. Example: (0,0,10,10)
     * and (5,5,15,15) mark 4 cells of 25 each, then add 3 more, giving 175 = 100 + 100 − 25.
     */
    private static int computeUnionArea(Vector<Rect> rects) {
        int[] xCoords = new int[rects.size() * 2];
        int[] yCoords = new int[xCoords.length];
        int xCount = 0;
        int yCount = 0;
        for (Rect r : rects) {
            xCoords[xCount++] = r.left;
            yCoords[yCount++] = r.bottom;
            xCoords[xCount++] = r.right;
            yCoords[yCount++] = r.top;
        }
        Arrays.sort(xCoords);
        Arrays.sort(yCoords);

        // Cell (i, j) stands for the strip between coordinate i−1 and i and between j−1 and j, so
        // row and column 0 are never marked.
        boolean[][] grid = new boolean[xCoords.length][yCoords.length];
        for (Rect r : rects) {
            int xLoIndex = indexOfCoordinate(xCoords, r.left);
            int xHiIndex = indexOfCoordinate(xCoords, r.right);
            int yLoIndex = indexOfCoordinate(yCoords, r.top);
            int yHiIndex = indexOfCoordinate(yCoords, r.bottom);
            // Starting at index+1 marks the cells from the rect's low edge up to its high edge;
            // every edge is found, because it was put into the arrays above.
            for (int i = xLoIndex + 1; i <= xHiIndex; i++) {
                for (int j = yLoIndex + 1; j <= yHiIndex; j++) {
                    grid[i][j] = true;
                }
            }
        }

        int area = 0;
        for (int i = 0; i < xCoords.length; i++) {
            for (int j = 0; j < yCoords.length; j++) {
                if (grid[i][j]) {
                    // Only marked cells reach this line, and their indices are at least 1, so i−1
                    // and j−1 stay in range.
                    area += (xCoords[i] - xCoords[i - 1]) * (yCoords[j] - yCoords[j - 1]);
                }
            }
        }
        return area;
    }

    /**
     * Binary search over a sorted array; it returns the index of a matching entry, or −1 when
     * coord is absent.
     */
    private static int indexOfCoordinate(final int[] coords, int coord) {
        int right = coords.length;
        int left = 0;
        while (left < right) {
            int middle = (right - left) / 2 + left;
            if (coords[middle] == coord) {
                return middle;
            } else if (coords[middle] <= coord) {
                left = middle + 1;
            } else {
                right = middle;
            }
        }
        return -1;
    }

    /**
     * Returns at the first failing check, so the order decides which c value a view reports when
     * several checks would fail.
     */
    public static b checkViewability(View view, int minViewablePercent) {
        if (view == null) {
            logViewability(null, false,
                    NativeBridge.decode(""));
            return new b(c.c);
        }

        if (view.getParent() == null) {
            logViewability(view, false,
                    NativeBridge.decode(""));
            return new b(c.d);
        }

        if (!view.isShown()) {
            logViewability(view, false,
                    NativeBridge.decode(""));
            return new b(c.d);
        }

        if (view.getWindowVisibility() != View.VISIBLE) {
            logViewability(view, false,
                    NativeBridge.decode(""));
            return new b(c.e);
        }

        // This check also keeps the measured area used as a divisor further down above zero.
        if ((view.getMeasuredWidth() <= 0) || (view.getMeasuredHeight() <= 0)) {
            logViewability(view, false,
                    NativeBridge.decode("")
                    + view.getMeasuredWidth() + NativeBridge.decode("")
                    + view.getMeasuredHeight());
            return new b(c.g);
        }

        float viewAlpha = getCombinedAlpha(view);
        // Views with a combined alpha below 0.9 are not viewable.
        if (viewAlpha < 0.9f) {
            logViewability(view, false,
                    NativeBridge.decode(""));
            return new b(c.h);
        }

        // Number of pixels for the width and height of the view
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();

        // Location of the top-left position of the view on-screen
        int[] location = new int[2];
        // A failure to read the on-screen location is reported the same way as a zero-size view.
        try {
            view.getLocationOnScreen(location);
        } catch (NullPointerException e) {
            logViewability(view, false,
                    NativeBridge.decode(""));
            return new b(c.g);
        }

        // A view with no visible part on screen is not viewable.
        Rect frame = new Rect();
        // frame is the part of the view clipped to what is visible on screen; it is reused below
        // for occlusion and clipping.
        if (!view.getGlobalVisibleRect(frame)) {
            return new b(c.f);
        }

        // Real display size where available
        Context context = view.getContext();
        DisplayMetrics displayMetrics;

        // From API 17 the display's real metrics are read through a WindowManager whose service
        // name comes from NativeBridge.decode; older versions fall back to the resource display
        // metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WindowManager windowManager = (WindowManager) context.getSystemService(NativeBridge.decode(""));
            Display display = windowManager.getDefaultDisplay();
            displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
        } else {
            displayMetrics = context.getResources().getDisplayMetrics();
        }

        // Area covered by the views drawn above this one
        Vector<Rect> occluders = getOccludingRects(view);
        // The union of the occluders, counted alone, so it can be subtracted from the union that
        // also includes frame.
        int totalOcclusion = computeUnionArea(occluders);

        // Adding the view's own visible rect grows the union by its uncovered part
        occluders.add(frame);
        // The difference between the two unions is the part of frame outside every occluder; e.g.
        // a fully visible 100×100 view with a 100×30 sibling on top gives 10000 − 3000 = 7000, so
        // visibleFraction is 0.7.
        int totalVisibility = computeUnionArea(occluders);

        // Fraction of the view's area that is visible and not covered by other views.
        float visibleFraction = ((totalVisibility - totalOcclusion) * 1.0f) /
                (view.getMeasuredHeight() * view.getMeasuredWidth());

        // When n.a.y(context) is true, only visibleFraction is compared with the threshold;
        // otherwise the position checks in the else branch apply instead.
        boolean byVisibleFraction = com.facebook.ads.internal.n.a.y(context);
        // Require at least one pixel for small views.
        minViewablePercent = computeMinViewablePercent(minViewablePercent, view);
        // 0.0 to 1.0 percentage
        float minPercent = minViewablePercent / 100.0f;

        if (byVisibleFraction) {
            if (visibleFraction < minPercent) {
                logViewability(view, false,
                        String.format(Locale.US, NativeBridge.decode(""),
                        visibleFraction, minPercent));
                return new b(c.n, visibleFraction);
            }
        } else {
            // The view must lie horizontally within the screen
            if (location[0] < 0 || (displayMetrics.widthPixels - location[0]) < viewWidth) {
                logViewability(view, false,
                        NativeBridge.decode(""));
                // Example: on a 1080 px wide display, a 200 px view at x = 900 has only 180 px to
                // its right, so it ends up here.
                return new b(c.j, visibleFraction);
            }

            // Largest number of pixel rows that may be cut off at the top or at the bottom
            int minVisiblePixels = (int) (viewHeight * (100.0 - minViewablePercent) / 100.0);

            // Check if there is enough of the view visible from the top
            if ((frame.top - location[1]) > minVisiblePixels) {
                logViewability(view, false,
                        NativeBridge.decode(""));
                // Example: with height 200 and threshold 50, at most 100 rows may be clipped; a
                // view at y = −150 whose visible frame starts at 0 has lost 150 rows at the top.
                return new b(c.k, visibleFraction);
            }

            // Check if there is enough of the view visible from the bottom
            if ((location[1] + viewHeight - frame.bottom) > minVisiblePixels) {
                logViewability(view, false,
                        NativeBridge.decode(""));
                // The same limit applies to rows clipped below frame.bottom.
                return new b(c.l, visibleFraction);
            }
        }

        // From here on the returned b also carries visibleFraction, so callers see the fraction
        // even when a later check fails.
        boolean isScreenOn = com.facebook.ads.internal.s.e.a.b(context);
        if (!isScreenOn) {
            logViewability(view, false,
                    NativeBridge.decode(""));
            return new b(c.m, visibleFraction);
        }

        // windowState is fetched once and used by both aa checks below; the later results carry it
        // as well.
        Map<String, String> windowState = com.facebook.ads.internal.s.e.b.a(context);
        if (aa.b(windowState)) {
            logViewability(view, false,
                    NativeBridge.decode(""));
            return new b(c.p, visibleFraction);
        }

        // The aa.a check runs only when n.a.c(context) is true.
        if (com.facebook.ads.internal.n.a.c(context)) {
            if (aa.a(windowState)) {
                logViewability(view, false,
                        NativeBridge.decode(""));
                return new b(c.q, visibleFraction, windowState);
            }
        }

        // Stays null unless n.a.u(context) is true, and then the two special values and the
        // threshold check below are all skipped.
        Float measuredFraction = null;
        if (com.facebook.ads.internal.n.a.u(context)) {
            measuredFraction = d.a(view);
        }

        // The special values −1.0 and 0.0 are checked before any threshold comparison.
        if (measuredFraction != null) {
            if (measuredFraction == -1.0f) {
                logViewability(view, false,
                        NativeBridge.decode(""));
                return new b(c.r);
            } else if (measuredFraction == 0.0f) {
                logViewability(view, false,
                        NativeBridge.decode(""));
                return new b(c.f);
            }
        }

        // measuredFraction is compared with the threshold only when n.a.v(context) is true as
        // well.
        if (com.facebook.ads.internal.n.a.v(context) && measuredFraction != null && measuredFraction < minPercent) {
            logViewability(view, false,
                    String.format(Locale.US, NativeBridge.decode(""),
                    measuredFraction, minPercent));
            return new b(c.n, visibleFraction, windowState);
        }

        logViewability(view, true,
                NativeBridge.decode(""));
        // Reached only after every check above has passed.
        return new b(c.b, visibleFraction, windowState);
    }

    // Logging hook; does nothing.
    private static void logViewability(View view, boolean visible, String logMessage) {
    }

    /**
     * Collects rects of views drawn after this one, meaning later siblings and then later siblings
     * of each ancestor, by recursing up the parent chain.
     */
    private static Vector<Rect> getOccludingRects(View view) {
        Vector<Rect> rects = new Vector<>();

        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            // Only children after the view's own index are gathered, because earlier siblings are
            // drawn beneath it.
            for (int index = parent.indexOfChild(view) + 1; index < parent.getChildCount(); index++) {
                rects.addAll(collectVisibleRects(parent.getChildAt(index)));
            }
            // Recursion ends at the first parent that is not a ViewGroup.
            rects.addAll(getOccludingRects(parent));
        }

        return rects;
    }

    /**
     * Returns the on-screen rects that cover content under view; hidden or fully transparent views
     * contribute nothing.
     */
    private static Vector<Rect> collectVisibleRects(View view) {
        Vector<Rect> occlusionRects = new Vector<>();

        if (!view.isShown() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                view.getAlpha() <= 0)) {
            return occlusionRects;
        }

        // Collect the rects for the views that are actually opaque
        if ((view instanceof ViewGroup) && hasNoOpaqueBackground(view)) {
            // A group without an opaque background does not cover anything itself, so its children
            // are examined one by one.
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                occlusionRects.addAll(collectVisibleRects(group.getChildAt(i)));
            }
        } else {
            // A leaf view, or a group with a background, covers its whole visible rect; when
            // nothing of it is visible, no rect is added.
            Rect frame = new Rect();
            if (view.getGlobalVisibleRect(frame)) {
                occlusionRects.add(frame);
            }
        }

        return occlusionRects;
    }

    /**
     * True when there is no background, or from KitKat when the background's alpha is 0; before
     * KitKat any background counts as opaque.
     */
    private static boolean hasNoOpaqueBackground(View view) {
        return view.getBackground() == null ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                        view.getBackground().getAlpha() <= 0);
    }

    /**
     * Starts a recurring test of the view's viewability.
     */
    public synchronized void start() {
        // Restarting removes the pending task first, so at most one task from this start is
        // scheduled.
        if (checkRunnable != null) {
            stop();  // stop a previous run before starting a new one
        }
        // The task is given the tracker instead of the other way round, so it can detect when that
        // reference is gone.
        checkRunnable = new ViewabilityCheckTask(this);
        handler.postDelayed(checkRunnable, initialDelayMs);
        stopped = false;
        // Counters and the result history are reset so results from an earlier run do not count
        // toward this one.
        consecutiveViewableCount = 0;
        lastResult = new b(c.a);
        resultCounts = new HashMap<>();
    }

    /**
     * @param initialDelayMs Delay in milliseconds to wait before starting first check, in
     *                       milliseconds.
     */
    public void setInitialDelayMs(int initialDelayMs) {
        this.initialDelayMs = initialDelayMs;
    }

    /**
     * Place tracker fields into _map_, which can then be used to construct a log entry.
     */
    public synchronized void populateLogData(Map<String, String> map) {
        // Every key comes from NativeBridge.decode; the entries from lastResult.d() are added
        // last, so on a key clash they overwrite the earlier entries.
        map.put(NativeBridge.decode(""), String.valueOf(lastResult.b()));
        map.put(NativeBridge.decode(""), String.valueOf(lastResult.c()));
        map.put(NativeBridge.decode(""), new JSONObject(resultCounts).toString());
        map.put(NativeBridge.decode(""), v.b(impressionTimeMs));
        map.putAll(lastResult.d());
    }

    /**
     * @param intervalMs Time between visibility checks, in milliseconds
     */
    public void setIntervalMs(int intervalMs) {
        // Takes effect the next time the task reposts itself, since the interval is read at
        // posting time.
        this.intervalMs = intervalMs;
    }

    /**
     * @return Whether checking stopped.
     */
    public synchronized boolean isStopped() {
        return stopped;
    }

    /**
     * Stop checking for viewability.
     */
    public synchronized void stop() {
        // Removes the pending post; a run already in progress still finishes, but it will not
        // repost because stopped is now true.
        handler.removeCallbacks(checkRunnable);
        checkRunnable = null;
        stopped = true;
        consecutiveViewableCount = 0;
    }

    public synchronized String describe() {
        // lastResult.b() indexes c.values(), and lastResult.c() is scaled by 100 before
        // formatting.
        return c.values()[lastResult.b()].toString() +
                String.format(Locale.US, NativeBridge.decode(""), lastResult.c() * 100.0f);
    }

    /**
     * Scheduled by start and reposted by its own run until stop is called, the tracker or listener
     * is gone, or an impression fires without keepPolling.
     */
    private static final class ViewabilityCheckTask extends z<ViewabilityTracker> {
        ViewabilityCheckTask(ViewabilityTracker viewabilityTracker) {
            super(viewabilityTracker);
        }

        @Override
        public void run() {
            // When a() yields no tracker, the task returns without rescheduling, which ends
            // polling.
            ViewabilityTracker tracker = a();
            if (tracker == null) {
                return;
            }

            View view = tracker.view;
            ViewabilityListener listener = tracker.listenerRef.get();

            if (view == null || listener == null) {
                return;
            }

            // A failing check resets the streak to zero, so only unbroken runs of passing checks
            // count.
            b result = checkViewability(view, tracker.minViewablePercent);
            if (result.a()) {
                tracker.consecutiveViewableCount++;
            } else {
                tracker.consecutiveViewableCount = 0;
            }

            // Example: with minImpressionChecks 2, the third passing check in a row gives a count
            // of 3 > 2.
            boolean nowViewable = tracker.consecutiveViewableCount > tracker.minImpressionChecks;
            // Read before lastResult is updated below, so it reflects the state as of the previous
            // run.
            boolean previouslyViewable = (tracker.lastResult != null && tracker.lastResult.a());
            // A passing result is held back until it clears the threshold, so previouslyViewable
            // stays false through the warm-up checks and onImpression fires once per streak.
            if (!nowViewable && result.a()) {
                // Don't update lastResult with a viewable result until it becomes
                // officially considered viewable.
            } else {
                tracker.lastResult = result;
            }

            String key = String.valueOf(result.b());
            // Guarded by the tracker's lock because populateLogData reads resultCounts under the
            // same lock.
            synchronized (tracker) {
                int count = 0;
                if (tracker.resultCounts.containsKey(key)) {
                    count = tracker.resultCounts.get(key);
                }
                tracker.resultCounts.put(key, count + 1);
            }

            // Fires only on the transition to viewable, not on every passing check afterwards.
            if (nowViewable && !previouslyViewable) {
                tracker.impressionTimeMs = System.currentTimeMillis();
                listener.onImpression();

                // Without keepPolling the task ends here without reposting, so polling stops after
                // the first impression.
                if (!tracker.keepPolling) {
                    return;
                }
            } else if (!nowViewable && previouslyViewable) {
                // Fires when the previous run had an accepted passing result and this run breaks
                // the streak.
                listener.onImpressionLost();
            }

            // Reposts only while the tracker is running and still holds a task.
            if (!tracker.stopped && tracker.checkRunnable != null) {
                tracker.handler.postDelayed(tracker.checkRunnable, tracker.intervalMs);
            }
        }
    }

    /**
     * Only onImpression is required; onImpressionLost does nothing unless overridden.
     */
    public static abstract class ViewabilityListener {
        public abstract void onImpression();

        public void onImpressionLost() {}
    }
}
