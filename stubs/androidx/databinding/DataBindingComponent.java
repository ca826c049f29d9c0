// Stands in for the data-binding runtime (part of the Android Gradle plugin's data binding, not
// served by a registry): androidx.databinding.DataBindingComponent.
package androidx.databinding;

/**
 * Supplies instance binding adapters to the generated bindings. The app's bindings use only static
 * adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
