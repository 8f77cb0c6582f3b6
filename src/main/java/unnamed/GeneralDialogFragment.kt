/*
 * Builds an AlertDialog from a custom layout whose title, message and two buttons are described by
 * a parcelable DialogBlueprint. The blueprint is saved to instance state and read back, so it
 * survives recreation. Callers fill it through create or the fluent setPositiveButton and
 * setNegativeButton methods, which also store click listeners. onCreateDialog then binds the views
 * and hides any view that has neither text nor button params. Every button click goes through
 * DialogButtonListener, which runs the stored listener and then dismisses. Subclasses can replace
 * message binding, content-container handling and teardown through open hooks.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import nz.co.qualatix.R

open class GeneralDialogFragment : DialogFragment() {

  /**
   * These listeners are plain fields and are not part of the saved blueprint, so after recreation
   * they are null and a click only dismisses.
   */
  var positiveListener: View.OnClickListener? = null
  var negativeListener: View.OnClickListener? = null

  /**
   * Assigned in onCreateDialog; reading it before that throws
   * UninitializedPropertyAccessException.
   */
  lateinit var dialogView: View

  /**
   * onCreateDialog replaces this with the saved copy when the saved state holds one.
   */
  var blueprint: DialogBlueprint = DialogBlueprint()

  companion object {
    // Runs the initializer with the new fragment's blueprint as receiver, for example create {
    // messageRes = someRes; cancelable = true }. @JvmStatic makes it callable from Java without
    // the Companion qualifier.
    @JvmStatic
    fun create(initializer: DialogBlueprint.() -> Unit) : GeneralDialogFragment {
      val fragment = GeneralDialogFragment()
      fragment.blueprint.initializer()

      return fragment
    }
  }

  /**
   * A resource id of 0 means unset, and non-null message text takes priority over messageRes. A
   * null button param hides that button.
   */
  class DialogBlueprint(
          var positiveButton: ButtonParams? = null,
          var negativeButton: ButtonParams? = null,
          var titleRes: Int = 0,
          var messageRes: Int = 0,
          var message: String? = null,
          var cancelOnBack: Boolean = false,
          var cancelable: Boolean = false
  ) : Parcelable {
      /**
       * Reads fields in exactly the order writeToParcel writes them, so changing one order without
       * the other garbles restored state. Booleans travel as a byte, where any nonzero value is
       * true.
       */
      constructor(parcel: Parcel) : this(
              parcel.readParcelable(ButtonParams::class.java.classLoader),
              parcel.readParcelable(ButtonParams::class.java.classLoader),
              parcel.readInt(),
              parcel.readInt(),
              parcel.readString(),
              parcel.readByte() != 0.toByte(),
              parcel.readByte() != 0.toByte())

      override fun writeToParcel(parcel: Parcel, flags: Int) {
          parcel.writeParcelable(positiveButton, flags)
          parcel.writeParcelable(negativeButton, flags)
          parcel.writeInt(titleRes)
          parcel.writeInt(messageRes)
          parcel.writeString(message)
          parcel.writeByte(if (cancelOnBack) 1 else 0)
          parcel.writeByte(if (cancelable) 1 else 0)
      }

      override fun describeContents(): Int {
          return 0
      }

      /**
       * A companion named CREATOR becomes the static CREATOR field that Parcelable reconstruction
       * looks up.
       */
      companion object CREATOR : Parcelable.Creator<DialogBlueprint> {
          override fun createFromParcel(parcel: Parcel): DialogBlueprint {
              return DialogBlueprint(parcel)
          }

          override fun newArray(size: Int): Array<DialogBlueprint?> {
              return arrayOfNulls(size)
          }
      }
  }

    /**
     * Returning true consumes the back key, so it never reaches the dialog's own handling. All
     * other keys return false and pass through.
     */
    private object BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true
            }
            return false
        }
    }

    /**
     * Non-null text takes priority over textResId. When both are unset, bindButton falls back to
     * the button's default label.
     */
    class ButtonParams (
      var text: String? = null,
      var textResId: Int = 0,
      var limit: Int = Int.MIN_VALUE
    ) : Parcelable {
        /**
         * Same read order as writeToParcel: text, textResId, limit.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeInt(textResId)
            parcel.writeInt(limit)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ButtonParams> {
            override fun createFromParcel(parcel: Parcel): ButtonParams {
                return ButtonParams(parcel)
            }

            override fun newArray(size: Int): Array<ButtonParams?> {
                return arrayOfNulls(size)
            }
        }
    }

  /**
   * On click it runs the runnable if there is one. With a null runnable the click does nothing
   * beyond the dismiss done by DialogButtonListener.
   */
  private class NegativeRunnableListener(private val runnable: Runnable?, text: String?, textResId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
      runnable?.run()
    }
  }

  /**
   * Behaves like NegativeRunnableListener and is stored as positiveListener.
   */
  private class PositiveRunnableListener(private val runnable: Runnable?, text: String?, textResId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
      runnable?.run()
    }
  }

  /**
   * Keeps any existing ButtonParams, so limit survives, and overwrites only text and textResId; it
   * returns this for chaining. Labels are read only in onCreateDialog, so later label calls do not
   * change a dialog already shown. The listener, by contrast, is read at click time and takes
   * effect at once.
   */
  fun setNegativeButton(text: String? = null, @StringRes textResId: Int = 0, runnable: Runnable? = null): GeneralDialogFragment {
    negativeListener = NegativeRunnableListener(runnable, text, textResId)
    blueprint.negativeButton = (blueprint.negativeButton ?: ButtonParams()).apply {
      this.text = text
      this.textResId = textResId
    }

    return this
  }

  /**
   * Mirrors setNegativeButton; with no text and no resource the label falls back to R.string.ok.
   */
  fun setPositiveButton(text: String? = null, @StringRes textResId: Int = 0, runnable: Runnable? = null): GeneralDialogFragment {
    positiveListener = PositiveRunnableListener(runnable, text, textResId)
    blueprint.positiveButton = (blueprint.positiveButton ?: ButtonParams()).apply {
      this.text = text
      this.textResId = textResId
    }

    return this
  }

  /**
   * Shows the negative button with the default cancel label and a click that only dismisses.
   */
  fun withNegativeButton(): GeneralDialogFragment {
    return setNegativeButton()
  }

    fun withPositiveButton(): GeneralDialogFragment {
        return setPositiveButton()
  }

  @SuppressLint("InflateParams")
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

    // Restore the blueprint from the saved state, falling back to the current one
    blueprint =  savedInstanceState?.getParcelable("blueprint") ?: blueprint

    // Throws NullPointerException if the fragment has no activity at this point.
    val activity = activity!!
    val builder = AlertDialog.Builder(activity)
    val inflater = activity.layoutInflater
    // Inflating with a null parent is what the InflateParams suppression covers. The view is kept
    // in dialogView so other members can reach it.
    dialogView = inflater.inflate(R.layout.dialog_layout, null)

    val contentContainer = dialogView.findViewById<FrameLayout>(R.id.dialog_content_container)
    // Subclasses can override this to provide content
    hideContainer(contentContainer)
    val titleTv = dialogView.findViewById<TextView>(R.id.dialog_title)
    // The title gets no text here, only the string resource.
    titleTv.applyText(null, blueprint.titleRes)
    val messageTv = dialogView.findViewById<TextView>(R.id.dialog_message)
    bindMessage(messageTv)
    val positive = dialogView.findViewById<Button>(R.id.dialog_positive_button)
    // Null params hide the button. For example, params with null text and textResId 0 show
    // R.string.ok.
    bindButton(positive, blueprint.positiveButton, R.string.ok)
    // The listener reads fragment.positiveListener only when clicked, so a listener set after this
    // call is still used.
    val dialogListener = DialogButtonListener(DialogInterface.BUTTON_POSITIVE, this)
    positive.bindClick(dialogListener)
    val negative = dialogView.findViewById<Button>(R.id.dialog_negative_button)
    bindButton(negative, blueprint.negativeButton, R.string.cancel)
    val cancelListener = DialogButtonListener(DialogInterface.BUTTON_NEGATIVE, this)
    negative.bindClick(cancelListener)

    dialogView.findViewById<View>(R.id.button_group).run {
      // The whole button row is hidden only when both buttons are absent.
      visibility = if (blueprint.negativeButton == null && blueprint.positiveButton == null) View.GONE else View.VISIBLE
    }

    builder.setView(dialogView)
    val dialog = builder.create()
    // The single cancelable flag controls both back-press cancelling and touch-outside cancelling.
    dialog.setCancelable(blueprint.cancelable)
    dialog.setCanceledOnTouchOutside(blueprint.cancelable)
    if (blueprint.cancelOnBack) {
      dialog.setOnKeyListener(BackKeyListener)
    }

    return dialog
  }

    /**
     * Shows message when non-null, else messageRes, else hides the view; subclasses can override
     * this to bind differently.
     */
    open fun bindMessage(textView: TextView) {
        textView.applyText(blueprint.message, blueprint.messageRes)
    }

  /**
   * Hides the container by default; a subclass can override this to show custom content in it.
   */
  open fun hideContainer(container: FrameLayout) {
    container.visibility = View.GONE
  }

  /**
   * Called from onDestroyView after the superclass's teardown has run.
   */
  open fun onDialogDestroyed() { }

  override fun onDestroyView() {
    super.onDestroyView()

    onDialogDestroyed()
  }

    /**
     * Stores the blueprint under the same "blueprint" key that onCreateDialog reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        Logger.d(Log.DEBUG, "GeneralDialogFragment", "Saving instance state")
        // Include the blueprint in the fragment's state
        outState.putParcelable("blueprint", blueprint)
        super.onSaveInstanceState(outState)
    }

    /**
     * kind picks which stored listener runs, and any other value does nothing. The listener runs
     * before dismiss is called.
     */
    class DialogButtonListener(private val kind: Int, private val fragment: GeneralDialogFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            when (kind) {
                DialogInterface.BUTTON_POSITIVE -> {
                    fragment.positiveListener?.onClick(view)
                    fragment.dismiss()
                }

                DialogInterface.BUTTON_NEGATIVE -> {
                    fragment.negativeListener?.onClick(view)
                    fragment.dismiss()
                }
            }
        }
    }

    /**
     * For example, null params hide the button; params with text "Retry" show Retry; textResId 0
     * with no text shows defaultTextResId.
     */
    fun bindButton(button: Button, params: ButtonParams?, @StringRes defaultTextResId: Int) {
        if (params == null) {
            button.visibility = View.GONE
        } else {
            button.applyButtonText(params.text, if (params.textResId.isValidRes()) params.textResId else defaultTextResId)
        }
    }
}

/** A valid resource id is non-zero (0 means "not set"). */
private fun Int.isValidRes(): Boolean = this != 0

/** Shows the text, else the string resource [textRes], else hides the view. */
private fun TextView.applyText(text: String?, @StringRes textRes: Int) {
  when {
    text != null -> setText(text)
    textRes.isValidRes() -> setText(textRes)
    else -> visibility = View.GONE
  }
}

/**
 * Prefers text over the resource and, unlike applyText, never hides the view.
 */
private fun Button.applyButtonText(text: String?, @StringRes textRes: Int) {
  if (text != null) setText(text) else setText(textRes)
}

private fun View.bindClick(listener: View.OnClickListener) = setOnClickListener(listener)
