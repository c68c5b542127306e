/*
 * Click listener whose default onClick does nothing; implementers override it.
 */
package com.valdato.zeri.utils

import android.view.View

interface OnViewOnceClick : View.OnClickListener{
    override fun onClick(v: View?) {}
}
