package androidx.databinding;

/**
 * The binding adapters' component. The app has no adapters of its own, so it has no members.
 */
public interface DataBindingComponent {
}
