/*
 * Binds red-packet entries to list rows and turns a tap on a row's action text into an event.
 * setVariable picks the icon and text colours from the entry's status, fills in the title and
 * remark, and sets the action label. It then attaches a throttled click stream that posts
 * SyhEvent.OpenRedpack with the entry and its position on the default EventBus.
 */
package com.syroto.shengyihui.redpacket.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.databinding.RockUnaccalimedItemBinding;
import com.syroto.shengyihui.redpacket.event.SyhEvent;
import com.syroto.shengyihui.redpacket.model.RedPacketModel;
import com.syroto.shengyihui.redpacket.widget.familiarrecyclerview.baservadapter.DataBindingAdapter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class UnaccalimedRedpackAdapter extends DataBindingAdapter<RedPacketModel.Data.RedPacketsBean, RockUnaccalimedItemBinding> {
    private Context mContext;

    public UnaccalimedRedpackAdapter(Context context, int layoutResId, List<RedPacketModel.Data.RedPacketsBean> datas) {
        super(context, layoutResId);
        addAll(datas);
        this.mContext = context;
    }

    @Override
    public void setVariable(RockUnaccalimedItemBinding binding, RedPacketModel.Data.RedPacketsBean bean, int position) {
        // Status 19 gets the normal envelope image with dark title and red action text; every
        // other status gets the overdue image and grey text.
        binding.redpackImage.setBackgroundDrawable(bean.status == 19 ? mContext.getResources().getDrawable(R.mipmap.ic_envelopes_normal) : mContext.getResources().getDrawable(R.mipmap.ic_envelopes_overdue));
        binding.redpackTitle.setTextColor(bean.status == 19 ? mContext.getResources().getColor(R.color.color_s4A4A4A) : mContext.getResources().getColor(R.color.color_969696));
        binding.redpackOpen.setTextColor(bean.status == 19 ? mContext.getResources().getColor(R.color.color_FF1C38) : mContext.getResources().getColor(R.color.color_969696));
        binding.redpackTitle.setText(bean.title);
        binding.redpackTime.setText(bean.remark);
        // Only statuses 19, 20 and 21 set a label, showing the claim-now, already-claimed and
        // expired texts.
        if (bean.status == 19)
            binding.redpackOpen.setText("立即领取");
        else if (bean.status == 20)
            binding.redpackOpen.setText("红包已领取");
        else if (bean.status == 21)
            binding.redpackOpen.setText("红包已过期");
        // The listener is attached for every status, not only 19, so claimed or expired entries
        // also post the open event when tapped.
        setOnClickListener(binding.redpackOpen, bean, position);
    }

    public void setOnClickListener(TextView view, RedPacketModel.Data.RedPacketsBean data, int position) {
        // throttleFirst lets the first click through and drops any further clicks for the next 3
        // seconds, so a quick double tap posts one event.
        io.reactivex.Observable<Object> observable = RxView.clicks(view).throttleFirst(3, TimeUnit.SECONDS);
        observable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                EventBus.getDefault().post(new SyhEvent.OpenRedpack(data, position));//拆红包
            }
        });
    }
}
