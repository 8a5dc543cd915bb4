/*
 * Binds each cash-flow record to one list row: the constructor loads the records through addAll,
 * and setVariable writes the record's remark, time and signed amount into the row, colouring the
 * amount by the record's type.
 */
package com.syroto.shengyihui.redpacket.adapter;

import android.content.Context;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.databinding.RockActivityRedpackeRecordItemBinding;
import com.syroto.shengyihui.redpacket.model.RedPackeRecordingModel;
import com.syroto.shengyihui.redpacket.widget.familiarrecyclerview.baservadapter.DataBindingAdapter;

import java.util.List;

public class RedPackeRecordingAdapter extends DataBindingAdapter<RedPackeRecordingModel.Data.CashRecordsModel, RockActivityRedpackeRecordItemBinding> {
    /**
     * Kept only to look up colour resources while rows are bound.
     */
    private Context mContext;

    public RedPackeRecordingAdapter(Context context, int layoutResId, List<RedPackeRecordingModel.Data.CashRecordsModel> datas) {
        super(context, layoutResId);
        addAll(datas);
        this.mContext = context;
    }

    @Override
    public void setVariable(RockActivityRedpackeRecordItemBinding binding, RedPackeRecordingModel.Data.CashRecordsModel bean, int position) {
        // Type 1 is shown as income, in red with a plus sign; any other type is grey with a minus
        // sign, so type 2 with cash 5 reads "-5元".
        binding.redpackOpen.setTextColor(bean.type == 1 ? mContext.getResources().getColor(R.color.color_FF1C38) : mContext.getResources().getColor(R.color.color_s4A4A4A));
        binding.redpackTitle.setText(bean.remark);
        binding.redpackTime.setText(bean.createTime);
        binding.redpackOpen.setText(bean.type == 1 ? "+" + bean.cash + "元" : "-" + bean.cash + "元");
    }
}
