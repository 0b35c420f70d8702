/*
 * Small UI helpers read the app's own package info and pull the first product id out of a billing
 * Purchase's raw JSON. Others hide or toggle the soft keyboard through InputMethodManager, open a
 * link with a view intent, and round doubles to a number of decimal places. The keyboard helpers
 * accept a null activity and then do nothing.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.android.billingclient.api.Purchase
import org.json.JSONObject
import kotlin.math.pow

fun getPackageInfo(context: Context) : PackageInfo {
    return context.packageManager.getPackageInfo(context.packageName, 0)
}

/**
 * Reads productIds first and falls back to the single productId key. No id yields an empty string,
 * and malformed JSON throws from the JSONObject constructor.
 */
val Purchase.firstProductId: String get() {
    val products = ArrayList<String>()

    val json = JSONObject(originalJson)
    if (json.has("productIds")) {
        val array = json.optJSONArray("productIds")
        if (array != null) {
            for(i in 0 until array.length()) {
                products.add(array.optString(i))
            }
        }
    } else if (json.has("productId")) {
        products.add(json.optString("productId"))
    }

    return products.firstOrNull() ?: ""
}

fun hideKeyboardIfShown(activity: Activity?) {
    if (activity != null) {
        val currentView = activity.currentFocus
        if (currentView != null) {
            hideKeyboard(activity, currentView)
        }
    }
}

fun hideKeyboard(activity: Activity?, view: View) {
    if (activity != null) {
        val imm = activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun openLink(context: Context, link: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
    // Needed when context is not an Activity, such as the application context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

fun roundTo(value: Double, decimals: Int) : Double {
    // Example: roundTo(1.2345, 1) uses multiplier 10, rounds 12.345 to 12 and returns 1.2.
    // Negative decimals round to tens and hundreds, so roundTo(1234.0, -2) returns 1200.0.
    val decimalMultiplier = 10.0.pow(decimals.toDouble())
    val multiplied = value*decimalMultiplier
    if (multiplied.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    val round = Math.round(multiplied)
    return round/decimalMultiplier
}

fun showKeyboard(activity: Activity?) = toggleKeyboard(activity)

fun toggleKeyboard(activity: Activity?) {
    if (activity != null) {
        val imm = activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}
