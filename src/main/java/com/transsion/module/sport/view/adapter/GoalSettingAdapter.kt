package com.transsion.module.sport.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.transsion.common.view.ClickDispatcher
import com.transsion.module.sport.data.GoalSettingEntity
import com.transsion.module.sport.utils.formatNumber
import java.util.Locale
import kotlin.math.ceil
import sport.databinding.AbstractGoalTextBinding

/**
 * The preset goal values of the goal setting screen as chips; the chip at [selectedIndex] is
 * selected. A click (ClickDispatcher kind 1) selects the chip and passes its entity to
 * [onItemSelected].
 */
class GoalSettingAdapter(val onItemSelected: (GoalSettingEntity) -> Unit) :
    RecyclerView.Adapter<GoalSettingAdapter.GoalViewHolder>() {
    var items: List<GoalSettingEntity> = emptyList()
    var selectedIndex = -1
    var previousIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalViewHolder {
        val binding = AbstractGoalTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.setOnClickListener(ClickDispatcher(parent, 1, this))
        return GoalViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GoalViewHolder, position: Int) {
        val value = items[position].value
        // Whole values without decimals, the others as the value display shows them.
        holder.binding.textView.text = if (ceil(value.toDouble()) == value.toDouble()) {
            value.toInt().formatNumber()
        } else {
            String.format(Locale.getDefault(), if (value == 21.0975f) "%.4f" else "%.3f", value)
        }
        holder.binding.textView.isSelected = position == selectedIndex
    }

    class GoalViewHolder(val binding: AbstractGoalTextBinding) : RecyclerView.ViewHolder(binding.root)
}
