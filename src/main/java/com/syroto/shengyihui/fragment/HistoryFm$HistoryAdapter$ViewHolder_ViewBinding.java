/*
 * Binds the three TextViews of a history row holder to their views by id when the binding is
 * constructed, failing at once if any id is missing from the row layout. unbind clears those
 * fields again and may run only once per binding.
 */
package com.syroto.shengyihui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class HistoryFm$HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryFm.HistoryAdapter.ViewHolder target;

  @UiThread
  public HistoryFm$HistoryAdapter$ViewHolder_ViewBinding(HistoryFm.HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.historyTime = Utils.findRequiredViewAsType(source, R.id.history_time, "field 'historyTime'", TextView.class);
    target.historyText = Utils.findRequiredViewAsType(source, R.id.history_text, "field 'historyText'", TextView.class);
    target.historyNumber = Utils.findRequiredViewAsType(source, R.id.history_number, "field 'historyNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFm.HistoryAdapter.ViewHolder target = this.target;
    // target was set to null by the first unbind, so a second call throws here; callers must
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyTime = null;
    target.historyText = null;
    target.historyNumber = null;
  }
}
