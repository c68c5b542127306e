/*
 * Draws the content-notice screen: a white top bar holds a back arrow that calls onBack and a
 * centred title, over a grey page whose body scrolls and shows a section title and two paragraphs.
 * Both the bar and the body pass through contentColumnIn.
 */
package com.valdato.zeri.compliance

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.ui.scale.contentColumnIn

/** 内容说明页：顶栏「返回 + 标题」，正文为内容说明与来源（服务端下发优先）。 */
@Composable
internal fun NoticePage(onBack: () -> Unit) {
    Column(Modifier.fillMaxSize().background(Color(0xFFF6F6F6))) {
        // statusBarsPadding comes after the white background, so the white fills behind the status
        // bar while the bar's items start below it.
        Box(Modifier.fillMaxWidth().background(Color.White).statusBarsPadding()) {
            Box(Modifier.fillMaxWidth().contentColumnIn().height(52.dp)) {
                // clickable comes before padding, so the 16dp on each side of the arrow is part of
                // its touch area.
                Text("‹", color = Color(0xFF222222), fontSize = 30.sp,
                    modifier = Modifier.align(Alignment.CenterStart).clickable { onBack() }.padding(horizontal = 16.dp))
                Text("内容说明", color = Color(0xFF222222), fontSize = 17.sp, fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.align(Alignment.Center))
            }
        }
        // verticalScroll is applied before contentColumnIn and padding, so the full width scrolls
        // and the 16dp padding scrolls with the text; items stand 14dp apart.
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).contentColumnIn().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            SectionTitle(ConsentText.SEC_NOTICE)
            Body(ComplianceText.disclaimerLong)
            Body(ComplianceText.sourceLine)
        }
    }
}
