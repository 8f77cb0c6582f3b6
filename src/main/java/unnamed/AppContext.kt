/*
 * Holds the Android Application instance given at construction.
 */
package unnamed

import android.app.Application

class AppContext(val application: Application)
