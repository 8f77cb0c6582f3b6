/*
 * Spinner view that turns in 45-degree jumps while spinnerAnimator runs, and swaps its background
 * between an active and a disabled spinner drawable as the animator starts and ends. Both
 * drawables are loaded at construction for views built in code, or after inflation for views from
 * XML, and the disabled one is shown first.
 */
package nz.co.qualatix.epggrid.dateslider

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import nz.co.qualatix.R
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

class DateCellProgressView : View {
  private var spinnerDrawable: Drawable? = null
  private var disabledSpinnerDrawable: Drawable? = null
  val spinnerAnimator: ValueAnimator =
    ValueAnimator.ofFloat(0f, 360f).apply {
      repeatCount = ValueAnimator.INFINITE
      interpolator = LinearInterpolator()
      // At 360 degrees over 3000 ms with a linear rate, each 45-degree position is held for 375
      // ms.
      duration = 3000

      addUpdateListener {
        @Suppress("USELESS_CAST")
        val animatedValue = this.animatedValue as Float
        val roundedValue = animatedValue.roundToInt()
        // Integer division snaps the angle down to a multiple of 45: 134.6 rounds to 135 and stays
        // 135, while 179.4 rounds to 179 and gives 3 * 45 = 135.
        this@DateCellProgressView.rotation = roundedValue / 45 * 45f
      }

      // Two listeners that swap the disabled spinner for the enabled spinner
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
          background = spinnerDrawable
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
      })

      addListener(object : Animator.AnimatorListener {
        // With infinite repeats the animation ends only through a cancel or end call, which is
        // when the disabled drawable returns.
        override fun onAnimationEnd(animator: Animator) {
          background = disabledSpinnerDrawable
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }
      })
    }

  constructor(context: Context) : this(context, null)
  constructor(
    context: Context,
    attrs: AttributeSet?
  ) : this(context, attrs, defStyleAttr = 0)

  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
  ) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    if (attrs == null) {
      loadSpinnerDrawables()
    }
  }

  private fun loadSpinnerDrawables() {
    spinnerDrawable = ContextCompat.getDrawable(context, R.drawable.ic_spinner)
    disabledSpinnerDrawable = ContextCompat.getDrawable(context, R.drawable.ic_spinner_disabled)

    background = disabledSpinnerDrawable
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    loadSpinnerDrawables()
  }
}
