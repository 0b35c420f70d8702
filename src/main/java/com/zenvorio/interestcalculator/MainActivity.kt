package com.zenvorio.interestcalculator

import android.os.Bundle
import android.util.Log
import ads.AdVisibilityHandler
import ads.ActivityHolder
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.Navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.android.billingclient.api.BillingClient
import com.zenvorio.scaffolding.billing.localdb.LocalBillingDb
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.material.navigation.NavigationView
import drawer.DrawerNavigationListener
import app.license.LicenseViewModel
import observers.EntitlementObserver
import app.ui.DrawerCloseListener
import app.ui.RateDialogFragment
import app.settings.SettingsRepository

/**
 * Master page for the calculators
 *
 * @property appBarConfiguration top bar configuration for controller
 * @property repository low-level data layer class to access local and remote data models
 */
class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; onSupportNavigateUp reads it, so it must not run before onCreate
     * finishes.
     */
    lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var repository: LicenseViewModel
    private lateinit var entitlementObserver: EntitlementObserver

    /**
     * Manages ActionBar navigation UI
     *
     * @return true if navigation was handled
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(this, R.id.nav_host_fragment)
        // The nav controller tries first; it opens the drawer on top-level destinations and pops
        // the back stack elsewhere.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * master initialization at entry
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        drawerLayout.addDrawerListener(DrawerCloseListener(this))

        val navController = findNavController(this, R.id.nav_host_fragment)

        val topLevels = setOf(
            R.id.calculationFragment,
            R.id.historyFragment,
            R.id.comparisonFragment,
            R.id.depositFragment,
            R.id.purchasesFragment,
            R.id.aboutFragment
        )
        // Destinations in topLevels show the drawer icon instead of an up arrow. FalseSupplier
        // never handles up, so unhandled cases fall through to super.onSupportNavigateUp.
        appBarConfiguration = AppBarConfiguration(
            topLevels,
            drawerLayout,
            FalseSupplier
        )
        setupActionBarWithNavController(navController, appBarConfiguration)

        val navigationView: NavigationView = findViewById(R.id.nav_view)
        navigationView.setupWithNavController(navController)
        // replaces the default item listener installed above
        navigationView.setNavigationItemSelectedListener(
            DrawerNavigationListener(DEFAULT_FLAG, navController, this, drawerLayout)
        )

        repository = LicenseViewModel.getInstance(application)

        // initialize local and remote data sources
        Log.d("BillingRepository", "startDataSourceConnections")
        // The client must be built before connectToPlayBillingService. The repository is its
        // purchases-updated listener.
        repository.playStoreBillingClient = BillingClient.newBuilder(repository.application.applicationContext)
            .enablePendingPurchases()
            .setListener(repository)
            .build()
        repository.connectToPlayBillingService()
        repository.localCacheBillingClient = LocalBillingDb.getInstance(repository.application)

        val adView = findViewById<AdView>(R.id.adView)
        ActivityHolder.activity = this
        ActivityHolder.adView = adView
        ActivityHolder.repository = repository

        // start AdMob service
        MobileAds.initialize(this)
        // Ad requests from devices in this list are served as test ads.
        val testDeviceIds = listOf("B3EEABB8EE11C2BE770B684D95219ECB")
        val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)

        // observeForever has no lifecycle owner, so this observer keeps receiving entitlement
        // updates while the activity is stopped; onDestroy removes it.
        ActivityHolder.repository.getEntitlements().observeForever(
            EntitlementObserver(
                1,
                AdVisibilityHandler.instance
            ).also { entitlementObserver = it }
        )

        // Asks for a rating while no answer (Rate or Later) is stored.
        val settings = SettingsRepository(application)
        settings.settingsDbLazy.value.observe(this) { request ->
            // A dialog that the system restored after a rotation is not shown a second time.
            if (request == null && supportFragmentManager.findFragmentByTag(RATE_DIALOG_TAG) == null)
                RateDialogFragment(settings).show(supportFragmentManager, RATE_DIALOG_TAG)
        }
    }

    override fun onDestroy() {
        repository.getEntitlements().removeObserver(entitlementObserver)
        ActivityHolder.adView.destroy()
        // Exceptions from endConnection are swallowed so the ad view teardown and super.onDestroy
        // still complete.
        try {
            repository.playStoreBillingClient.endConnection()
        } catch (e: Exception) {
            // do nothing
        }
        Log.d("BillingRepository", "endDataSourceConnections")
        super.onDestroy()
    }

    override fun onPause() {
        // The ad pauses before super.onPause and resumes after super.onResume, mirroring each
        // other.
        ActivityHolder.adView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        ActivityHolder.adView.resume()
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
        const val RATE_DIALOG_TAG = "RateDialog"
    }

    /**
     * Fallback for navigating up: never handles it.
     */
    object FalseSupplier : () -> Boolean {
        override fun invoke(): Boolean = false
    }

}
