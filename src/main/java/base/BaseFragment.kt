package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBinding
import app.swipe.SwipeListener
import app.ui.hideKeyboardIfShown

/**
 * Base of every screen: inflates the screen through [onCreateViewBinding], runs the
 * [onViewCreated] hook, navigates inside the host [navHostId] and shows the content view
 * [descriptionLayoutId] once [finishViewSetup] is called.
 */
abstract class BaseFragment(val descriptionLayoutId: Int, val navHostId: Int) : Fragment(), SwipeListener {

    lateinit var binding: ViewBinding

    abstract fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun onViewCreated(view: View) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = onCreateViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    /** The screen's content view, the nested layout with the id given to the constructor. */
    fun contentView(): View = requireView().findViewById(descriptionLayoutId)

    /** Views that take swipes; by default the content view. */
    open fun swipeableViews(): List<View> = listOf(contentView())

    fun finishViewSetup() {
        contentView().visibility = View.VISIBLE
    }

    fun navigate(destinationId: Int) {
        Navigation.findNavController(requireActivity(), navHostId).navigate(destinationId)
    }

    /** The keyboard closes when the input field's editor action (Done) is used. */
    fun setUpInputField(inputId: Int) {
        requireView().findViewById<TextView>(inputId).setOnEditorActionListener { _, _, _ ->
            hideKeyboardIfShown(activity)
            false
        }
    }

    /** Gives the input field the focus. */
    fun focusInput(inputId: Int) {
        requireView().findViewById<View>(inputId).requestFocus()
    }
}
