package com.valdato.zeri.openvideo

/** 栏目根节点（api_columns 的 root；页面未读取其字段）。 */
class OvRoot
