// Stands in for XPopup's BasePopupView (com.lxj.xpopup.core): a dimmed overlay on the activity's content holding the popup's layout.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout {
    private final int gravity;
    private View popupImplView;
    private boolean dismissOnTouchOutside = true;
    private XPopupCallback callback;

    public BasePopupView(Context context) {
        this(context, Gravity.CENTER);
    }

    BasePopupView(Context context, int gravity) {
        super(context);
        this.gravity = gravity;
        setBackgroundColor(0x7F000000);
        setFocusableInTouchMode(true);
    }

    public void setup(boolean dismissOnTouchOutside, XPopupCallback callback) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.callback = callback;
    }

    protected abstract int getImplLayoutId();

    /** 0 means no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** 0 means no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    public View getPopupImplView() {
        return popupImplView;
    }

    /**
     * In this stub the popup goes straight into the activity's content view, and every callback
     * runs before show returns; XPopup instead shows it with an animation and calls onShow after
     * that animation.
     */
    public BasePopupView show() {
        if (getParent() != null) return this;
        if (popupImplView == null) {
            popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            ((LayoutParams) popupImplView.getLayoutParams()).gravity = gravity;
            addView(popupImplView);
            onCreate();
            if (callback != null) callback.onCreated(this);
        }
        if (callback != null) callback.beforeShow(this);
        ViewGroup content = activity(getContext()).findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        if (callback != null) callback.onShow(this);
        return this;
    }

    /**
     * Removal here is immediate and onDismiss runs before this returns, unlike XPopup, which plays
     * a dismiss animation first and calls onDismiss after it ends.
     */
    public void dismiss() {
        if (getParent() == null) return;
        if (callback != null) callback.beforeDismiss(this);
        ((ViewGroup) getParent()).removeView(this);
        if (callback != null) callback.onDismiss(this);
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("A popup needs an Activity context");
    }

    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        super.measureChildWithMargins(child, cap(widthSpec, getMaxWidth()), widthUsed, cap(heightSpec, getMaxHeight()),
                heightUsed);
    }

    private static int cap(int spec, int max) {
        return max > 0 && MeasureSpec.getSize(spec) > max ? MeasureSpec.makeMeasureSpec(max, MeasureSpec.getMode(spec)) : spec;
    }

    /** The overlay takes every touch; a tap outside the popup's layout may close it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View v = popupImplView;
            boolean inside = v != null && event.getX() >= v.getLeft() && event.getX() < v.getRight()
                    && event.getY() >= v.getTop() && event.getY() < v.getBottom();
            if (!inside) {
                if (callback != null) callback.onClickOutside(this);
                if (dismissOnTouchOutside) dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyUp(keyCode, event);
        if (callback == null || !callback.onBackPressed(this)) dismiss();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
