/*
 * Shows drawable resource ids as share-screen thumbnails loaded with Glide. It marks only the row
 * at the view model's current index and routes image clicks to ActionClickListener with the
 * holder.
 */
package com.transsion.common.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.util.getItemView
import com.transsion.common.R
import com.transsion.common.utils.ActionClickListener
import com.transsion.common.utils.isLargeScreen
import app.binding2.AbstractShareBinding
import app.util.CommonUtils2

class PhotoAdapter (
    val fragment: CommonShareFragment<*>,
    val screenWidth: Int,
    val spanCount: Int,
    layoutId: Int,
    data: ArrayList<Any?>
) : BaseQuickAdapter<Any?, BaseViewHolder>(layoutId, data) {
    override fun convert(helper: BaseViewHolder, item: Any?) {
        // Items must be numbers holding resource ids; any other type throws a ClassCastException.
        val resId = (item as Number).toInt()
        val imageView = helper.getView<ImageView>(R.id.bg_pic)
        Glide.with(imageView).load(resId).placeholder(R.color.bg_window).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            .into(imageView)
        imageView.setOnClickListener(ActionClickListener(fragment, 1, helper))
        helper.getView<View>(R.id.iv_pic_select).visibility =
            if (fragment.viewModel.getCurrentIndex() == helper.adapterPosition) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Large screens and widths of 360 or less keep the layout's own item size.
        if(fragment.requireContext().isLargeScreen() || screenWidth <= 360) return super.onCreateDefViewHolder(parent, viewType)
        val view = parent.getItemView(R.layout.common_pic_select)
        //按列数平分列表宽度，保持正方形
        view.layoutParams.width = ((fragment.binding!! as AbstractShareBinding).shareList.measuredWidth / spanCount - CommonUtils2.dipToPx(
            3f
        ))
        view.layoutParams.height = view.layoutParams.width
        return createBaseViewHolder(view)
    }
}
