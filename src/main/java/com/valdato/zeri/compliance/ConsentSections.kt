/*
 * Builds two ready-made composable lambdas that draw numbered consent sections from ConsentText
 * data, using the shared SectionTitle, Body and linked helpers and the INK and INK2 colors. The
 * first shows a notice whose document text can carry one bold span. The second lists the collected
 * items as bullets, then a legal paragraph.
 */
package com.valdato.zeri.compliance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** ConsentScreens 中用到的单例 Composable lambda。 */
internal object ConsentSections {
    val contentNotice: @Composable () -> Unit =
        @Composable {
            SectionTitle("一、内容说明")
            // noticeParts yields a prefix, a document string and an optional range whose first and
            // last indices are both inclusive within that string.
            val (prefix, doc, docRange) = ConsentText.noticeParts()
            Body(prefix)
            // An empty document skips the styled text entirely, leaving only the prefix.
            if (doc.isNotEmpty()) {
                // docRange 范围内的文字以 INK 颜色加粗显示
                Text(
                    buildAnnotatedString {
                        if (docRange == null) append(doc) else {
                            // For doc "abcdef" and range 2..3, this appends "ab", then bold "cd",
                            // then "ef".
                            append(doc.substring(0, docRange.first))
                            withStyle(SpanStyle(color = INK, fontWeight = FontWeight.Bold)) {
                                append(doc.substring(docRange.first, docRange.last + 1))
                            }
                            append(doc.substring(docRange.last + 1))
                        }
                    },
                    color = INK2, fontSize = 13.sp, lineHeight = 21.sp,
                )
            }
        }

    val privacyProtection: @Composable () -> Unit =
        @Composable {
            SectionTitle("二、个人信息保护")
            Body("为提供服务，我们会在您使用相应功能时收集：")
            Column {
                ConsentText.PRIVACY_ITEMS.forEach { item ->
                    Row {
                        // The fixed 14dp bullet width keeps every item's text starting at the same
                        // column.
                        Text("•", color = INK2, fontSize = 13.sp, lineHeight = 21.sp, modifier = Modifier.width(14.dp))
                        Text(item, color = INK2, fontSize = 13.sp, lineHeight = 21.sp)
                    }
                }
            }
            // The legal paragraph goes through linked before display, unlike the plain Body text
            // above.
            val legal = linked(
                "上述权限均不会默认或强制开启收集信息，您可以随时在设备设置>应用管理中关闭授权，关闭后可能影响到部分功能的使用。" +
                        "我们不会出售您的个人信息。详见《用户协议》与《隐私政策》及「我的-设置-第三方共享清单」。",
            )
            Text(legal, color = INK2, fontSize = 13.sp, lineHeight = 21.sp)
        }
}
