/*
 * Shows a blank screen: a single full-size FrameLayout with the id R.id.container, so content can
 * later be placed into it by that id.
 */
package nz.co.qualatix.common

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import nz.co.qualatix.R

import nz.co.qualatix.BaseActivity

class EmptyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fl = FrameLayout(this)
        fl.id = R.id.container
        setContentView(fl, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
