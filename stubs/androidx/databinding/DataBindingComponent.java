// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime), which no registry serves here.
package androidx.databinding;

/** The component that supplies binding adapters; the app's bindings use none, so it has no members. */
public interface DataBindingComponent {
}
