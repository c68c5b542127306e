package com.valdato.zeri.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.v4.V4

// State helpers used by the order list and its dialogs.
private fun setTabIndex(state: MutableIntState, i: Int) {
    // Writing intValue avoids boxing and triggers recomposition only in readers of this state.
    state.intValue = i
}
private fun setFilterIndex(state: MutableIntState, i: Int) {
    state.intValue = i
}
private fun setPageIndex(state: MutableIntState, i: Int) {
    state.intValue = i
}
/**
 * These setters only take a non-null order; writing the state makes any composable reading it
 * recompose and show its dialog.
 */
internal fun setSelectedOrder(state: MutableState<MallOrder?>, order: MallOrder) {
    state.value = order
}
internal fun setRefundOrder(state: MutableState<MallOrder?>, order: MallOrder) {
    state.value = order
}
internal fun setCommentOrder(state: MutableState<MallOrder?>, order: MallOrder) {
    state.value = order
}
internal fun setPayOrder(state: MutableState<MallOrder?>, order: MallOrder) {
    state.value = order
}
internal fun setCancelOrder(state: MutableState<MallOrder?>, order: MallOrder) {
    state.value = order
}
private fun setRefundReason(state: MutableState<String>, reason: String) {
    state.value = reason
}
private fun setCommentRating(state: MutableIntState, i: Int) {
    state.intValue = i
}
private fun commentRating(state: MutableIntState): Int = state.intValue
private fun selectCommentRating(i: Int, state: MutableIntState) {
    setCommentRating(state, i)
}
/**
 * Reads the rating when the submit happens, so the callback gets the last star picked rather than
 * the value from when the dialog was built.
 */
private fun submitCommentRating(onSubmit: (Int) -> Unit, state: MutableIntState) {
    onSubmit(commentRating(state))
}
@Composable
fun GhostBtn(label: String, onClick: () -> Unit) {
    // Clip comes before background and clickable so both the fill and the touch ripple follow the
    // rounded shape. Padding comes last, inside clickable, so the whole padded pill is tappable. A
    // 999.dp radius is clamped to half the height, which gives full semicircle ends.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(V4.bg)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Text(label, color = V4.ink2, fontSize = 13.sp, fontWeight = FontWeight.Medium)
    }
}

@Composable
fun SolidBtn(label: String, onClick: () -> Unit) {
    // Same modifier order as GhostBtn, with a gradient fill and wider horizontal padding.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(shopCoralGrad)
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 8.dp),
    ) {
        Text(label, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}
