package app.ui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.zenvorio.interestcalculator.Screens
import com.zenvorio.scaffolding.settings.localdb.LocalSettingsDb
import enums.RateStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class RateDialogFragmentTest {

    /** Clicks a button of the dialog that the start shows, after a rotation if [rotate], and waits for the answer to be stored. */
    private fun answer(button: Int, rotate: Boolean = false): Int {
        val screens = Screens(keepRateDialog = true)
        if (rotate) {
            screens.rateDialog()
            screens.rotate()
            // the restored dialog is the only one
            assertEquals(1, screens.activity.supportFragmentManager.fragments.count { it is RateDialogFragment })
        }
        (screens.rateDialog().dialog as AlertDialog).getButton(button).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            screens.idle()
            LocalSettingsDb.instance!!.openHelper.readableDatabase.query("SELECT status FROM AppRateSettings")
                .use { if (it.moveToFirst()) return it.getInt(0) }
            Thread.sleep(20)
        }
        throw AssertionError("no answer stored")
    }

    /** The answer outlives the test (the database is a static): the next test's start asks again. */
    @After
    fun forgetAnswer() {
        thread { LocalSettingsDb.instance?.clearAllTables() }.join()
    }

    @Test
    fun rateStoresItsStatusAndOpensTheStorePage() {
        assertEquals(RateStatus.RATE, answer(DialogInterface.BUTTON_POSITIVE))
        val app = RuntimeEnvironment.getApplication()
        assertEquals(storeLink(app.packageName), shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun laterStoresItsStatusAfterARotation() {
        assertEquals(RateStatus.LATER, answer(DialogInterface.BUTTON_NEGATIVE, rotate = true))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
