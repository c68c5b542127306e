/*
 * Hosts QueryDayFromAlmanacFragment in R.id.layout_fragment and exposes the launch extras through
 * public getters: a PickDayBean that is read from the bundle on first demand and then cached, plus
 * the server sub-name and a title derived from it.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityQueryDayFromAlmanacBinding
import com.valdato.zeri.entity.PickDayBean
import com.valdato.zeri.fragment.QueryDayFromAlmanacFragment
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.DataUtils

class QueryDayFromAlmanacActivity: AppActivity<AppViewModel, ActivityQueryDayFromAlmanacBinding>() {
    /**
     * 选择时间
     */
    private var bean: PickDayBean? = null

    /**
     * Reads the serialized extra only while the cache is null; a missing value or one that is not
     * a PickDayBean yields null and is read again on the next call.
     */
    fun requireBean(): PickDayBean? {
        if (bean == null){
            bean = getBundleSerializable("params_string") as? PickDayBean
        }
        return bean
    }

    fun acquireServerName(): String? {
        // Resolves the title by passing the "server_sub_name" extra to
        // DataUtils.acquireFirstItemTitleByAlias.
        return DataUtils.acquireFirstItemTitleByAlias(getBundleString("server_sub_name"))
    }

    fun acquireServerSubName(): String? {
        return getBundleString("server_sub_name")
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Adds the fragment only on a fresh start, so that after recreation the fragment manager's
        // restored instance is kept instead of being replaced.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().replace(R.id.layout_fragment, QueryDayFromAlmanacFragment()).commit()
    }
}
