/*
 * Puts a fragment into a container through one back-stacked transaction, and skips it if a
 * fragment of the same class is already registered under that class's name as its tag. The two
 * public entry points differ only in whether the fragment is added over the current one or
 * replaces it; both pass optional animation resource ids through. The transaction is committed
 * with state loss allowed and then executed at once, so the fragment is attached by the time the
 * call returns.
 */
package com.dormero.liveapp.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentUtils {
    companion object {
        /**
         * FragmentManager add fragment
         */
        @JvmStatic
        fun addFragmentNoRepeatByReplace(fragmentManager: FragmentManager, fragment: Fragment?, layoutId: Int, vararg args: Int) {
            addFragmentNoRepeat(fragmentManager, fragment, layoutId, false, *args)
        }

        @JvmStatic
        fun addFragmentNoRepeatByAdd(fragmentManager: FragmentManager, fragment: Fragment?, layoutId: Int, vararg args: Int) {
            addFragmentNoRepeat(fragmentManager, fragment, layoutId, true, *args)
        }

        /**
         * 添加新的fragment到activity中
         *
         * @param fragmentManager
         * @param fragment
         * @param layoutId
         * @param args
         */
        private fun addFragmentNoRepeat(
            fragmentManager: FragmentManager,
            fragment: Fragment?,
            layoutId: Int,
            isAdd: Boolean = false,
            vararg args: Int
        ) {
            // A null fragment makes the whole call do nothing.
            fragment?.let {
                val tag = it.javaClass.name
                // The tag is the class name, so only one instance of each fragment class is
                // tracked and a second instance of the same class is ignored.
                val backFragment = fragmentManager.findFragmentByTag(tag)
                val backTag = if (backFragment != null) backFragment.javaClass.name else ""
                // 已存在同类 fragment 时不重复添加
                if (tag == backTag) return
                val ft = fragmentManager.beginTransaction()
                // Animations are set only for exactly 2 ids (enter, exit) or 4 ids (enter, exit,
                // popEnter, popExit); any other count, for example 3, is ignored.
                args.takeIf { args.size > 1 }?.run {
                    when (args.size) {
                        2 -> ft.setCustomAnimations(args[0], args[1])
                        4 -> ft.setCustomAnimations(args[0], args[1], args[2], args[3])
                    }
                }
                if (isAdd) {
                    ft.add(layoutId, it, tag)
                } else {
                    ft.replace(layoutId, it, tag)
                }
                // 需要入栈, 否则返回键不会返回到上一页面
                ft.addToBackStack(null)
                // 一定要调用这个方法，否则不生效，因为需要提交一个任务
                // executePendingTransactions() 方法是同步的，会立即执行所有待处理的 FragmentTransaction。
                ft.commitAllowingStateLoss()
                fragmentManager.executePendingTransactions()
            }
        }
    }
}
