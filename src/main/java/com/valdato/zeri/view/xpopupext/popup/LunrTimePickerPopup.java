/*
 * A bottom popup whose year, month and day wheels show either solar or lunar dates, next to fixed
 * hour and minute wheels. The lunr flag decides how the month and day indexes are read. Scrolling
 * the year refills months and days, and scrolling the month refills days. Switching mode converts
 * the current selection through LunarCalendar before refilling. selected turns whatever the wheels
 * show into a Gregorian Calendar, which confirm passes to the listener. The default date must be
 * set before the popup is created, since onCreate reads it once.
 */
package com.valdato.zeri.view.xpopupext.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.valdato.zeri.R;
import com.valdato.zeri.databinding.XpopupExtLunrTimePickerBinding;
import com.valdato.zeri.view.xpopupext.listener.TimePickerListener;
import com.valdato.zeri.view.xpopupext.utils.ChinaDate;
import com.valdato.zeri.view.xpopupext.utils.LunarCalendar;
import com.valdato.zeri.view.xpopupext.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 出生时间选择：公历 / 农历两种滚轮（年月日时分）。确定时回调对应的公历时间；
 * 农历时 {@link #getLunr()} 为 true，{@link #getLunrStr()} 为所选农历月（如「闰二月」）。
 */
public class LunrTimePickerPopup extends BottomPopupView {
    /**
     * The year wheel covers 1901 to 2099 inclusive. The wheel index is the year minus START.
     */
    private static final int START = 1901;
    private static final int END = 2099;

    private boolean lunr = false;
    private String lunrStr = "";
    private TimePickerListener listener;
    private XpopupExtLunrTimePickerBinding vb;
    /**
     * setDefaultDate copies only the time value into it, so later changes to the caller's Calendar
     * do not reach it.
     */
    private final Calendar date = Calendar.getInstance();

    public LunrTimePickerPopup(@NonNull Context context) {
        super(context);
    }

    public boolean getLunr() {
        return lunr;
    }

    public String getLunrStr() {
        return lunrStr;
    }

    public LunrTimePickerPopup setTimePickerListener(TimePickerListener l) {
        listener = l;
        return this;
    }

    public LunrTimePickerPopup setDefaultDate(Calendar c) {
        date.setTimeInMillis(c.getTimeInMillis());
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout._xpopup_ext_lunr_time_picker;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        vb = XpopupExtLunrTimePickerBinding.bind(getPopupImplView());
        // The seconds wheel is hidden; seconds stay zero in every result.
        vb.second.setVisibility(View.GONE);
        vb.hour.setItems(range(0, 23, "时"));
        vb.min.setItems(range(0, 59, "分"));
        vb.hour.setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        vb.min.setCurrentItem(date.get(Calendar.MINUTE));
        vb.year.setItems(range(START, END, "年"));
        // Months are refilled before days, because the day count depends on the month list for the
        // newly chosen year.
        vb.year.setOnItemSelectedListener(i -> { fillMonths(); fillDays(); return null; });
        vb.month.setOnItemSelectedListener(i -> { fillDays(); return null; });
        vb.solar.setOnClickListener(v -> switchTo(false));
        vb.lunr.setOnClickListener(v -> switchTo(true));
        vb.btnCancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
            dismiss();
        });
        vb.btnConfirm.setOnClickListener(v -> {
            Calendar c = selected();
            if (listener != null) listener.onTimeConfirm(c.getTime(), v);
            dismiss();
        });
        // The popup always starts in solar mode on the default date.
        showSolar(date);
    }

    private static List<String> range(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        // Both ends are included: range(0, 23, unit) gives 24 items.
        for (int i = from; i <= to; i++) list.add(i + unit);
        return list;
    }

    private int year() {
        return START + vb.year.getCurrentItem();
    }

    /** 农历月下标 → [月, 是否闰月] */
    private int[] lunarMonth(int index) {
        // Decodes getMonths' order, where the leap month follows its plain month. With leap 4,
        // index 3 is month 4, index 4 is leap month 4 and index 5 is month 5. With no leap month,
        // the month is index + 1.
        int leap = ChinaDate.INSTANCE.leapMonth(year());
        if (leap == 0 || index < leap) return new int[]{index + 1, 0};
        if (index == leap) return new int[]{leap, 1};
        return new int[]{index, 0};
    }

    private void fillMonths() {
        // The index is kept rather than the month itself. After a year change with a different
        // leap month, the same index can name a different month.
        int keep = vb.month.getCurrentItem();
        vb.month.setItems(lunr ? ChinaDate.INSTANCE.getMonths(year()) : range(1, 12, "月"));
        vb.month.setCurrentItem(keep);
    }

    private void fillDays() {
        int keep = vb.day.getCurrentItem();
        int n;
        if (lunr) {
            int[] m = lunarMonth(vb.month.getCurrentItem());
            // A leap month takes its length from leapDays. Any other month takes it from monthDays
            // for its plain month number.
            n = m[1] == 1 ? ChinaDate.INSTANCE.leapDays(year()) : ChinaDate.INSTANCE.monthDays(year(), m[0]);
            vb.day.setItems(ChinaDate.INSTANCE.getLunarDays(n));
        } else {
            Calendar c = Calendar.getInstance();
            c.clear();
            // Day 1 of the chosen Gregorian month, whose actual maximum gives its length. For
            // example, February in a leap year gives 29.
            c.set(year(), vb.month.getCurrentItem(), 1);
            n = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            vb.day.setItems(range(1, n, "日"));
        }
        // Clamps the kept day to the new month. A kept index of 30 in a 30-day month becomes index
        // 29.
        vb.day.setCurrentItem(Math.min(keep, n - 1));
    }

    private void showSolar(Calendar c) {
        lunr = false;
        // The index is the year minus START without clamping, so the date's year is expected to
        // lie within START..END.
        vb.year.setCurrentItem(c.get(Calendar.YEAR) - START);
        fillMonths();
        // Month and day are set after each fill, because the fills restore the previous indexes.
        vb.month.setCurrentItem(c.get(Calendar.MONTH));
        fillDays();
        vb.day.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        mark();
    }

    private void switchTo(boolean toLunar) {
        // Switching to the mode already shown does nothing.
        if (toLunar == lunr) return;
        // The current wheels are read as a Gregorian date first, so the switch keeps the same day.
        Calendar c = selected();
        if (!toLunar) {
            showSolar(c);
            return;
        }
        // l carries the lunar year, month and day, plus a leap flag at index 3, as read below.
        int[] l = LunarCalendar.INSTANCE.solarToLunar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        lunr = true;
        // The lunar year is clamped into START..END before it becomes a wheel index.
        vb.year.setCurrentItem(Math.min(Math.max(l[0], START), END) - START);
        fillMonths();
        int leap = ChinaDate.INSTANCE.leapMonth(year());
        // Places the month within getMonths' order. With leap 4, month 5 goes to index 5 because
        // leap month 4 precedes it. Leap month 4 goes to index 4. Month 3 goes to index 2.
        vb.month.setCurrentItem(leap != 0 && (l[1] > leap || l[3] == 1) ? l[1] : l[1] - 1);
        fillDays();
        vb.day.setCurrentItem(l[2] - 1);
        mark();
    }

    private void mark() {
        vb.lunr.setSelected(lunr);
        vb.solar.setSelected(!lunr);
        // In lunar mode lunrStr holds the shown month text; in solar mode it is empty.
        lunrStr = lunr ? vb.month.getCurrentText() : "";
    }

    /** 当前滚轮对应的公历时间 */
    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        if (lunr) {
            int[] m = lunarMonth(vb.month.getCurrentItem());
            // lunarToSolar's result is read as year, month starting at 1, and day.
            int[] s = LunarCalendar.INSTANCE.lunarToSolar(year(), m[0], vb.day.getCurrentItem() + 1, m[1] == 1);
            c.set(s[0], s[1] - 1, s[2]);
            // Refreshes lunrStr, so after confirm getLunrStr names the confirmed lunar month.
            lunrStr = vb.month.getCurrentText();
        } else {
            c.set(year(), vb.month.getCurrentItem(), vb.day.getCurrentItem() + 1);
        }
        // Hour and minute indexes equal their values, because both wheels start at 0.
        c.set(Calendar.HOUR_OF_DAY, vb.hour.getCurrentItem());
        c.set(Calendar.MINUTE, vb.min.getCurrentItem());
        return c;
    }
}
