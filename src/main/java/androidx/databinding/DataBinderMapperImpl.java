package androidx.databinding;

/**
 * Written by the data-binding compiler for the app: DataBindingUtil looks up the layouts of every
 * module through the mappers added here.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jalrolix.ekyc.DataBinderMapperImpl());
    addMapper(new vn.com.jalrolix.vds.ekycservice.DataBinderMapperImpl());
  }
}
