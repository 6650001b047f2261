package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app's own layouts, and through the app mapper's
 * dependencies those of the data binding adapters library.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dormero.liveapp.DataBinderMapperImpl());
    }
}
