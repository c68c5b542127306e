// Stands in for DrawableDsl's SelectorBuilder (com.github.forjrking.drawable): builds a StateListDrawable of the given states.
package com.github.forjrking.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class SelectorBuilder {
    private Drawable selected;
    private Drawable normal;

    public Drawable getSelected() {
        return selected;
    }

    public void setSelected(Drawable selected) {
        this.selected = selected;
    }

    public Drawable getNormal() {
        return normal;
    }

    public void setNormal(Drawable normal) {
        this.normal = normal;
    }

    public Drawable build() {
        StateListDrawable drawable = new StateListDrawable();
        if (selected != null) drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        if (normal != null) drawable.addState(new int[0], normal);
        return drawable;
    }
}
