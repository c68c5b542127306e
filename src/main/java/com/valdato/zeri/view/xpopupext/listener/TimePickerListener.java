/*
 * Callbacks a date picker uses to report a scrolled date, a confirmed date with the tapped button,
 * or a cancel.
 */
package com.valdato.zeri.view.xpopupext.listener;

import android.view.View;

import java.util.Date;

/** 时间选择弹窗的回调 */
public interface TimePickerListener {
    /** 滚动中时间变化 */
    void onTimeChanged(Date date);

    /** 点确定 */
    void onTimeConfirm(Date date, View view);

    void onCancel();
}
