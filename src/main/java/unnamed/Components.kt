@file:JvmName("Components")

package unnamed

import android.content.Context
import nz.co.qualatix.EpgApplication

/** The running app's component, set by EpgApplication when the process starts. */
lateinit var appComponent: BaseComponent

/** The component of the application the given context belongs to. */
fun componentFor(context: Context): BaseComponent = (context.applicationContext as EpgApplication).component
