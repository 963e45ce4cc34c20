package android.databinding;

/**
 * The app's binding component: no layout uses a binding adapter that needs an instance.
 */
public interface DataBindingComponent {
}
