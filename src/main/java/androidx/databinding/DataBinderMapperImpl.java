package androidx.databinding;

/**
 * Loaded by DataBindingUtil by name; joins the app's mapper (and its dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.app.wantlist.DataBinderMapperImpl());
    }
}
