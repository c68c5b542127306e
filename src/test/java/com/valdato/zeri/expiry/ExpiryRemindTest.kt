/*
 * Tests `ExpiryRemind.check` as a pure function over a member record, a date string, a set of
 * strings and a clock value. Each case changes one input against the same time, 2026-03-01 09:30,
 * and expects either the reminder text or null.
 */
package com.valdato.zeri.expiry

import com.valdato.zeri.entity.VipBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Locale

class ExpiryRemindTest {
    /**
     * Builds a `VipBean` in which only the type (the 26th argument) and the expiry time vary. The
     * other fields are fixed values.
     */
    private fun vip(type: String, expire: String) = VipBean(0, 0, "", 0, 0, "", "", 0, expire, 1, 0, "", "", "", "", "", "",
        0, 0, 0, "黄金会员", 1, "YEAR", 1, 0, type, "", "")

    @Test
    fun remindsPaidMembersOncePerDayWithinAWeekOfExpiry() {
        // The clock is passed in as a value, so the result does not depend on when the test runs.
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse("2026-03-01 09:30")!!.time
        val text = ExpiryRemind.check(vip("GOLDEN", "2026-03-04 23:59:59"), null, emptySet(), now)
        // The expiry on 03-04 is 3 days after 03-01, so the text reads "还剩3天" with the date part
        // only.
        assertEquals(ExpiryRemind.Text("您的黄金会员将于", "2026-03-04", "还剩3天"), text)
        // Passing today's date as the second argument suppresses the reminder, so it shows at most
        // once per day.
        assertNull(ExpiryRemind.check(vip("GOLDEN", "2026-03-04 23:59:59"), "2026-03-01", emptySet(), now))
        // A set holding this exact expiry string also suppresses it.
        assertNull(ExpiryRemind.check(vip("GOLDEN", "2026-03-04 23:59:59"), null, setOf("2026-03-04 23:59:59"), now))
        // An expiry on 03-20 is 19 days away, outside the one-week window.
        assertNull(ExpiryRemind.check(vip("GOLDEN", "2026-03-20 00:00:00"), null, emptySet(), now))
        // A REGISTER member expiring tomorrow gets no reminder.
        assertNull(ExpiryRemind.check(vip("REGISTER", "2026-03-02 00:00:00"), null, emptySet(), now))
        // An ORDINARY record whose expiry already passed gets no reminder either.
        assertNull(ExpiryRemind.check(vip("ORDINARY", "2026-02-27 00:00:00"), null, emptySet(), now))
    }
}
