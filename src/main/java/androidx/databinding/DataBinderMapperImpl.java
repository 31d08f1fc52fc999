package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: the app's own layouts, and the rental module's layouts
 * (nl.dralara.rental.DataBinderMapperImpl), which it looks up by name so that they join once that
 * module is in the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new nl.dralara.DataBinderMapperImpl());
    addMapper("nl.dralara.rental");
  }
}
