/*
 * Bundles the address form's text states, the boolean state, the repository, the address, the
 * context and the navigator into a no-argument function object that hands them all to addressSave
 * when invoked.
 */
package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.runtime.MutableState
import com.valdato.zeri.v4.V4Nav
import kotlinx.coroutines.CoroutineScope

private class AddressSaveLambda(
    private val scope: CoroutineScope,
    private val rec: MutableState<String>,
    private val phone: MutableState<String>,
    private val prov: MutableState<String>,
    private val city: MutableState<String>,
    private val dist: MutableState<String>,
    private val door: MutableState<String>,
    private val full: MutableState<String>,
    private val lng: MutableState<String>,
    private val lat: MutableState<String>,
    private val repository: MallRepository,
    private val address: MallAddress,
    private val context: Context,
    private val nav: V4Nav,
    private val proj: MutableState<String>,
    private val addr: MutableState<String>,
    private val act: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Arguments are positional and follow the constructor's order, so they must match
        // addressSave's parameter list; swapping two of the many String states would still compile
        // but would send values into the wrong fields.
        addressSave(
            scope, rec, phone, prov, city, dist, door, full, lng, lat,
            repository, address, context, nav, proj, addr, act,
        )
    }
}
