package com.valdato.zeri.dianji

/** dianji feature flags. */
object DianjiFlags {
    /**
     * A compile-time constant, so checks on it are fixed at build time.
     */
    const val enabled = true
}
