package androidx.databinding;

/**
 * Normally generated: the app declares no binding adapters, so the component has no methods.
 */
public interface DataBindingComponent {
}
