/*
 * Names the tappable entries on the V4 Mine page. No data is attached to them.
 */
package com.valdato.zeri.v4

/** V4「我的」可点入口。 */
enum class ZrMineTap {
  VIP,
  ONBOARDING,
  ORDER,
  COUPON,
  SHENSHA,
  SETTING,
  SERVICE,
  ABOUT,
  MESSAGE,
}
