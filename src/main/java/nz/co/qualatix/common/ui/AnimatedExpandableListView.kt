package nz.co.qualatix.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView

/**
 * The drawer's expandable list (nav_list in activity_drawer).
 */
class AnimatedExpandableListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.expandableListViewStyle) :
    ExpandableListView(context, attrs, defStyleAttr) {

    /**
     * Adapter base whose subclasses give their real child counts.
     */
    abstract class AnimatedExpandableListAdapter : BaseExpandableListAdapter() {

        abstract fun getRealChildrenCount(groupPosition: Int): Int

        final override fun getChildrenCount(groupPosition: Int): Int = getRealChildrenCount(groupPosition)
    }
}
