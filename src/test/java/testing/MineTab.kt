package testing

import app.mine.databinding.MineFragmentMineBinding
import com.transsion.healthlife.view.MainActivity
import com.transsion.module.mine.view.fragment.MineFragment

/** Taps the home screen's "Me" tab and returns the Mine page's binding once the page is shown. */
fun MainActivity.openMineTab(): MineFragmentMineBinding {
    mBinding.mainFooterNavigation.getChildAt(2).performClick()
    val mine = { supportFragmentManager.fragments.filterIsInstance<MineFragment>().firstOrNull { it.view != null } }
    waitFor("the Mine tab") { mine() != null }
    return mine()!!.binding as MineFragmentMineBinding
}
