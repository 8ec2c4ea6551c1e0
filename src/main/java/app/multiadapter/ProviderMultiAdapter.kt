/*
 * Adapter over a tree of nodes that shows the tree as a flat list. The data constructor and
 * setList both run flattenData before the items reach the base adapter. flattenData walks the tree
 * depth-first, emitting each node, then its children (for group nodes only when expanded or
 * forced), then its footer if it has one. View types in expandedPositions count as fixed in
 * addition to those the base class reports.
 */
package app.multiadapter

import android.util.SparseArray
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider as ItemDelegateAdapter
import com.chad.library.adapter.base.entity.node.NodeFooterImp as ExpandableExtra
import com.chad.library.adapter.base.entity.node.BaseExpandNode as ExpandableGroupItem
import com.chad.library.adapter.base.entity.node.BaseNode as ExpandableNode
import java.lang.ref.WeakReference

/**
 * Multi-provider adapter whose node tree is flattened into a plain list before it is shown.
 */
abstract class ProviderMultiAdapter : BaseProviderMultiAdapter<ExpandableNode> {

    constructor() : this(null)

    /**
     * Passes null to super, then adds the flattened items to data; a non-Collection argument
     * leaves the list empty.
     */
    constructor(data: Any?) : super(null) {
        if (data is Collection<*>) {
            @Suppress("UNCHECKED_CAST")
            this.data.addAll(flattenData(data as Collection<ExpandableNode>, null))
        }
    }

    /**
     * Compared against view types in isFixedViewType; adding a type here makes it count as fixed.
     */
    val expandedPositions = HashSet<Int>()

    override fun isFixedViewType(type: Int): Boolean {
        return super.isFixedViewType(type) || expandedPositions.contains(type)
    }

    override fun setList(data: Collection<ExpandableNode>?) {
        // Null becomes an empty list. Because forceExpand is null, every group keeps its current
        // expansion state.
        super.setList((if (data == null) ArrayList() else flattenData(data, null)))
    }

    fun registerProvider(provider: ItemDelegateAdapter<ExpandableNode>) {
        addItemProvider(provider)
    }

    companion object {
        /**
         * Flattens the nodes and their children into one list. Groups are descended into when they are
         * expanded or [forceExpand] is true; a non-null [forceExpand] becomes the groups' new expansion state.
         */
        fun flattenData(items: Collection<ExpandableNode>, forceExpand: Boolean?): ArrayList<ExpandableNode> {
            val result = ArrayList<ExpandableNode>()

            val it = items.iterator()
            while (it.hasNext()) {
                val item = it.next()
                result.add(item)

                if (item is ExpandableGroupItem) {
                    // Example: a collapsed group G with children A and B and footer F gives [G, F]
                    // with null, and [G, A, B, F] with true, after which G is marked expanded.
                    if (forceExpand == true || item.isExpanded) {
                        val children = item.childNode

                        if (!(children == null || children.isEmpty())) {
                            val rst = flattenData(children, forceExpand)
                            result.addAll(rst)
                        }
                    }

                    // The new state is written only after this node's children were chosen using
                    // the old state.
                    if (forceExpand != null) {
                        item.isExpanded = forceExpand
                    }
                } else {
                    // Nodes that are not groups always contribute all their children.
                    val children = item.childNode

                    if (!(children == null || children.isEmpty())) {
                        val rst = flattenData(children, forceExpand)
                        result.addAll(rst)
                    }
                }

                if (item is ExpandableExtra) {
                    val extra = item.footerNode

                    // The footer comes after all descendants and is added as it is, without being
                    // flattened.
                    if (extra != null) result.add(extra)
                }
            }

            return result
        }
    }

}
