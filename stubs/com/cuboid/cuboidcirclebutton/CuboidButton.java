// Stand-in for the CuboidCircleButton library's CuboidButton, which no package registry serves: a Button
// with only the members MainActivity calls, ringing the key with a circle border of the set colour and
// width (0: no ring), redrawn whenever either is set.
package com.cuboid.cuboidcirclebutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class CuboidButton extends Button {

    private final GradientDrawable ring = new GradientDrawable();
    private int borderColor = Color.TRANSPARENT;
    private int borderRadius = 0;

    public CuboidButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setShape(GradientDrawable.OVAL);
        setForeground(ring);
    }

    public void setCircle_border_color(int color) {
        borderColor = color;
        ring.setStroke(borderRadius, borderColor);
    }

    public void setCircle_border_radius(int radius) {
        borderRadius = radius;
        ring.setStroke(borderRadius, borderColor);
    }
}
