/*
 * Shows two product lists, one for one-time items and one for subscriptions, and starts a Play
 * Billing purchase when a row is clicked. onCreateViewBinding inflates the layout and builds the
 * binding, and it throws if either list view is missing. onViewCreated then sets up one adapter
 * per list and obtains the view model. It observes the view model's two product LiveData streams
 * into those adapters and connects the repository to the billing service. launchPurchaseFlow reads
 * the fragment's viewModel, so it only works after onViewCreated has run.
 */
package com.zenvorio.interestcalculator.purchases

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import base.BaseFragment

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.zenvorio.interestcalculator.R

import databinding.FragmentPurchasesBinding

import model.SkuDetailsWrapper

import viewmodel.LicenseViewModel
import viewmodel.LicenseViewModelFactory

class PurchasesFragment : BaseFragment(
    R.id.purchases_layout, R.id.nav_host_fragment) {
    private val TAG = "PurchasesFragment"

    private lateinit var viewModel: LicenseViewModel

    /**
     * requireView throws when there is no view, so this can only be called while the fragment's
     * view exists.
     */
    override fun swipeableViews(): List<View> {
        val view = requireView()
        return listOf<View>(
            view.findViewById(R.id.inapp_inventory),
            view.findViewById(R.id.subs_inventory)
        )
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): FragmentPurchasesBinding {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // framework adds the root itself.
        val inflaterView = layoutInflater.inflate(
            R.layout.fragment_purchases,
            viewGroup,
            false
        )
        // A missing list is reported by its resource name, so a broken layout fails here at
        // inflation rather than later.
        val inappListView =
            ViewBindings.findChildViewById<RecyclerView>(inflaterView, R.id.inapp_inventory)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        inflaterView.resources.getResourceName(R.id.inapp_inventory)
                    }"
                )

        // The cast assumes the layout's root is a LinearLayoutCompat; any other root type throws
        // ClassCastException.
        val rootView = inflaterView as LinearLayoutCompat

        val subsListView =
            ViewBindings.findChildViewById<RecyclerView>(inflaterView, R.id.subs_inventory)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        inflaterView.resources.getResourceName(R.id.subs_inventory)
                    }"
                )

        return FragmentPurchasesBinding(rootView,
            inappListView, subsListView)
    }

    override fun onViewCreated(view: View) {
        Log.d(TAG, "onViewCreated")

        // Separate adapter instances keep the two lists independent, while both send clicks to the
        // same purchase flow.
        val adapterInApps = object : InventoryProductsAdapter() {
            override fun onItemClicked(item: SkuDetailsWrapper) {
                launchPurchaseFlow(this@PurchasesFragment, item)
            }
        }
        val adapterSubs = object : InventoryProductsAdapter() {
            override fun onItemClicked(item: SkuDetailsWrapper) {
                launchPurchaseFlow(this@PurchasesFragment, item)
            }
        }

        (binding as FragmentPurchasesBinding).inappInventory.setupList(adapterInApps)
        (binding as FragmentPurchasesBinding).subsInventory.setupList(adapterSubs)

        // Throws with this message when the fragment is not attached to an activity.
        val application = requireNotNull(activity?.application) {
            "Need application to get a repository"
        }
        val repository = app.license.LicenseViewModel.getInstance(application)
        viewModel = viewModels<LicenseViewModel> {
            LicenseViewModelFactory(application, repository)
        }.value
        viewModel = LicenseViewModel(application, repository)

        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and do not pile up when it is recreated.
        viewModel.inappSkuDetailsListLiveData.observe(
            viewLifecycleOwner,
            LiveDataObserver { adapterInApps.submitList(it) }
        )
        viewModel.subsSkuDetailsListLiveData.observe(
            viewLifecycleOwner,
            LiveDataObserver { adapterSubs.submitList(it) }
        )
        // The connection is made after both observers are registered, so values emitted once
        // connected are already observed.
        viewModel.repository.connectToPlayBillingService()

        finishViewSetup()

    }

    companion object {
        fun launchPurchaseFlow(fragment: PurchasesFragment, skuDetailsWrapper: SkuDetailsWrapper) {
            val viewModel = fragment.viewModel
            // The cast throws if the fragment is detached, because activity is then null.
            val activity = fragment.activity as Activity

            val repository = viewModel.repository
            // The SkuDetails is rebuilt from the wrapper's stored JSON so that it can be handed to
            // BillingFlowParams.
            val skuDetails = SkuDetails(skuDetailsWrapper.originalJson)
            // A license that is already owned cannot be bought a second time
            if (repository.getEntitlements().value?.active == true) {
                val context = repository.application.baseContext
                val message = context.resources.getString(R.string.cannot_buy_second_license)
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            } else {
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build()
                repository.playStoreBillingClient.launchBillingFlow(activity, billingFlowParams)
            }
            // This log line is written in both branches, even when the purchase was refused.
            Log.d(
                fragment.TAG, "starting purchase flow for SkuDetail:\n " +
                        "$skuDetailsWrapper"
            )
        }

    }

}
