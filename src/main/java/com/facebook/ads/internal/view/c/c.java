/*
 * Debug drawable that collects up to five text lines through setters and paints the non-null ones
 * in magenta from the top, but only while shown; a(boolean) switches it on or off and redraws it.
 */
package com.facebook.ads.internal.view.c;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.facebook.ads.internal.visibility.ViewabilityTracker;

import nativebridge.NativeBridge;

/** A debug overlay on an ad's view: its placement, app, viewability state and ad details, shown on demand. */
public class c extends Drawable {
    private final Paint a = new Paint();
    private String b;
    private String c;
    private ViewabilityTracker d;
    private String e;
    /**
     * -1 stands for no creation time, and that line is then left out of the drawing.
     */
    private long f = -1;
    private boolean g;

    public c() {
        a.setColor(Color.MAGENTA);
        a.setTextSize(24f);
    }

    public void a(String placementId) {
        this.b = placementId;
    }

    public void b(String packageName) {
        this.c = packageName;
    }

    public void a(ViewabilityTracker tracker) {
        this.d = tracker;
    }

    public void a(int adCount, String details) {
        // The count and the details are joined with the separator that NativeBridge.decode
        // returns.
        this.e = adCount + NativeBridge.decode("") + details;
    }

    public void a(long createdAt) {
        this.f = createdAt;
    }

    public boolean a() {
        return g;
    }

    public void a(boolean shown) {
        this.g = shown;
        // Asks the host view to redraw, so the change shows at once.
        invalidateSelf();
    }

    /** Hides the overlay and forgets the tracker. */
    public void b() {
        // Dropping the tracker removes its line the next time the overlay is shown.
        this.d = null;
        a(false);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!g) {
            return;
        }
        String[] lines = {b, c, d != null ? d.describe() : null, e, f >= 0 ? String.valueOf(f) : null};
        // drawText places text by its baseline, so the first line starts one text height down;
        // with only b and e set, they land at 24 and 48.
        float y = a.getTextSize();
        for (String line : lines) {
            if (line != null) {
                canvas.drawText(line, 0, y, a);
                y += a.getTextSize();
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        a.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        a.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because only the text is painted and the rest of the area stays see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
