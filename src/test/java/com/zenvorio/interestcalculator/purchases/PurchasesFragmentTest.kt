/*
 * Drives the purchases screen under Robolectric and checks what the store products, a buy and a
 * stored licence do to the local billing tables and the ad banner. Each test builds a Screens,
 * then waits through waitFor, which keeps idling it until a condition holds. The results are read
 * from the two RecyclerViews, the latest toast, the BillingRepository log tag and row counts. The
 * billing database is shared across the tests of the class, so the licence test clears every table
 * in its finally block before it ends.
 */
package com.zenvorio.interestcalculator.purchases

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.entities.EntitlementFlag
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.zenvorio.interestcalculator.R
import com.zenvorio.interestcalculator.Screens
import com.zenvorio.scaffolding.billing.localdb.LocalBillingDb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

/** A tall screen, so that both lists show all their products. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class PurchasesFragmentTest {

    /**
     * A getter, so each use asks LocalBillingDb.getInstance again for the database of the current
     * test application.
     */
    private val db get() = LocalBillingDb.getInstance(RuntimeEnvironment.getApplication())

    /**
     * Returns the first non-null value that get gives; between tries it idles the screens and
     * sleeps 20 ms.
     */
    private fun <T> waitFor(what: String, screens: Screens, get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            screens.idle()
            get()?.let { return it }
            Thread.sleep(20)
        }
        // After ten seconds the test fails with the name of what it waited for, instead of
        // hanging.
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * The table name is spliced into the SQL text as given, and the single COUNT(*) cell is read
     * from the first row.
     */
    private fun count(table: String): Int =
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

    /** The products shown in a list of the purchases screen, once they have arrived. */
    private fun titles(screens: Screens, listId: Int, size: Int): List<String> = waitFor("products", screens) {
        // RecyclerView has child views only for rows it has laid out, so the block returns null,
        // and waitFor tries again, until exactly size rows are there; the tall screen lets all of
        // them fit.
        val list = screens.activity.findViewById<RecyclerView>(listId)
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.sku_title).text.toString() }
            .takeIf { it.size == size }
    }

    private fun buyFirstInApp(screens: Screens) {
        val list = screens.activity.findViewById<RecyclerView>(R.id.inapp_inventory)
        // Needs the in-app list filled first; with no rows getChildAt(0) is null and the call
        // throws.
        list.getChildAt(0).findViewById<View>(R.id.buy_button).performClick()
        screens.idle()
    }

    @Test
    fun listsTheStoreProductsAndBuyEndsUnpaid() {
        val screens = Screens()
        screens.openFromDrawer(R.id.purchasesFragment)
        assertEquals(listOf("ads_free_forever"), titles(screens, R.id.inapp_inventory, 1))
        // The subscriptions are sorted before comparing, so their row order does not matter.
        assertEquals(listOf("ads_free_for_1_month", "ads_free_for_1_year"), titles(screens, R.id.subs_inventory, 2).sorted())

        buyFirstInApp(screens)
        // The buy ends without payment: the test waits for the repository's log line, then expects
        // no toast, no licence or purchase rows and the banner still shown.
        waitFor("the unpaid answer", screens) {
            ShadowLog.getLogsForTag("BillingRepository").find { it.msg == "Billing stand-in: no payment is made" }
        }
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(0, count("premium_status"))
        assertEquals(0, count("purchase_table"))
        assertEquals(View.VISIBLE, screens.activity.findViewById<View>(R.id.adView).visibility)
    }

    @Test
    fun activeLicenceHidesTheBannerAndRefusesASecondOne() {
        val screens = Screens()
        val adView = screens.activity.findViewById<View>(R.id.adView)
        // The licence row is written on another thread and joined, so it is in the table before
        // the banner is awaited.
        thread { db.purchaseDao().insert(EntitlementFlag(true)) }.join()
        try {
            // waitFor needs a non-null result, so the block gives true once the banner is gone and
            // null before that.
            waitFor("the banner to hide", screens) { true.takeIf { adView.visibility == View.GONE } }

            screens.openFromDrawer(R.id.purchasesFragment)
            titles(screens, R.id.inapp_inventory, 1)
            buyFirstInApp(screens)
            // With a licence already held, a second buy ends in the refusal toast.
            assertEquals(screens.activity.getString(R.string.cannot_buy_second_license), ShadowToast.getTextOfLatestToast())
        } finally {
            // the other tests of this class start without it (the repository outlives the test)
            thread { db.clearAllTables() }.join()
            // Waiting for the banner to return makes sure the clearing has taken effect before the
            // test ends.
            waitFor("the banner to show", screens) { true.takeIf { adView.visibility == View.VISIBLE } }
        }
    }

    @Test
    fun storePurchaseWithoutValidSignatureIsRefused() {
        val json = """{"productId":"ads_free_forever","purchaseState":1,"purchaseToken":"t"}"""
        // The purchase is added before Screens starts the app, and the test expects the repository
        // to log that it cannot verify the signature.
        BillingClient.addPurchaseForTests(Purchase(json, "c2lnbmF0dXJl"))
        val screens = Screens()
        waitFor("the signature check", screens) {
            ShadowLog.getLogsForTag("BillingRepository").find { it.msg == "Purchase signature could not be verified" }
        }
        // One more idle after the log line, so any work that follows the refusal has run before
        // the tables and the banner are checked.
        screens.idle()
        assertEquals(0, count("premium_status"))
        assertEquals(0, count("purchase_table"))
        assertEquals(View.VISIBLE, screens.activity.findViewById<View>(R.id.adView).visibility)
    }
}
