package androidx.databinding;

/**
 * What the data binding compiler generates for DataBindingUtil: the app's mapper, which brings in
 * the mappers of its libraries. The runtime AAR leaves it to the app.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // The app module's own mapper; without it, no layout of the app gets a binding from
        // DataBindingUtil.
        addMapper(new com.obtedor.videodownloader.DataBinderMapperImpl());
    }
}
