/*
 * Shows the user's profile items and opens one editing dialog per item: a date picker, a gender
 * list, a height wheel, and a weight wheel with a decimal part. Each click handler builds a
 * DialogBean or a date-picker builder. Its listener objects receive this fragment and, for the
 * wheels, Ref holders that are also given to the confirm listener, so the wheel position reaches
 * the save step without fragment fields. Values are saved through viewModel. isDialogShowing is
 * set before any dialog opens, and each dialog gets a dismiss listener that holds this fragment.
 */
package com.transsion.module.mine.view.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.transsion.common.bean.DialogBean
import com.transsion.common.global.Contants
import com.transsion.common.utils.isFoldable
import com.transsion.common.utils.setThrottledClickListener
import com.transsion.common.view.CurrencyDialog
import com.transsion.module.mine.R
import com.transsion.module.mine.view.activity.ActivityObserverDispatcher
import com.transsion.module.mine.viewmodel.MesViewModel
import com.transsion.widgetslib.dialog.AlertDialog
import com.transsion.widgetslib.dialog.DatePickerDialogBuilder
import app.mine.databinding.MesBinding
import kotlin.jvm.internal.Ref
import listener.SelectionListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class MesFragment : Fragment() {
    /**
     * Notified after a gender is chosen, both directly from onGenderSelected and when genderText
     * becomes one of the two gender labels.
     */
    var selectionListener: SelectionListener? = null


    companion object {
        /**
         * 常量。默认下标为0
         */
        const val DEFAULT_INDEX = 0
    }

    val viewModel: MesViewModel by viewModel()
    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so code that
     * runs without a view skips its binding work.
     */
    private var binding: MesBinding? = null

    // Keeps a second dialog from opening while one is already shown
    var isDialogShowing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent and not attached, because the fragment manager attaches the
        // returned root itself.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.mine_fragment_mes, null, false)
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = viewModel
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the binding does not outlive its views while the fragment
        // itself is kept.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loading starts before the isAdded check, so it runs even when the click handlers below
        // are never set up.
        viewModel.loadData()
        if (!isAdded) {
            return
        }
        // Pairs of stored gender code and label; list order is the row order in the dialog, female
        // first.
        val genderList = arrayListOf(2 to getString(R.string.mine_female), 1 to getString(R.string.mine_male))

        binding?.itemTwo?.setThrottledClickListener {
            // Every handler checks and then sets the same flag, so two quick taps on different
            // items open only one dialog.
            if (isDialogShowing) {
                return@setThrottledClickListener
            }
            isDialogShowing = true
            val context = requireContext()

            val dialogBean = DialogBean().apply {
                mTitle = context.getString(R.string.mine_gender)
                mItemList = genderList.map { it.second }
                // Gender 0 (DEFAULT_INDEX) means none is set, so no row is preselected; otherwise
                // the code is looked up, e.g. gender 1 gives row 1, male; a code not in the list
                // gives -1.
                mDefaultIndex = if (viewModel.gender == DEFAULT_INDEX) null else {
                    genderList.map { it.first }.indexOf(viewModel.gender)
                }
                mOnItemClickListener = GenderItemClickListener(this@MesFragment, genderList)
                mNegativeButtonText = context.getString(R.string.mine_cancel)
                mNegativeOnClickListener = GenderCancelListener()
                mOnDismissListener = MesDismissListenerA(this@MesFragment)
            }

            CurrencyDialog().apply {
                mDialogBean = dialogBean
            }.show(
                requireActivity().supportFragmentManager,
                "gender_dialog"
            )
        }

        binding?.itemThree?.setThrottledClickListener {
            if (isDialogShowing) {
                return@setThrottledClickListener
            }
            isDialogShowing = true
            val index = Ref.IntRef()
            // indexOf gives -1 when the stored height is not in the list; the same IntRef goes to
            // the wheel listener and the confirm listener, so both work on one position.
            index.element = Contants.heightList.value.indexOf(viewModel.height)
            val context = requireContext()

            val dialogBean = DialogBean().apply {
                mTitle = context.getString(R.string.mine_height)
                mData = Contants.heightList.value
                mNeedDecimal = false
                mUnit = this@MesFragment.getString(R.string.common_cm)
                mDefaultData = index.element
                mDefaultDecimal = null
                mOnWheelChangeListener = HeightWheelChangeListener(index)
                mPositiveButtonText = context.getString(R.string.common_confirm)
                mPositiveOnClickListener = HeightConfirmListener(index, this@MesFragment)
                mNegativeButtonText = context.getString(R.string.mine_cancel)
                mNegativeOnClickListener = HeightCancelListener()
                mOnDismissListener = MesDismissListenerB(this@MesFragment)
            }
            CurrencyDialog().apply { mDialogBean = dialogBean }.show(
                this@MesFragment.requireActivity().supportFragmentManager, "height_dialog"
            )
        }

        binding?.itemFour?.setThrottledClickListener {
            if (isDialogShowing) {
                return@setThrottledClickListener
            }
            isDialogShowing = true

            val weightData = Contants.weightList.value
            val index = Ref.IntRef()
            // Whole and decimal parts use two holders, index into Contants.weightList and
            // decimalIndex into CurrencyDialog.decimalList, and WeightConfirmListener reads both.
            index.element = weightData.indexOf(viewModel.weight)
            val decimalIndex = Ref.IntRef()
            decimalIndex.element = CurrencyDialog.decimalList.value.indexOf(viewModel.weightDecimal)
            val context = requireContext()

            val dialogBean = DialogBean().apply {
                mTitle = context.getString(R.string.mine_weight)
                mData = weightData
                mNeedDecimal = true
                mUnit = this@MesFragment.getString(R.string.mine_kg)
                mDefaultData = index.element
                mDefaultDecimal = decimalIndex.element
                mOnWheelChangeListener = WeightWheelChangeListener(index, decimalIndex)
                mPositiveButtonText = context.getString(R.string.common_confirm)
                mPositiveOnClickListener = WeightConfirmListener(index, decimalIndex, this@MesFragment)
                mNegativeButtonText = context.getString(R.string.mine_cancel)
                mNegativeOnClickListener = WeightCancelListener()
                mOnDismissListener = MesDismissListenerC(this@MesFragment)
            }
            CurrencyDialog().apply { mDialogBean = dialogBean }.show(
                this@MesFragment.requireActivity().supportFragmentManager, "weight_dialog"
            )
        }

        binding?.itemOne?.setThrottledClickListener {
            if (isDialogShowing) {
                return@setThrottledClickListener
            }
            isDialogShowing = true
            // Shared between the picked listener and the confirm listener
            val oldInitDate = Ref.ObjectRef<String>()
            // Starts empty; MesDatePickedListener and MesTimeSelectConfirmListener hold this same
            // reference.
            oldInitDate.element = ""
            val builder = DatePickerDialogBuilder(
                requireContext(),
                viewModel.calendar[1],
                viewModel.calendar[2],
                viewModel.calendar[5],

                )
            builder.whetherShowWeek(true)
                .whetherShowHour(true)
            builder.setPositiveButton(getString(R.string.common_confirm), MesTimeSelectConfirmListener(this, oldInitDate))
            builder.setNegativeButton(getString(R.string.mine_cancel), NoOpClickListener())

            builder.setDateTimePickedListener(MesDatePickedListener(oldInitDate))

            builder.setOnDismissListener(MesDismissListenerD(this))
            // The year range is derived from viewModel.baseYear: with a base year of 2000 the
            // picker spans 1917 to 2018.
            val startYear: Int = viewModel.baseYear - 83
            val endYear: Int = viewModel.baseYear + 18
            builder.setMinYear(startYear)
            builder.setMaxYear(endYear)
            builder.setFormat("yyyy-MM-dd")

            val dialog: AlertDialog? = builder.create()
            // Styling is wrapped so a failed cast or lookup is swallowed and the dialog still
            // shows; steps after the failure, including the show listener, are then skipped.
            runCatching {
                val background = ContextCompat.getDrawable(requireContext(), if (isFoldable(requireContext())) {
                    R.drawable.os_dialog_background_fold
                } else {
                    R.drawable.os_dialog_background
                }) as InsetDrawable
                ((background.drawable) as GradientDrawable).setColor(requireContext().getColor(R.color.bg_dialog))
                dialog?.window?.setBackgroundDrawable(background)
                builder.getDateTimePicker().setWheelBackgroundColor(requireActivity().getColor(R.color.bg_dialog))
                dialog?.setOnShowListener(GdprDialogShowListener(this, dialog))
            }
            // If create() returned null nothing is shown, and the null checks below skip the
            // button styling.
            dialog?.show()
            // Buttons are styled after show(); the ?.let leaves a button untouched when getButton
            // returns null.
            dialog?.getButton(
                DialogInterface.BUTTON_POSITIVE
            )?.let {
                it.setTextColor(requireContext().getColor(R.color.primary_F80))
                it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                it.backgroundTintList = null
            }
            dialog?.getButton(
                DialogInterface.BUTTON_NEGATIVE
            )?.let {
                it.backgroundTintList = null
                it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            }
        }
        // Notifies selectionListener only when genderText equals one of the two localized gender
        // labels; any other text, such as empty, is ignored.
        val userGenderObserver = ActivityObserverDispatcher({ gender: Any? ->
            if (gender == getString(R.string.mine_male) || gender == getString(R.string.mine_female)) {
                selectionListener?.onSelected()
            }
        }, 1)
        // Tied to viewLifecycleOwner so updates stop with the view and a recreated view does not
        // stack observers.
        viewModel.genderText.observe(viewLifecycleOwner, userGenderObserver)
    }

}
