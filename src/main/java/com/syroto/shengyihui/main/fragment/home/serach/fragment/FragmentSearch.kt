/*
 * Declares the single call a search page uses to start its query.
 */
package com.syroto.shengyihui.main.fragment.home.serach.fragment

interface FragmentSearch {
    fun search()
}
