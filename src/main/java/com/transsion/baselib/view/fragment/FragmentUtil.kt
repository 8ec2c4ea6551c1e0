/*
 * Provides extension functions that add, remove, replace or hide fragments from a Fragment or a
 * FragmentActivity, each picking which FragmentManager owns the change. Every public function
 * works out enter and exit animation resource ids and passes them, with one container operation,
 * to the private inTransaction helper. That helper opens a transaction, sets the animations,
 * applies the operation and commits it. None of these transactions is added to the back stack, so
 * Back does not undo them.
 */
package com.transsion.baselib.view.fragment

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.transsion.baselib.R

@Keep
object FragmentUtil {

    /**
     * 添加指定的Fragment。
     */
    fun Fragment.addFragment(
        fragment: Fragment,
        containerId: Int,
        tag: String? = null,
        enterAnim: Int = 0,
        exitAnim: Int = R.anim.fade_out
    ) {
        // parentFragmentManager is the manager the receiver itself is attached to, so the new
        // fragment becomes a sibling in the host's layout; it throws if the receiver is not yet
        // attached.
        inTransaction(parentFragmentManager, enterAnim, exitAnim) {
            add(containerId, fragment, tag)
        }
    }

    /**
     * 移除指定的Fragment。
     */
    fun Fragment.removeFragment(
        fragment: Fragment,
        enterAnim: Int = 0,
        exitAnim: Int = R.anim.fade_out
    ) {
        inTransaction(parentFragmentManager, enterAnim, exitAnim) {
            remove(fragment)
        }
    }


    /**
     * 替换指定的Fragment。
     */
    fun Fragment.replaceFragment(
        fragment: Fragment,
        containerId: Int,
        tag: String? = null,
        forward: Boolean? = null
    ) {
        // forward picks the slide direction: true slides the new fragment in from the right and
        // the old one out to the left, false mirrors this, and null gives 0 for both, which means
        // no animation.
        val enterAnim = if (forward == null) 0 else {
            if (forward) R.anim.slide_in_right else R.anim.slide_in_left
        }
        val exitAnim = if (forward == null) 0 else {
            if (forward) R.anim.slide_out_left else R.anim.slide_out_right
        }
        inTransaction(parentFragmentManager, enterAnim, exitAnim) {
            replace(containerId, fragment, tag)
        }
    }

    /**
     * 添加指定的Fragment。
     */
    fun FragmentActivity.addFragment(
        fragment: Fragment,
        containerId: Int,
        tag: String? = null,
        enterAnim: Int = 0,
        exitAnim: Int = R.anim.fade_out
    ) {
        // supportFragmentManager places the fragment directly in the activity, so containerId must
        // be a view in the activity layout.
        inTransaction(supportFragmentManager, enterAnim, exitAnim) {
            add(containerId, fragment, tag)
        }
    }

    /**
     * 移除指定的Fragment。
     */
    fun FragmentActivity.removeFragment(
        fragment: Fragment,
        enterAnim: Int = 0,
        exitAnim: Int = R.anim.fade_out
    ) {
        inTransaction(supportFragmentManager, enterAnim, exitAnim) {
            remove(fragment)
        }
    }


    /**
     * 替换指定的Fragment。
     */
    fun FragmentActivity.replaceFragment(
        fragment: Fragment,
        containerId: Int,
        tag: String? = null,
        forward: Boolean? = null
    ) {
        val enterAnim = if (forward == null) 0 else {
            if (forward) R.anim.slide_in_right else R.anim.slide_in_left
        }
        val exitAnim = if (forward == null) 0 else {
            if (forward) R.anim.slide_out_left else R.anim.slide_out_right
        }
        inTransaction(supportFragmentManager, enterAnim, exitAnim) {
            replace(containerId, fragment, tag)
        }
    }

    /**
     * 在Fragment中添加子Fragment。
     */
    fun Fragment.addChildFragment(
        fragment: Fragment,
        containerId: Int,
        tag: String? = null,
        enterAnim: Int = 0,
        exitAnim: Int = R.anim.fade_out
    ) {
        // childFragmentManager nests the fragment inside the receiver, so containerId must be a
        // view in the receiver's own layout.
        inTransaction(childFragmentManager, enterAnim, exitAnim) {
            add(containerId, fragment, tag)
        }
    }

    /**
     * 在Fragment中添加宿主Fragment。
     */
    fun Fragment.addParentFragment(
        fragment: Fragment,
        containerId: Int,
        tag: String? = null,
        enterAnim: Int = 0,
        exitAnim: Int = R.anim.fade_out
    ) {
        // When the receiver sits directly in an activity, parentFragment is null and the call does
        // nothing, without any error.
        parentFragment?.let {
            inTransaction(it.parentFragmentManager, enterAnim, exitAnim) {
                add(containerId, fragment, tag)
            }
        }
    }

    /**
     * 开启事务，设置动画，执行指定操作后提交。
     */
    private inline fun inTransaction(
        fragmentManager: FragmentManager, enterAnim: Int = 0,
        exitAnim: Int = 0, callback: FragmentTransaction.() -> FragmentTransaction
    ) {
        // setCustomAnimations runs before the callback because animations apply only to operations
        // added after them. add, remove, replace and hide return the transaction, which meets the
        // callback's return type. commit() schedules the change rather than running it at once,
        // and throws if the host's state is already saved.
        fragmentManager.beginTransaction().apply { setCustomAnimations(enterAnim, exitAnim) }
            .callback().commit()
    }


    /**
     * 替换指定的Fragment。
     */
    fun Fragment.replaceChildFragment(
        fragment: Fragment,
        containerId: Int,
        tag: String? = null,
        enterAnim: Int = 0,
        exitAnim: Int = R.anim.fade_out
    ) {
        inTransaction(childFragmentManager, enterAnim, exitAnim) {
            replace(containerId, fragment, tag)
        }
    }

    /**
     * 在Fragment中替换宿主Fragment。
     */
    fun Fragment.replaceParentFragment(
        fragment: Fragment,
        containerId: Int,
        tag: String? = null,
        enterAnim: Int = 0,
        exitAnim: Int = R.anim.fade_out
    ) {
        // This replaces content in the grandparent's layout, one level above the receiver's own
        // host.
        parentFragment?.let {
            inTransaction(it.parentFragmentManager, enterAnim, exitAnim) {
                replace(containerId, fragment, tag)
            }
        }
    }

    /**
     * @param fragment Fragment
     * 方法功能：隐藏Fragment
     * */
    fun FragmentActivity.hideFragment(fragment: Fragment) {
        // hide keeps the fragment added and only hides its view; both animations are 0, so it
        // happens without animation.
        inTransaction(supportFragmentManager, 0, 0) {
            hide(fragment)
        }
    }

}
