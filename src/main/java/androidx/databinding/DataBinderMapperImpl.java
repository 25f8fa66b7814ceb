package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: the app's mapper and, through it, its dependencies'.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new sk.belvifen.mkscan.DataBinderMapperImpl());
    }
}
