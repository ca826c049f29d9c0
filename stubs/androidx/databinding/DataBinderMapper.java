// Stands in for the data-binding runtime (part of the Android Gradle plugin's data binding, not
// served by a registry): androidx.databinding.DataBinderMapper.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Turns a layout id and its inflated root view(s) into the generated binding. */
public abstract class DataBinderMapper {
    /** Returns the binding for {@code view} inflated from {@code layoutId}, or null if unknown. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    /** Same for a layout bound from several root views (a merge root). */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] view, int layoutId);

    /** Further mappers to consult, e.g. those of libraries. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
