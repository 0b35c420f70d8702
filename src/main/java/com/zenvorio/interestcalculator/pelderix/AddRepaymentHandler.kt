package com.zenvorio.interestcalculator.pelderix

import app.executor.CalculationRunnable
import kotlin.jvm.internal.Ref
import app.pelderix.AddRepaymentAction
import app.pelderix.PeldeRixInput

/**
 * @param fragment - фрагмент, из которого берется контроллер
 */
class AddRepaymentHandler(
        private val fragment: PeldeRixFragment
) : (PeldeRixInput) -> Unit {

    /**
     * The controller is read at click time, so clicks must only come after the fragment's
     * onViewCreated has set it.
     */
    override fun invoke(input: PeldeRixInput) {

        // извлекает контроллер фрагмента
        val controller = fragment.controller

        // действие для выбранного платежа
        val addCommand = AddRepaymentAction(
                controller,
                input
        )

        // запускает обработку в новом потоке
        val result = Ref.ObjectRef<Any?>()
        // Each click gets its own thread. Two quick clicks run concurrently, with no guaranteed
        // order between them.
        val command = CalculationRunnable(2, controller, result, addCommand)
        Thread(command).start()
    }
}
