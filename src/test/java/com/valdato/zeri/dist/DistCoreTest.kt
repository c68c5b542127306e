/*
 * Checks the pure helpers in DistCore. These cover parsing a typed withdrawal amount in yuan into
 * cents and formatting it back, validating payee numbers and the submit button state, and pulling
 * an invite code out of pasted text and recording whether it was pasted or typed.
 */
package com.valdato.zeri.dist

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DistCoreTest {
    @Test
    fun withdrawAmountIsTypedInYuanAndSentInCents() {
        // ".5x6789" drops the x, gets a leading 0 and is cut to two decimals: ".56789" becomes
        // "0.56", which is 56 cents.
        val typed = DistCore.yuanInput(".5x6789")
        assertEquals("0.56", typed)
        assertEquals(56L, DistCore.centsOf(typed))
        // "1234.567" is cut to "1234.56", which is 123456 cents.
        assertEquals(123456L, DistCore.centsOf(DistCore.yuanInput("1234.567")))
        assertNull(DistCore.centsOf("12.3.4"))
        // yuan takes cents and prints two decimals with a thousands comma.
        assertEquals("1,234.56", DistCore.yuan(123456))
        // 99.99 yuan is 9999 cents, which is under the withdrawal minimum.
        assertTrue(DistCore.centsOf("99.99")!! < DistCore.WITHDRAW_MIN_CENT)
    }

    @Test
    fun payeeFormNeedsValidNumbersAndTheSeparateConsent() {
        // The bank card number may contain spaces.
        assertTrue(DistCore.idCardOk("11010519491231002X") && DistCore.bankCardOk("6222 0200 1234 5678"))
        assertFalse(DistCore.idCardOk("1101051949") || DistCore.bankCardOk("6222"))
        // Submitting needs the consent box ticked and no request in flight; either one alone
        // blocks it.
        assertFalse(DistCore.payeeCanSubmit(consented = false, busy = false))
        assertFalse(DistCore.payeeCanSubmit(consented = true, busy = true))
        assertTrue(DistCore.payeeCanSubmit(consented = true, busy = false))
    }

    @Test
    fun inviteCodeComesFromPastedTextOrTyping() {
        // The code is found inside surrounding Chinese text and returned upper-cased.
        assertEquals("AB23CD", DistCore.codeFromInput("好友邀请码 ab23cd，下载后填写"))
        assertEquals("", DistCore.normCode("AB0CDE"))
        // bindVia reports paste when the bound code equals the pasted one, and manual otherwise.
        assertEquals(DistCore.VIA_PASTE, DistCore.bindVia("AB23CD", "AB23CD"))
        assertEquals(DistCore.VIA_MANUAL, DistCore.bindVia("AB23CD", "XY23CD"))
        assertTrue(DistCore.shouldOpenInvite(serverShow = true, handledLocally = false))
        // The invite page opens only when the server asks for it and the code was not already
        // handled locally.
        assertFalse(DistCore.shouldOpenInvite(serverShow = true, handledLocally = true))
    }
}
