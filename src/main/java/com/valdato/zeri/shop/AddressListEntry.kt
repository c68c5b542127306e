/*
 * Renders one address row and wires its three callbacks. A tap stores the address id in ShopCtx as
 * the picked one and pops back. Edit stores the address in ShopCtx before pushing the edit route.
 * The default action runs on the given scope.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun AddressListEntry(
    address: MallAddress,
    nav: V4Nav,
    scope: CoroutineScope,
    repository: MallRepository,
    list: SnapshotStateList<MallAddress>,
    loading: MutableState<Boolean>,
    error: MutableState<Boolean>,
) {
    // The row is marked selected when its id equals the id already picked in ShopCtx.
    val selected = address.id == ShopCtx.pickedAddressId
    AddressRow(
        address = address,
        selected = selected,
        onClick = {
            ShopCtx.pickedAddressId = address.id
            nav.pop()
        },
        onEdit = {
            ShopCtx.editAddress = address
            nav.push(V4Route.SHOP_ADDRESS_EDIT)
        },
        onDefault = {
            scope.launch {
                repository.mallAddressDefault(address.id)
                // Reload runs once the default call returns, whatever its response.
                reload(scope, repository, list, loading, error)
            }
        },
    )
}
