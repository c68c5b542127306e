/*
 * Guide-view component with fixed anchor and fit-position codes and zero x and y offsets. Its view
 * is inflated from layout_guide_1 with no parent, or is null when no inflater is given.
 */
package com.valdato.zeri.view.component

import android.view.LayoutInflater
import android.view.View

import com.binioter.guideview.Component
import com.valdato.zeri.R

class MainComponent : Component {

    override fun getAnchor(): Int {
        return 4
    }

    override fun getFitPosition(): Int {
        return 16
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return 0
    }

    override fun getView(inflater: LayoutInflater?): View? {
        return inflater?.inflate(R.layout.layout_guide_1, null)
    }

}
