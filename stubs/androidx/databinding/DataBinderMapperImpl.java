// Stands in for the data-binding runtime (part of the Android Gradle plugin's data binding, not
// served by a registry): androidx.databinding.DataBinderMapperImpl, the entry mapper that the data binding compiler
// generates into each app and that the runtime loads by this name.
package androidx.databinding;

/** Entry mapper of the app: its own mapper plus the dependencies that one lists. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Found by name, as the runtime finds this class, so the runtime builds apart from the app.
        try {
            addMapper((DataBinderMapper) Class.forName("at.gv.bmf.bmf2go.DataBinderMapperImpl")
                    .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The app's DataBinderMapperImpl is missing", e);
        }
    }
}
