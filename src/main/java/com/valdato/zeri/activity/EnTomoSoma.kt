/*
 * Enum constants, each carrying one display label string.
 */
package com.valdato.zeri.activity

enum class EnTomoSoma(private var value:String){
    XF_ZS("修方主事"),
    AZ_XM("安葬仙命"),
    XF_FW_XM("修方方位仙命"),
    XF_ZX_XM("修方坐向仙命"),
    XF_FW_XM_SAN_TO_X("修方方位仙命_山改为向"),
    FS_ZS("风水主事");

}
