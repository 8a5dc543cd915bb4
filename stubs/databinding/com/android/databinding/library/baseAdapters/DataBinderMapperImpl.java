// Mapper of the data-binding adapters library in the 3.x shape, which the app's DataBinderMapperImpl
// lists in collectDependencies(). The served adapters 1.3.1 has none. That library has no layouts
// and no variables, so this mapper answers nothing: as a subclass it gets DataBinderMapper's
// empty answers (null, 0, no dependencies).
package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
