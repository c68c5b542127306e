/*
 * A form row that either takes typed input or, when not editable, acts as a button that forwards
 * clicks on the row and its text box to one listener. The title and the year note share one label,
 * rebuilt by showTitle whenever either changes. For date rows, callers store whether the value is
 * lunar and the matching Gregorian text. getTimeRawData turns the stored or shown text from the
 * display pattern into the raw pattern. XML settings are applied in the constructor before the
 * text watcher is attached.
 */
package com.valdato.zeri.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.valdato.zeri.R;
import com.valdato.zeri.databinding.LayoutTimeSelectorBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 表单一行：标题 + 输入/显示框。不可编辑时点整行回调 {@link OnClickListener}（弹选择器），
 * 可编辑时输入变化回调 {@link TextChangeClickListener}。日期行另记公历时间与是否农历。
 */
public class SelectTimeView extends LinearLayout {

    public interface OnClickListener {
        void onClick(View v);
    }

    public interface TextChangeClickListener {
        void textChange(String afterChange);
    }

    /**
     * SHOW_PATTERN has no seconds field, so a value parsed with it always formats to a raw string
     * ending in :00.
     */
    private static final String SHOW_PATTERN = "yyyy年MM月dd日 HH时mm分";
    private static final String RAW_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private final LayoutTimeSelectorBinding vb;
    private String title = "";
    private String yearContent = "";
    private boolean edit = true;
    /**
     * Set from XML or by hideUnit. Together with edit, it decides whether the down arrow is drawn.
     */
    private boolean hideTriangle = false;
    private boolean lunarCalendar = false;
    private String gregorianCalendarTime = "";
    private InputDayType dayType = InputDayType.NORMAL;
    private OnClickListener clickListener;
    private TextChangeClickListener textChangeListener;

    public SelectTimeView(Context context) {
        this(context, null);
    }

    public SelectTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated with attachToParent true, so the layout's views become children of this row
        // before any attribute is applied to them.
        vb = LayoutTimeSelectorBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectTimeView);
        String t = a.getString(R.styleable.SelectTimeView_title);
        String hint = a.getString(R.styleable.SelectTimeView_hint);
        hideTriangle = a.getBoolean(R.styleable.SelectTimeView_hideTriangle, false);
        boolean canEdit = a.getBoolean(R.styleable.SelectTimeView_canEdit, true);
        int type = a.getInt(R.styleable.SelectTimeView_dayType, InputDayType.NORMAL.getType());
        boolean pro = a.getBoolean(R.styleable.SelectTimeView_proStyle, false);
        a.recycle();
        if (t != null) setTitle(t);
        if (hint != null) setHint(hint);
        // Matches the XML integer against each InputDayType. An unmatched value leaves dayType at
        // NORMAL and does not touch the input type.
        for (InputDayType d : InputDayType.values()) if (d.getType() == type) setDayType(d);
        // Runs after hideTriangle is read, so the showTriangle call inside setEdit sees the XML
        // value.
        setEdit(canEdit);
        if (pro) applyProStyle();
        // The watcher reads textChangeListener on every change, so a listener set later still
        // receives each edit, including changes made through setText.
        vb.tvShowTime.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                if (textChangeListener != null) textChangeListener.textChange(s.toString());
            }
        });
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        showTitle();
    }

    /** 标题后附的年份说明（如干支生肖） */
    public void setYearContent(String content) {
        yearContent = content == null ? "" : content;
        showTitle();
    }

    private void showTitle() {
        // Two spaces separate the title from the year note. An empty note shows the title alone.
        vb.tvSelectHint.setText(yearContent.isEmpty() ? title : title + "  " + yearContent);
    }

    public String getText() {
        return vb.tvShowTime.getText().toString();
    }

    public void setText(String text) {
        vb.tvShowTime.setText(text == null ? "" : text);
    }

    /**
     * String.valueOf turns a missing hint into the text "null" rather than returning null.
     */
    public String getHint() { return String.valueOf(vb.tvShowTime.getHint()); }

    public void setHint(String hint) {
        vb.tvShowTime.setHint(hint);
    }

    /** 可编辑：直接输入；不可编辑：点击整行由 OnClickListener 处理，右侧显示下拉标记 */
    public void setEdit(boolean edit) {
        this.edit = edit;
        // Removing focusability stops typing and the cursor.
        vb.tvShowTime.setFocusable(edit);
        vb.tvShowTime.setFocusableInTouchMode(edit);
        vb.tvShowTime.setCursorVisible(edit);
        // When not editable, taps on the text box go to the same row callback as taps elsewhere on
        // the row.
        vb.tvShowTime.setOnClickListener(edit ? null : this::performRowClick);
        showTriangle();
    }

    public void setDayType(InputDayType type) {
        dayType = type;
        // Only INPUT and INPUT_LIST get a numeric keyboard. Every other type gets plain text.
        vb.tvShowTime.setInputType(type == InputDayType.INPUT || type == InputDayType.INPUT_LIST
                ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
    }

    public InputDayType getDayType() {
        return dayType;
    }

    /** 专业样式：标题加粗并用主色 */
    public void applyProStyle() {
        vb.tvSelectHint.setTypeface(Typeface.DEFAULT_BOLD);
        vb.tvSelectHint.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));
    }

    /** 去掉右侧的下拉标记 */
    public void hideUnit() {
        hideTriangle = true;
        showTriangle();
    }

    private void showTriangle() {
        // The arrow sits in the end drawable slot. It is drawn only when the row is not editable
        // and hideTriangle is false.
        vb.tvShowTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                edit || hideTriangle ? 0 : android.R.drawable.arrow_down_float, 0);
    }

    public boolean isLunarCalendar() {
        return lunarCalendar;
    }

    public boolean getLunarCalendar() {
        return lunarCalendar;
    }

    public void setLunarCalendar(boolean lunar) {
        lunarCalendar = lunar;
    }

    /** 农历显示时对应的公历时间文字 */
    public String getGregorianCalendarTime() {
        return gregorianCalendarTime;
    }

    public void setGregorianCalendarTime(String time) {
        gregorianCalendarTime = time == null ? "" : time;
    }

    /** 原始值：公历时间文字转为 yyyy-MM-dd HH:mm:ss，其余原样 */
    public String getTimeRawData() {
        // In lunar mode the stored Gregorian text is parsed instead of the shown text.
        String text = getText();
        try {
            return new SimpleDateFormat(RAW_PATTERN, Locale.CHINA)
                    .format(new SimpleDateFormat(SHOW_PATTERN, Locale.CHINA).parse(lunarCalendar ? gregorianCalendarTime : text));
        } catch (ParseException | NullPointerException e) {
            // On a parse failure the shown text is returned unchanged, even in lunar mode.
            // Free-form values such as typed numbers pass through as they are.
            return text;
        }
    }

    public void setOnClickListener(OnClickListener l) {
        // Overloads View.setOnClickListener with this file's interface. Passing null also removes
        // the row's own click handler.
        clickListener = l;
        // The listener receives this row, never the child that was tapped.
        super.setOnClickListener(l == null ? null : this::performRowClick);
    }

    public void setTextChangeClickListener(TextChangeClickListener l) {
        textChangeListener = l;
    }

    private void performRowClick(View v) {
        // Reads clickListener at click time, so the text-box route installed by setEdit works even
        // if setEdit ran before a listener was given.
        if (clickListener != null) clickListener.onClick(this);
    }
}
