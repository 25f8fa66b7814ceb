/*
 * Tells the data binding runtime how to build the binding for the fragment_scanning layout, and
 * which other modules' mappers to ask about every other layout. The static layoutIds table turns
 * the R.layout id into a local id. getDataBinder checks the root view's tag against the expected
 * layout tag before creating ScanSettingsBinding. getLayoutId does the reverse lookup from tag to
 * layout id.
 */
package sk.belvifen.mkscan;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import r4.ScanSettingsBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for an absent key, so only the one registered layout gets a
     * positive local id; any other layout id makes getDataBinder return null.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.fragment_scanning, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // Layouts that this module does not list are resolved through these two mappers.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new sk.belvifen.mk_database_core.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                // An untagged root cannot be matched to a layout, so it is rejected with an
                // exception instead of returning null.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/fragment_scanning_0".equals(tag)) {
                        return new ScanSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_scanning is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // fragment_scanning has a single root, so no binding is made from several views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/fragment_scanning_0".equals(tag) ? R.layout.fragment_scanning : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        switch (localId) {
            // Maps binding variable ids to their names; any id not listed returns null.
            case 0: return "_all";
            case 5: return "clickListener";
            case 11: return "fragment";
            case 23: return "viewModel";
        }
        return null;
    }
}
