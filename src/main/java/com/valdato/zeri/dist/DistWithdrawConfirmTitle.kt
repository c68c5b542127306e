package com.valdato.zeri.dist

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.v4SerifFamily

/**
 * Fixed withdrawal-confirmation title drawn as bold 17 sp serif text. It is stored as a composable
 * lambda value so it can be passed where a () -> Unit slot is expected.
 */
internal val DistWithdrawConfirmTitle: @Composable () -> Unit = {
    Text(
        text = "确认申请提现",
        color = V4.ink,
        fontFamily = v4SerifFamily,
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold,
    )
}
