/*
 * Registers the app's own DataBinderMapperImpl with MergedDataBinderMapper, so lookups are passed
 * on to it.
 */
package androidx.databinding;

/**
 * Written by hand in the form the data-binding compiler generates: DataBindingUtil loads this
 * class by name and asks it for every binding. It hands on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.peltevel.in.DataBinderMapperImpl());
    }
}
