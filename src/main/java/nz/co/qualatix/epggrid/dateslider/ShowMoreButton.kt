/*
 * A plain AppCompatButton whose constructors chain to the three-argument super constructor, with
 * null attributes and style attribute 0 where these are not given.
 */
package nz.co.qualatix.epggrid.dateslider

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class ShowMoreButton : AppCompatButton {
    constructor(context: Context) : this(context, attrs = null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, defStyleAttr = 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
