/*
 * Builds a white horizontal bar with three children: a 50dp left button that reports taps to the
 * registered Listener, a weighted middle title/subtitle view of type e, and a 50dp right button
 * that opens the current URL in another activity through an Intent. Both buttons share one touch
 * listener that darkens them while pressed. setUrl stores the URL read by the right button's click
 * handler and enables or greys out that button. At construction, a PackageManager query decides
 * the right button's icon, or hides it when no activity can handle the check URI.
 */
package com.facebook.ads.internal.view.b;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.internal.utils.y;

import nativebridge.NativeBridge;

import java.util.List;

@TargetApi(19)
public class a extends LinearLayout {
    /**
     * Light grey used with SRC_IN in setUrl so the right button's icon is drawn flat grey while it
     * is disabled.
     */
    private static final int DISABLED_TINT = Color.rgb(224, 224, 224);
    private static final Uri BROWSER_CHECK_URI = Uri.parse(NativeBridge.decode(""));
    /**
     * Shared by both buttons; it only changes the background, so each button's own click listener
     * still decides the action.
     */
    private static final View.OnTouchListener PRESS_TINT_LISTENER = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Tint the button while it is pressed and clear the tint on release
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    y.a(view, d);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    y.a(view, Color.TRANSPARENT);
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's normal press handling and
            // its OnClickListener still run.
            return false;
        }
    };
    /**
     * Black at alpha 34 of 255, roughly a 13% dark overlay; reading it inside onTouch at event
     * time is valid even though it is declared after the listener.
     */
    private static final int d = Color.argb(34, 0, 0, 0);
    private ImageView e;
    private e f;
    private ImageView g;
    private Listener h;
    private String i;

    public a(Context context) {
        super(context);
        a(context);
    }

    private void a(Context context) {
        float density = getResources().getDisplayMetrics().density;
        // Converts 50dp to pixels, e.g. density 2.0 gives 100px and density 1.5 gives 75px; the
        // int cast truncates any fraction.
        int buttonSize = (int) (50.0f * density);
        int verticalPadding = (int) (density * 4.0f);

        y.a(this, Color.WHITE);
        setGravity(Gravity.CENTER_VERTICAL);

        e = new ImageView(context);
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(buttonSize, buttonSize);
        e.setScaleType(ImageView.ScaleType.CENTER);
        e.setImageBitmap(com.facebook.ads.internal.s.b.c.a(com.facebook.ads.internal.s.b.b.a));
        e.setOnTouchListener(PRESS_TINT_LISTENER);
        e.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (h != null) {
                    h.a();
                }
            }
        });
        addView(e, layoutParams);

        f = new e(context);
        // Zero width with weight 1 gives the title view all space left after the two fixed-size
        // buttons.
        android.widget.LinearLayout.LayoutParams layoutParams2 = new android.widget.LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams2.weight = 1.0f;
        f.setPadding(0, verticalPadding, 0, verticalPadding);
        addView(f, layoutParams2);

        g = new ImageView(context);
        android.widget.LinearLayout.LayoutParams layoutParams3 = new android.widget.LinearLayout.LayoutParams(buttonSize, buttonSize);
        g.setScaleType(ImageView.ScaleType.CENTER);
        g.setOnTouchListener(PRESS_TINT_LISTENER);
        g.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Uses the same test as setUrl, so a tap on a disabled-looking button still does
                // nothing; FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity
                // context.
                if (!TextUtils.isEmpty(i) && !NativeBridge.decode("").equals(i)) {
                    Intent intent = new Intent(NativeBridge.decode(""), Uri.parse(i));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            }
        });
        addView(g, layoutParams3);

        // Must run after g is created, since it sets g's image and may hide it.
        setupDefaultNativeBrowser(context);
    }

    private void setupDefaultNativeBrowser(Context context) {
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(new Intent(NativeBridge.decode(""), BROWSER_CHECK_URI), PackageManager.MATCH_DEFAULT_ONLY);
        // Three cases: no matching activity gives a null bitmap; exactly one match whose package
        // equals a decoded name gives image c; any other count or package gives image d.
        Bitmap bitmap = queryIntentActivities.size() == 0 ? null : queryIntentActivities.size() == 1 && NativeBridge.decode("").equals(queryIntentActivities.get(0).activityInfo.packageName) ? com.facebook.ads.internal.s.b.c.a(com.facebook.ads.internal.s.b.b.c) : com.facebook.ads.internal.s.b.c.a(com.facebook.ads.internal.s.b.b.d);
        if (queryIntentActivities.size() == 0) {
            g.setVisibility(View.GONE);
        }
        g.setImageBitmap(bitmap);
    }

    public void setListener(Listener actionListener) {
        h = actionListener;
    }

    public void setTitle(String titleString) {
        f.setTitle(titleString);
    }

    /**
     * The URL is stored before the check so the click handler always sees the latest value,
     * including an empty one.
     */
    public void setUrl(String urlString) {
        i = urlString;
        // An empty URL or one equal to a decoded constant clears the subtitle and disables the
        // right button.
        if (TextUtils.isEmpty(urlString) || NativeBridge.decode("").equals(urlString)) {
            f.setSubtitle(null);
            g.setEnabled(false);
            g.setColorFilter(new PorterDuffColorFilter(DISABLED_TINT, PorterDuff.Mode.SRC_IN));
            return;
        }
        f.setSubtitle(urlString);
        g.setEnabled(true);
        g.setColorFilter(null);
    }

    /**
     * Callback for taps on the left button; with no listener set, taps are ignored.
     */
    public interface Listener {
        void a();
    }
}
