package com.zenvorio.interestcalculator.pelderix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import base.InventoryFragment
import app.binding.ConstraintRootProviderC as FragmentEarlyRepaymentBinding
import app.binding.LoanDetailsBinding
import com.zenvorio.interestcalculator.R
import deposit.ResultObserver
import kotlin.jvm.internal.Ref
import loan.calc.LoanCalculation
import app.pelderix.PeldeRixContextMenuAdapter
import app.pelderix.PeldeRixController
import app.pelderix.PeldeRixViewModel
import app.pelderix.RepaymentsUpdateHandler
import app.swipe.SwipeTouchListener
import app.executor.CalculationRunnable

class PeldeRixFragment : InventoryFragment(
        R.id.early_repayment_layout,
        R.id.nav_host_fragment
) {

    /**
     * @param savedInstanceState - если не null, означает, что фрагмент воссоздается
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Registered in onCreate so that results sent before the view exists still arrive here.
        setFragmentResultListener("ToPeldeRix") { _, bundle ->

            // Извлекает расчет, переданный в качестве аргумента
            val loanCalculation = bundle["CalculationItemKey"] as LoanCalculation

            // Запускает обработку расчета в новом потоке
            val result = Ref.ObjectRef<Any?>()
            // This reads the lateinit controller, which only onViewCreated assigns. A result
            // handled before that throws UninitializedPropertyAccessException.
            val recalculation = CalculationRunnable(1, controller, loanCalculation, result)
            // The thread is never joined. Processing runs off the main thread, and this callback
            // returns at once.
            Thread(recalculation).start()
        }
    }

    override fun onViewCreated(view: View) {

        // адаптер списка досрочных платежей
        val repaymentsAdapter = PeldeRixContextMenuAdapter(this)

        // Связывает с RecyclerView список досрочных платежей
        setupInventory(
                view.findViewById(R.id.early_repayment_inventory),
                repaymentsAdapter
        )

        // Reading .value creates the view model now, before the controller and the binding below
        // need it.
        viewModel = viewModels<PeldeRixViewModel>().value

        // создает обсервер для отслеживания обновлений в списке платежей
        val listUpdateHandler = RepaymentsUpdateHandler(
                owner = repaymentsAdapter
        )
        // Each emission of the list goes to the adapter through the update handler, only while the
        // view lifecycle is active.
        viewModel.calculations.observe(
                viewLifecycleOwner, Observer(
                listUpdateHandler
        )
        )

        // обсервер события обновления
        viewModel.refreshEvent.observe(
                viewLifecycleOwner,
                refreshObserver
        )

        // связывает данные с разметкой
        layoutBinding = DataBindingUtil.bind(contentView())!!

        layoutBinding.apply {

            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@PeldeRixFragment.viewModel)
        }

        // инициализирует контроллер
        controller = PeldeRixController(
                this,
                this.viewModel
        )

        // инициализация слушателя свайпов
        SwipeTouchListener(
                views = inventoryViews,
                context = requireContext(),
                swipeListener = this
        )

        finishViewSetup()
    }

    /**
     * Only the repayments list counts as an inventory view. requireView throws if this is read
     * when there is no view.
     */
    override val inventoryViews: List<View>
        get() = listOf(requireView().findViewById(R.id.early_repayment_inventory))

    /**
     * @param container - контейнер, содержащий View
     */
    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {

        val view = inflater.inflate(R.layout.fragment_early_repayment, container, false)
        // Throws with the resource name if the nested layout is missing from
        // fragment_early_repayment.
        val peldeRixLayout: View? = ViewBindings.findChildViewById(view, R.id.early_repayment_layout)
        if (peldeRixLayout == null) {
            val resourceName = view.resources.getResourceName(R.id.early_repayment_layout)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // привязывает data binding к вложенной разметке
        DataBindingUtil.bind<ViewDataBinding>(peldeRixLayout) as LoanDetailsBinding
        // The root of fragment_early_repayment must be a ConstraintLayout, or this cast throws.
        return FragmentEarlyRepaymentBinding(view as ConstraintLayout)
    }

    /**
     * контроллер фрагмента
     */
    lateinit var controller: PeldeRixController

    /**
     * позволяет получить и установить данные в layout, не вызывая findViewById
     */
    lateinit var layoutBinding: LoanDetailsBinding


    /**
     * ViewModel и соответствующая ей в MVVM структура данных,
     * помогает сохранить данные при изменении конфигурации устройства
     */
    private lateinit var viewModel: PeldeRixViewModel

    /**
     * Flag 1 here, while the deposit screen uses 0.
     */
    private val refreshObserver = ResultObserver(1, this)
}
