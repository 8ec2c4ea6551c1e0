/*
 * Shows a fixed array of string-resource titles as rows and marks the row at selectedIndex as
 * selected. Each created row gets a state-based background and a click listener that reports its
 * position through onTitleClick. selectedIndex is a constructor value, so a click does not move
 * the highlight by itself.
 */
package com.transsion.module.sport.view.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.transsion.module.sport.R
import sport.databinding.GoalTypeBinding

class GoalTypeAdapter(
    private val arrayTitles: IntArray,
    private val selectedIndex: Int,
    val onTitleClick: (Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var mContext: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // mContext is set only here and read in onBindViewHolder, so binding depends on a holder
        // having been created first, which RecyclerView always does before binding.
        mContext = parent.context
        return GoalTypeViewHolder(
            GoalTypeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            ).apply {
                // StateListDrawable uses the first state set that matches, so pressed and selected
                // come before the empty set, which is the fallback for every other state.
                root.setBackgroundDrawable(StateListDrawable().apply {
                    addState(
                        intArrayOf(android.R.attr.state_pressed),
                        ColorDrawable(mContext.getColor(R.color.sport_color_0C000_444))
                    )
                    addState(
                        intArrayOf(android.R.attr.state_selected),
                        ColorDrawable(mContext.getColor(R.color.sport_color_0C000_444))
                    )
                    addState(intArrayOf(), ColorDrawable(mContext.getColor(R.color.sport_color_fff_00000)))
                })
                // The listener looks up the position at click time instead of capturing one, so it
                // stays correct when the holder is reused for another row.
                root.setOnClickListener(ChildPositionClickListener(parent, this@GoalTypeAdapter))
            }
        )
    }

    override fun getItemCount(): Int {
        return arrayTitles.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as GoalTypeViewHolder
        (vh.itemView as TextView).text = mContext.getString(arrayTitles[position])
        // Only the row equal to selectedIndex is selected and gets the selected color; an index
        // outside 0 until size selects no row.
        vh.itemView.isSelected = selectedIndex == position
    }

    class GoalTypeViewHolder(binding: GoalTypeBinding) : RecyclerView.ViewHolder(binding.root)
}
