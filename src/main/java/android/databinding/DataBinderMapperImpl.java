/*
 * Puts the app module's generated mapper into a merged mapper, so binding lookups reach that
 * module's layouts.
 */
package android.databinding;

/**
 * The mapper DataBindingUtil asks for: the app's own mapper, which brings in its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dalreno.bfenglish.DataBinderMapperImpl());
  }
}
