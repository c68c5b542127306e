/*
 * Defines the app's palette as one singleton of Compose Color constants, each a 0xAARRGGBB
 * literal, so every screen and the gradient tokens share the same values. The entries hold no
 * logic, and V4Grad builds its brushes from the red, gold and rcard entries.
 */
package com.valdato.zeri.v4

import androidx.compose.ui.graphics.Color

/** v4 设计色板 */
object V4 {
    val bg = Color(0xFFFBF7EF)
    val surface = Color(0xFFFFFFFF)
    val surface2 = Color(0xFFF5EFE0)
    val surface3 = Color(0xFFF1E9D8)
    /**
     * Text colours run from ink, the darkest, to ink4, the lightest.
     */
    val ink = Color(0xFF1F1A18)
    val ink2 = Color(0xFF4A4239)
    val ink3 = Color(0xFF7A7268)
    val ink4 = Color(0xFFA8A095)
    val hair = Color(0xFFEAE2D0)
    val hair2 = Color(0xFFE2D9C4)
    val red = Color(0xFFB8382E)
    val redDeep = Color(0xFF9C2B23)
    val redBg = Color(0xFFFAE6E2)
    /**
     * redCoral and redBrand are the two stops of V4Grad.brand, in that order.
     */
    val redCoral = Color(0xFFC9433C)
    val redBrand = Color(0xFFA32B23)
    val gold = Color(0xFFB68F36)
    val gold2 = Color(0xFF9C7A2C)
    val goldBg = Color(0xFFF5ECD3)
    /**
     * goldLight, goldSoft and goldDeep are the stops at 0, 0.6 and 1 of V4Grad.goldCapsule.
     */
    val goldSoft = Color(0xFFD8B048)
    val goldLight = Color(0xFFF6E2A8)
    val goldDeep = Color(0xFFC49A36)
    val onGold = Color(0xFF4A3A16)
    /**
     * rcard1 to rcard3 go from dark to darkest and are the three stops of V4Grad.rightsCard.
     */
    val rcard1 = Color(0xFF3A302A)
    val rcard2 = Color(0xFF28221E)
    val rcard3 = Color(0xFF191512)
    val onInk1 = Color(0xFFF3EADA)
    val onInk2 = Color(0xFFEFE6D6)
    val mint = Color(0xFF0F6E56)
    val mintBg = Color(0xFFE3F4EE)
    val indigo = Color(0xFF2F5D6E)
    val indigoBg = Color(0xFFE7EFF1)
    val inkPanel = Color(0xFF241F1B)
    val readCream = Color(0xFFF6EBD2)
    val readGreen = Color(0xFFE4EEE0)
    val readNight = Color(0xFF26221F)
    val readNightBg = Color(0xFF14110F)
    val onReadNight = Color(0xFFC9C1B6)
    val readInk = Color(0xFF3A2E24)
    val markHit = Color(0xFFFBE9A8)
    /**
     * Unlike most entries, the scrim, shadow and ring colours below have an alpha byte under FF,
     * so what lies beneath them shows through.
     */
    val expiryScrim = Color(0x9E14100C)
    val expiryCardTop = Color(0xFFFFFCF6)
    val expiryCardBottom = Color(0xFFF6EEDD)
    val expiryCardShadow = Color(0x52000000)
    val expiryInnerFrame = Color(0xFFE2D4AE)
    val expiryEyebrow = Color(0xFF8C6A22)
    val expirySeal = Color(0xFFB23A2E)
    val expirySealLine = Color(0xFFFBF1E8)
    val expirySealText = Color(0xFFFFF8F0)
    val expirySealShadow = Color(0x47A32B23)
    val expiryBtnShadow = Color(0x40A32B23)
    val expiryGhostLine = Color(0xFFD6CEB9)
    val expiryGhostText = Color(0xFF6A6258)
    val expiryOnRed = Color(0xFFFFFFFF)
    val expiryCloseRing = Color(0xCCFFFFFF)
    val distHeroInk = Color(0xFFF4ECDD)
    val distHeroGold = Color(0xFFF0DFAE)
    val distHeroSub = Color(0xFFC9B98E)
    val distMuted = Color(0xFF6E665C)
    val distStage = Color(0xFF2A2420)
    val distPosterTop = Color(0xFF332B25)
    val distPosterBottom = Color(0xFF171310)
    val distPosterGlyph = Color(0xFFE7C572)
    val distWx = Color(0xFF2E9E5B)
    val distMoments = Color(0xFF3C8C6E)
    val distCodeBtn = Color(0xFF7A5A20)
    val distPaidBg = Color(0xFFE0EFE9)
    val distUnpaidBg = Color(0xFFF1ECE2)
    val distUnpaidInk = Color(0xFF5E564C)
    val distFrozen = Color(0xFF985F0F)
    val distPtsBg = Color(0xFFF8EFD2)
    val distPtsLine = Color(0xFFE6D29A)
    val distPtsSub = Color(0xFF5E4A1E)
    val distOnRed = Color(0xFFFFFFFF)
    val distPromoLine = Color(0xFFEFE2C2)
}
