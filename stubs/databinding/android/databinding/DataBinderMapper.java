// The piece of the data-binding runtime that the 1.x compiler would generate for the app:
// android.databinding.DataBinderMapper. The served runtime (com.android.databinding:library:1.3.1)
// does `new DataBinderMapper()` in DataBindingUtil and calls getLayoutId, both getDataBinder and
// convertBrIdToString on it; ViewDataBinding reads TARGET_MIN_SDK. It also has the 3.x base-class
// shape that the app's com.syroto.shengyihui.DataBinderMapperImpl extends. A plain instance (the
// one DataBindingUtil makes) bridges to the app's mapper: it creates that mapper on first use,
// adds the mappers it lists in collectDependencies(), and asks them in turn, first answer wins.
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataBinderMapper {
    /** The app's minSdkVersion; 14 and up makes ViewDataBinding tag roots with R.id.dataBinding. */
    static final int TARGET_MIN_SDK = 19;

    private static final String APP_MAPPER = "com.syroto.shengyihui.DataBinderMapperImpl";

    private List<DataBinderMapper> mMappers;

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper m : mappers()) {
            ViewDataBinding b = m.getDataBinder(component, view, layoutId);
            if (b != null) return b;
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper m : mappers()) {
            ViewDataBinding b = m.getDataBinder(component, views, layoutId);
            if (b != null) return b;
        }
        return null;
    }

    public int getLayoutId(String tag) {
        for (DataBinderMapper m : mappers()) {
            int id = m.getLayoutId(tag);
            if (id != 0) return id;
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper m : mappers()) {
            String s = m.convertBrIdToString(id);
            if (s != null) return s;
        }
        return null;
    }

    /** Mappers of libraries whose layouts this one relies on (3.x shape); none here. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    /**
     * The app's mapper and its dependencies, made once. A subclass that leaves a method to this
     * class gets no answer instead of a loop (the app's mapper is itself a subclass).
     */
    private synchronized List<DataBinderMapper> mappers() {
        if (getClass() != DataBinderMapper.class) return Collections.emptyList();
        if (mMappers == null) {
            List<DataBinderMapper> all = new ArrayList<>();
            try {
                // By name, so the stand-ins compile without the app's sources.
                add(all, (DataBinderMapper) Class.forName(APP_MAPPER).newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no data-binding mapper " + APP_MAPPER, e);
            }
            mMappers = all;
        }
        return mMappers;
    }

    private static void add(List<DataBinderMapper> all, DataBinderMapper mapper) {
        for (DataBinderMapper m : all) {
            if (m.getClass() == mapper.getClass()) return;
        }
        all.add(mapper);
        for (DataBinderMapper dep : mapper.collectDependencies()) add(all, dep);
    }
}
