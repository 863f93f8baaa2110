/*
 * Reads the stored phone and uid values as strings, falling back to empty when a value is missing
 * or not a String.
 */
package com.ixribex.accelerator.view.util

object SpHelper {
    fun phone(): String = SPUtils.get("phone","") as? String?:""
    fun uid(): String = SPUtils.get("uid","") as? String?:""
}
