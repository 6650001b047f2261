package androidx.databinding;

/**
 * The component that hands instance binding adapters to generated bindings. The app's adapters are
 * all static, so it declares no getters.
 */
public interface DataBindingComponent {
}
