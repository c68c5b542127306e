/*
 * Callback pair for a single-column picker: a chosen index with its text, or a cancel.
 */
package com.valdato.zeri.view.xpopupext.listener;

/** 单列选择弹窗的回调 */
public interface CommonPickerListener {
    void onItemSelected(int index, String data);

    void onCancel();
}
