package androidx.databinding;

/**
 * What the data binding compiler generates when no binding adapter needs an instance: an empty
 * interface. The runtime AAR leaves it to the app.
 */
public interface DataBindingComponent {
}
