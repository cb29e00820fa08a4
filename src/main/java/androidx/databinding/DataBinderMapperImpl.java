package androidx.databinding;

/**
 * The application's merged data binding mapper, which data binding generates for each app: it
 * hands each layout on to the mapper of the module that owns it (and to that module's
 * dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.kk.dict.dictsw.DataBinderMapperImpl());
    }
}
