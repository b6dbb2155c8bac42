/*
 * Pager adapter serving fragments from a caller-owned mutable list, resuming only the current
 * page; updateData replaces the list contents and notifies the pager.
 */
package com.tool.supertalent.demo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.daltedex.base.tplog.TLog
import com.earn.matrix_callervideo.StringDecoder

class MainPagerAdapter(fragmentManager: FragmentManager, val fragments: MutableList<Fragment>) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        TLog.w(TAG, StringDecoder.decode("") + fragments.size)
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        TLog.w(TAG, StringDecoder.decode("") + position)
        // Returns the list entry itself; an out-of-range position throws
        // IndexOutOfBoundsException.
        return fragments[position]
    }


    /**
     * Returning POSITION_NONE for every item makes notifyDataSetChanged drop and recreate all
     * pages, so the new fragments from updateData replace the old ones.
     */
    override fun getItemPosition(any: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    fun updateData(list: List<Fragment>) {
        // Clears the same list passed to the constructor, so the caller's reference sees the
        // change.
        fragments.clear()
        fragments.addAll(list)
        notifyDataSetChanged()
    }

    companion object {

        @JvmField
        val TAG = StringDecoder.decode("")
    }
}
