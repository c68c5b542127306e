package com.valdato.zeri.compliance
object AccountShareConsent { fun busy() = false }
