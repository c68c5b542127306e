package com.valdato.zeri.openvideo

/** 栏目根（api_columns 的 root）：页面不读它，按任意 JSON 值收下。 */
typealias OvRoot = Any
