/*
 * Lays out a native ad inside a given container at a height set by the type k, then registers its
 * interactive views with the controller. The container gets a centered frame between 280 and 375
 * dp wide that holds a vertical stack. Type d gets a 110 dp header, types c and d get a 180 dp
 * media area, and every type gets an icon and call-to-action section sized to fill the rest. The
 * extra relativeLayout goes over the frame's top-right corner.
 */
package com.facebook.ads.internal.p;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.utils.y;
import com.facebook.ads.internal.view.r;

import java.util.ArrayList;

public class a
{
    /**
     * Screen density multiplier that converts every dp size here to pixels.
     */
    private static final float DENSITY;
    private final RelativeLayout d;
    /**
     * Views handed to the controller at the end of the constructor; the section builders must fill
     * it before that call.
     */
    private ArrayList<View> e;
    private final j b;
    private final e c;
    
    static {
        DENSITY = y.b;
    }
    
    public a(final Context context, final e controller, final RelativeLayout container, final RelativeLayout relativeLayout, @Nullable final MediaView mediaView, final AdIconView iconView, final k type, final j config) {
        this.d = container;
        y.a(container, config.b());
        this.b = config;
        this.c = controller;
        container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(type.b() * DENSITY)));
        final r contentFrame = new r(context);
        contentFrame.setMinWidth(Math.round(DENSITY * 280.0f));
        contentFrame.setMaxWidth(Math.round(DENSITY * 375.0f));
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentFrame.setLayoutParams(layoutParams);
        container.addView(contentFrame);
        final LinearLayout linearLayout = new LinearLayout(context);
        this.e = new ArrayList<View>();
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        contentFrame.addView(linearLayout);
        // Type d falls through, so it gets both the header and the media area; type c gets only
        // the media; other types get neither.
        switch (type) {
            case d:
                this.a(linearLayout);
                // fall through
            case c:
                this.a(linearLayout, mediaView);
                break;
            default:
                break;
        }
        this.a(linearLayout, type, iconView);
        // Registration comes after every builder has added to e; the media view is passed when
        // present, otherwise the icon view.
        this.c.a(container, mediaView == null ? iconView : mediaView, this.e);
        // relativeLayout must already carry RelativeLayout.LayoutParams, because the cast and
        // addRule act on them. It is added last, so it draws above the stack.
        final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)relativeLayout.getLayoutParams();
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.setMargins(Math.round(DENSITY * 4.0f), Math.round(DENSITY * 4.0f), Math.round(DENSITY * 4.0f), Math.round(DENSITY * 4.0f));
        contentFrame.addView(relativeLayout);
    }
    
    private void a(final ViewGroup viewGroup) {
        final LinearLayout header = new com.facebook.ads.internal.view.component.h(this.d.getContext(), this.c, this.b);
        header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(110.0f * DENSITY)));
        viewGroup.addView(header);
    }
    
    private void a(final ViewGroup viewGroup, final k type, final AdIconView iconView) {
        final com.facebook.ads.internal.view.component.d section = new com.facebook.ads.internal.view.component.d(this.d.getContext(), this.c, this.b, iconView, this.a(type), this.b(type));
        section.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(this.b(type) * DENSITY)));
        viewGroup.addView(section);
        this.e.add(section.getIconView());
        this.e.add(section.getCallToActionView());
    }
    
    /**
     * For types c and d, mediaView must be non-null: it is placed into a 180 dp wrapper styled
     * with config.b() and is also recorded in e.
     */
    private void a(final ViewGroup viewGroup, final RelativeLayout relativeLayout) {
        final RelativeLayout relativeLayout2 = new RelativeLayout(this.d.getContext());
        relativeLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(DENSITY * 180.0f)));
        y.a(relativeLayout2, this.b.b());
        relativeLayout2.addView(relativeLayout);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(DENSITY * 180.0f));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativeLayout.setLayoutParams(layoutParams);
        viewGroup.addView(relativeLayout2);
        this.e.add(relativeLayout);
    }
    
    /**
     * Section height in dp, chosen so the stack fills the container height type.b(). If type.b()
     * were 400, type d would give 110 + 180 + 110 = 400 and type c would give 180 + 220 = 400.
     * Types a and b use the full height; any other type gets 0.
     */
    private int b(final k type) {
        switch (type) {
            default: {
                return 0;
            }
            case d: {
                return (type.b() - 180) / 2;
            }
            case c: {
                return type.b() - 180;
            }
            case a:
            case b: {
                return type.b();
            }
        }
    }
    
    /**
     * Flag passed to the section; true only for types b and c.
     */
    private boolean a(final k type) {
        return type == k.c || type == k.b;
    }
    
    public void a() {
        this.c.I();
    }
}
