// Stand-in for the app's generated androidx.databinding.DataBinderMapperImpl (data-binding compiler output).
package androidx.databinding;

/** The app's mapper: the modules' hand-made mappers, looked up by name. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.transsion.common.DataBinderMapperImpl");
        addMapper("com.transsion.module.health.DataBinderMapperImpl");
        addMapper("com.transsion.module.sport.DataBinderMapperImpl");
        addMapper("com.transsion.module.mine.DataBinderMapperImpl");
        addMapper("com.sybenex.widgetlib.DataBinderMapperImpl");
    }
}
