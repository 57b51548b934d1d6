package android.databinding;

/**
 * What the data binding compiler generates for the app: the component type that DataBindingUtil
 * passes along. This app's layouts use no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
