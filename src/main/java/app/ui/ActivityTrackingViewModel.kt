/*
 * Registers each instance for the application's activity lifecycle callbacks in init. It records
 * the latest created or resumed activity in a companion field that all instances share, so code
 * without an activity reference can reach it. Subclasses also get the application context and
 * string resources, and onCleared removes the registration.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel

@SuppressLint("StaticFieldLeak")
abstract class ActivityTrackingViewModel(application: Application) : AndroidViewModel(application),
    Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * The last writer wins across all registered instances; the other callbacks leave it
         * unchanged.
         */
        var currentActivity : Activity? = null
    }

    init {
        // Callbacks start at construction and last until onCleared runs.
        application.registerActivityLifecycleCallbacks(this)
    }

    fun getAppContext() : Context {
        return getApplication<Application>().applicationContext
    }

    fun getStringResource(@StringRes stringId: Int) : String {
        return getApplication<Application>().resources.getString(stringId)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onCleared() {
        // A cleared instance stops taking callbacks, so the application no longer holds it.
        getApplication<Application>().unregisterActivityLifecycleCallbacks(this)
    }

}
