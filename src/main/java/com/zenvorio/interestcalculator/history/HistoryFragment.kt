/*
 * Lists saved loan calculations and reacts to calculations sent back from other screens. onCreate
 * registers two fragment-result listeners: an insert hands the calculation to the repository,
 * while an update writes the row straight into the LoanCalculation table with a fresh timestamp
 * and then asks the repository's listener to reload. onViewCreated builds that repository around
 * the application-wide LoanViewModel, wires the list adapter, feeds the history view model's
 * calculations and done signal to their observers and binds the nested layout. Both listeners use
 * controller, which is assigned only in onViewCreated; fragment results are delivered once the
 * fragment is started, which comes after the view is created.
 */
package com.zenvorio.interestcalculator.history

import android.content.ContentValues
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import loan.calc.termInDays
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import base.InventoryFragment
import app.binding.FabContainerBinding
import app.binding.ConstraintRootProviderB as FragmentHistoryBinding
import com.zenvorio.interestcalculator.R
import app.database.LoanViewModel
import java.util.Collections.singletonList
import loan.calc.LoanCalculation
import app.history.ui.FragmentResultObserver
import app.history.ui.HistoryItemMenuBinder
import app.history.ui.HistoryListObserver
import app.history.ui.HistoryRepository
import app.history.ui.HistoryViewModel
import app.ui.toMillis
import java.util.Calendar
import java.util.Date

class HistoryFragment : InventoryFragment(
        R.id.history_layout,
        R.id.nav_host_fragment
) {

    /**
     * контроллер фрагмента, работающий с хранилищем расчетов
     */
    lateinit var controller: HistoryRepository

    /**
     * @param savedInstanceState - если не null, означает, что фрагмент воссоздается
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // A missing key or a value of another type makes the cast throw inside the listener.
        setFragmentResultListener("InsertLoanKey") { _, bundle ->

            // Извлекает для сохранения расчет, переданный в качестве аргумента
            val loanCalculation = bundle["CalculationItemKey"] as LoanCalculation
            controller.saveCalculation(loanCalculation)
        }

        setFragmentResultListener("UpdateLoanKey") { _, bundle ->

            // записывает обновленный расчет в базу данных

            // Извлекает расчет, переданный в качестве аргумента
            val loanCalculation = bundle["CalculationItemKey"] as LoanCalculation

            // Обновление даты сохранения расчета
            val db = controller.dbHelper.writableDatabase
            // One timestamp feeds both the object's updated field and the Updated column, so the
            // two agree.
            val now = Calendar.getInstance().timeInMillis
            loanCalculation.updated = Date(now)

            // Enums are stored by ordinal, so reordering the constants of either enum changes what
            // existing rows mean. A null calculation type, payment type or issue date throws here
            // before anything is written.
            val cv = ContentValues().apply {

                put("Name", loanCalculation.calculationName)
                put("CalculationType", loanCalculation.calculationType!!.ordinal)
                put("PurchasePrice", loanCalculation.purchasePrice)
                put("DownPayment", loanCalculation.downPayment)
                put("DownPaymentPercent", loanCalculation.downPaymentPercent)
                put("Amount", loanCalculation.amount)
                put("InterestRate", loanCalculation.interest)
                put("TermInDays", loanCalculation.termInDays())
                put("PaymentType", loanCalculation.paymentType!!.ordinal)
                put("Payment", loanCalculation.payment)
                put("Overpayment", loanCalculation.overpayment)
                put("IssueDate", toMillis(loanCalculation.issueDate!!))
                put("PaymentDate", loanCalculation.paymentDay)
                put("Updated", now)
            }

            // обновляем информацию об уже существующем расчете
            db.update(
                    "LoanCalculation",
                    cv,
                    "_id = ?",
                    arrayOf(
                            loanCalculation.calculationId.toString()
                    )
            )
            db.close()
            // The reload is requested only after the update call has returned and the database is
            // closed.
            controller.listener.reloadCalculations()
        }
    }

    override fun onViewCreated(view: View) {

        // адаптер списка сохраненных расчетов
        val adapter = HistoryItemMenuBinder(this)

        // Получение приложения, необходимого хранилищу расчетов
        val application = activity?.application
        // Throws IllegalArgumentException when the fragment is not attached to an activity.
        require(application != null) { "Need application to get a repository" }

        // контроллер с хранилищем
        controller = HistoryRepository(
                fragment = this,
                listener = LoanViewModel.getInstance(application)
        )

        // Связывает с RecyclerView список ранее сделанных расчетов
        setupInventory(
                view.findViewById(R.id.calculations_inventory),
                adapter
        )

        // Reading value resolves the lazy delegate at once; the instance is scoped to the fragment
        // and survives view recreation.
        viewModel = viewModels<HistoryViewModel>().value

        // передает адаптеру обновления списка расчетов
        viewModel.calculations.observe(
                viewLifecycleOwner,
                Observer(
                        HistoryListObserver(
                                adapter = adapter
                        )
                )
        )

        // обсервер сигнала завершения
        viewModel.doneSignal.observe(
                viewLifecycleOwner,
                doneSignalObserver
        )

        // связывает данные с разметкой
        layoutBinding = DataBindingUtil.bind(contentView())!!

        layoutBinding.apply {

            lifecycleOwner = viewLifecycleOwner
            // The label is needed because inside apply a bare viewModel would refer to the
            // binding's own property.
            viewModel = this@HistoryFragment.viewModel
        }

        finishViewSetup()
    }

    /**
     * An immutable one-element list holding only the saved-calculations list; requireView throws
     * if this is read while there is no view.
     */
    override val inventoryViews: List<View>
        get() = singletonList(
                requireView().findViewById(R.id.calculations_inventory)
        )

    /**
     * @param container - контейнер, содержащий View
     */
    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {

        // attachToRoot is false because the container attaches the returned root itself.
        val view = inflater.inflate(R.layout.fragment_history, container, false)
        val historyLayout: View? = ViewBindings.findChildViewById(view, R.id.history_layout)
        // Fails fast with the resource name when the nested history layout is absent from the
        // inflated layout.
        if (historyLayout == null) {
            val resourceName = view.resources.getResourceName(R.id.history_layout)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // привязывает data binding к вложенной разметке
        DataBindingUtil.bind<FabContainerBinding>(historyLayout)
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        return FragmentHistoryBinding(view as ConstraintLayout)
    }

    /**
     * позволяет получить и установить данные в layout, не вызывая findViewById
     */
    private lateinit var layoutBinding: FabContainerBinding

    /**
     * ViewModel и соответствующая ей в MVVM структура данных,
     * помогает сохранить данные при изменении конфигурации устройства
     */
    private lateinit var viewModel: HistoryViewModel

    /**
     * Created with the fragment, before onViewCreated subscribes it, and reused for each new view.
     */
    private val doneSignalObserver = FragmentResultObserver(
            this,
            HISTORY_KIND
    )

    companion object {
        private const val HISTORY_KIND = 0
    }
}
