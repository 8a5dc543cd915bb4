/*
 * Draws the user's orders as list cards and decides, per order, what status text and action button
 * to show. setAdapterData replaces the whole list and redraws it. setType switches between
 * "Purchase" and any other value, which changes most status branches. onBindViewHolder reads each
 * item's order level, status and cooperating user, then sets text, colors, icons and click
 * handlers. The action buttons open other order screens or call remindConfirmed and
 * updateOrderStatus, which post to the server through RetrofitFactory. A successful cooperation
 * confirmation also sets the item's status to 9 locally, so the row redraws as completed without a
 * reload.
 */
package com.syroto.shengyihui.main.fragment.order.myorderpool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.order.activity.OrderCreateActivity;
import com.syroto.shengyihui.main.fragment.order.activity.OrderDetailActivity;
import com.syroto.shengyihui.main.fragment.order.activity.PayList;
import com.syroto.shengyihui.main.fragment.order.activity.SureOrderActivity;
import com.syroto.shengyihui.main.fragment.order.bean.OrderDetailBean;
import com.syroto.shengyihui.modles.OrderList;
import com.syroto.shengyihui.utitls.DateUtils;
import com.syroto.shengyihui.utitls.SPUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MyOrderPoolAdapter extends RecyclerView.Adapter<MyOrderPoolAdapter.ViewHolder> {
    private final Context mContext;
    private List<OrderList.DataBeanX.DataBean> mData = new ArrayList<>();
    /**
     * Any value other than exactly "Purchase" takes the supply branches in onBindViewHolder.
     */
    private String type = "Purchase";
    /**
     * Read once at construction, with an empty default. It is compared with the cooperating user
     * id to decide whether the viewer is the chosen supplier, and updateOrderStatus parses it as
     * an integer.
     */
    private String MyUserId;

    MyOrderPoolAdapter(Context context) {
        mContext = context;
        MyUserId = SPUtils.get(context, MyContains.USER_ID, "");
    }

    @Override
    public MyOrderPoolAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_order_pool_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyOrderPoolAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.title.setText(mData.get(position).getName());
        // Reset on every bind because status 4 turns this text grey, and a reused holder would
        // otherwise keep that color.
        holder.money.setTextColor(Color.parseColor("#FF8900"));
        // Reset to visible for the same reason: most status branches hide the action label, and a
        // reused holder would keep it hidden.
        holder.industry_name.setVisibility(View.VISIBLE);
        // Every level other than 1 shows the red marker.
        switch (mData.get(position).getOrderLevel()) {
            case 1: //普通订单
                holder.tv_red.setVisibility(View.GONE);
                break;
            default:
                holder.tv_red.setVisibility(View.VISIBLE);
                break;
        }
        // Status decides both the status text and whether industry_name becomes an action button.
        // Statuses outside 1 to 9 get only the resets at the top of the bind.
        switch (mData.get(position).getAcquisitionOrderStatusModel().getStatus()) {
            case 1://审核中
                // Under status 1, only order levels 1 and 2 set any status text.
                switch (mData.get(position).getOrderLevel()) {
                    case 1://普通订单
                        if (type.equals("Purchase")) {
                            holder.money.setText("审核中");
                        } else {
                            holder.money.setText("已失效");
                        }
                        holder.industry_name.setVisibility(View.GONE);
                        break;
                    case 2://认证订单
                        if (type.equals("Purchase")) {
                            // A paid certified purchase order reads as under review. An unpaid one
                            // shows a pay button that opens PayList with the order id.
                            if ("Y".equals(mData.get(position).getAcquisitionOrderStatusModel().getPayment())) {
                                holder.money.setText("审核中");
                                holder.industry_name.setVisibility(View.GONE);
                            } else {
                                holder.money.setText("待支付");
                                holder.industry_name.setText("去支付");
                                holder.industry_name.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, PayList.class);
                                        intent.putExtra("orderId", String.valueOf(mData.get(position).getId()));
                                        mContext.startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            //已失效
                            holder.money.setText("已失效");
                            holder.industry_name.setVisibility(View.GONE);
                        }
                        break;
                }

                break;
            case 2://审核通过
                holder.industry_name.setVisibility(View.GONE);
                holder.money.setText("审核通过");
                if (type.equals("Purchase")) {//我的采购订单
                    // The confirm-purchase button appears only when at least one contact entry
                    // exists. With an empty list, the label stays hidden by the statement just
                    // before this check.
                    if (mData.get(position).getAcquisitionOrderContactModels().size() > 0) {//此订单已有报价信息
                        holder.industry_name.setVisibility(View.VISIBLE);
                        holder.industry_name.setText("确认采购");
                        holder.industry_name.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Records an analytics event through the shared mapEvent map
                                // before opening SureOrderActivity.
                                GlobalApplication.app.mapEvent.put("action", mContext.getString(R.string.order_submit));
                                MobclickAgent.onEvent(mContext, "order_detail", GlobalApplication.app.mapEvent);
                                Intent intent = new Intent(mContext, SureOrderActivity.class);
                                intent.putExtra("orderId", mData.get(position).getId());
                                mContext.startActivity(intent);
                            }
                        });
                    }
                }
                break;
            case 3://审核失败
                if (type.equals("Purchase")) { //我的订单
                    holder.money.setText("审核失败");
                    holder.industry_name.setText("编辑");
                    // goEdit attaches an OrderCreateActivity listener to the label while it is
                    // hidden. Statuses 4, 5, 6 and 8 repeat this pattern for republishing.
                    holder.industry_name.setVisibility(View.GONE);
                    goEdit(holder.industry_name, String.valueOf(mData.get(position).getId()));
                } else {
                    //已失效
                    holder.money.setText("已失效");
                    holder.industry_name.setVisibility(View.GONE);

                }
                break;
            case 4: //已下架
                holder.money.setText("已下架");
                // Grey marks delisted orders. The reset at the start of the bind restores orange
                // for the next item.
                holder.money.setTextColor(Color.parseColor("#BFBCBC"));
                if (type.equals("Purchase")) { //我的订单
                    holder.industry_name.setText("重新发布");
                    holder.industry_name.setVisibility(View.GONE);
                    goEdit(holder.industry_name, String.valueOf(mData.get(position).getId()));
                } else {
                    //已下架
                    holder.industry_name.setVisibility(View.GONE);

                }
                break;
            case 5://已取消
                holder.money.setText("已取消");
                if (type.equals("Purchase")) { //我的订单
                    holder.industry_name.setText("重新发布");
                    holder.industry_name.setVisibility(View.GONE);
                    goEdit(holder.industry_name, String.valueOf(mData.get(position).getId()));
                } else {
                    holder.industry_name.setVisibility(View.GONE);

                }
                break;
            case 6://已过期
                holder.money.setText("已过期");
                if (type.equals("Purchase")) { //我的订单
                    holder.industry_name.setText("重新发布");
                    holder.industry_name.setVisibility(View.GONE);
                    goEdit(holder.industry_name, String.valueOf(mData.get(position).getId()));
                } else {
                    holder.industry_name.setVisibility(View.GONE);

                }
                break;
            case 7://待确认
                if (type.equals("Purchase")) {//我的采购订单
                    // Visibility is not set in this branch, so the remind button stays visible
                    // from the reset at the top of the bind.
                    holder.money.setText("待确认");
                    holder.industry_name.setText("提醒对方");
                    holder.industry_name.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            remindConfirmed(mData.get(position).getId());
                        }
                    });
                } else {//我的供应订单
                    // Only the user recorded as the cooperating party can confirm. A null coop
                    // model or a different user id shows the order as ended.
                    if (mData.get(position).getAcquisitionOrderCoopModel() != null
                            && MyUserId.equals(mData.get(position).getAcquisitionOrderCoopModel().getCoopUserId())) {
                        holder.money.setText("待确认");
                        holder.industry_name.setText("确认合作");
                        holder.industry_name.setVisibility(View.VISIBLE);
                        holder.industry_name.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Passes the position so that the success callback can update that
                                // item's status in place.
                                updateOrderStatus(mData.get(position).getId(), position);
                            }
                        });
                    } else {
                        holder.money.setText("已结束");
                        holder.industry_name.setVisibility(View.GONE);
                    }

                }
                break;
            case 8://8-已失效
                holder.money.setText("已失效");
                if (type.equals("Purchase")) { //我的订单
                    holder.industry_name.setText("重新发布");
                    holder.industry_name.setVisibility(View.GONE);
                    goEdit(holder.industry_name, String.valueOf(mData.get(position).getId()));
                } else {
                    holder.industry_name.setVisibility(View.GONE);

                }
                break;
            case 9:////订单完成
                // A completed order reads as achieved for the buyer and for the matching
                // cooperating supplier. Other suppliers see it as ended.
                if (type.equals("Purchase")) {
                    holder.money.setText("已达成");
                } else {
                    if (mData.get(position).getAcquisitionOrderCoopModel() != null
                            && MyUserId.equals(mData.get(position).getAcquisitionOrderCoopModel().getCoopUserId())) {
                        holder.money.setText("已达成");
                    } else {
                        holder.money.setText("已结束");
                    }
                }
                holder.industry_name.setVisibility(View.GONE);
                break;

        }
        // If getAmount returns a number, MessageFormat applies locale grouping, so 12000 shows as
        // "12,000".
        holder.amount.setText(MessageFormat.format("下单数量：{0}", mData.get(position).getAmount()));
        if (!TextUtils.isEmpty(String.valueOf(mData.get(position).getDeliveryDay()))) {
            holder.delivery_day.setText(MessageFormat.format("交期：{0}", DateUtils.formatData(String.valueOf(mData.get(position).getDeliveryDay()), "yyy-MM-dd")));
        }
        // Made visible each bind because level 1 sets its icon and then hides it. Levels 2 and 3
        // show their badge.
        holder.type_icon.setVisibility(View.VISIBLE);
        switch (mData.get(position).getOrderLevel()) {
            case 1: //普通订单
                holder.type_icon.setImageResource(R.mipmap.order_pool_ordinary);
                holder.type_icon.setVisibility(View.GONE);
                break;
            case 2:
                holder.type_icon.setImageResource(R.mipmap.order_pool_auth);
                break;
            case 3:
                holder.type_icon.setImageResource(R.mipmap.order_pool_senior);
                break;
        }

        // Nature 1 is mass production and 2 is sampling. Any other value falls to the generic
        // label.
        switch (mData.get(position).getOrderNature()) {
            case 1: //量产
                holder.order_nature.setText("量产订单");
                break;
            case 2: //打样
                holder.order_nature.setText("打样订单");
                break;
            default:
                holder.order_nature.setText("更多订单");
                break;
        }
        // Tapping anywhere on the card opens the detail screen with the id as a string.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderId", String.valueOf(mData.get(position).getId()));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Copies the given items into the adapter's own list rather than keeping the caller's list,
     * then redraws everything. A null argument throws from addAll.
     */
    public void setAdapterData(List<OrderList.DataBeanX.DataBean> mDate) {
        mData.clear();
        mData.addAll(mDate);
        notifyDataSetChanged();
    }

    /**
     * Triggers no redraw. The new type takes effect only on later binds, for example after the
     * next setAdapterData.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Looks up each row's views once per inflated row, so binds avoid repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View item;
        private TextView title;
        private TextView money;
        private TextView amount;
        private TextView delivery_day;
        private ImageView type_icon;
        private TextView order_nature;
        private TextView industry_name;
        private TextView tv_red;

        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            title = (TextView) itemView.findViewById(R.id.title);
            money = (TextView) itemView.findViewById(R.id.money);
            amount = (TextView) itemView.findViewById(R.id.amount);
            delivery_day = (TextView) itemView.findViewById(R.id.delivery_day);
            type_icon = (ImageView) itemView.findViewById(R.id.type_icon);
            order_nature = (TextView) itemView.findViewById(R.id.order_nature);
            industry_name = (TextView) itemView.findViewById(R.id.industry_name);
            tv_red = (TextView) itemView.findViewById(R.id.tv_red);
        }
    }

    /**
     * Sets the label to open OrderCreateActivity with the order id, for editing or republishing.
     * This replaces any listener set on that view before.
     */
    private void goEdit(TextView edit, final String id) {
        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //编辑或者发布
                Intent intent = new Intent(mContext, OrderCreateActivity.class);
                intent.putExtra("orderId", id);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 提醒确认--采购确认
     *
     * @param orderId
     */
    private void remindConfirmed(String orderId) {
        // The token is set on the interceptor before the request. On success, the string form of
        // the response data is shown. Any failure shows the same network-check message, whatever
        // its cause.
        InterceptorUtil.setToken(mContext);
        RetrofitFactory.getInstance().API()
                .supplyConfirm(orderId)
                .compose(setThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(mContext) {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(BaseEntity bean) {
                        Toast.makeText(mContext, bean.getData().toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns a reusable transformer that subscribes upstream on the io scheduler and delivers
     * results on the main thread.
     */
    private <T> ObservableTransformer<T, T> setThread() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> tObservable) {
                return tObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 更新订单状态--确认合作
     *
     * @param orderId
     */
    private void updateOrderStatus(String orderId, final int position) {
        // Sends status 9, the order id parsed as a long, and an id parsed from MyUserId.
        // Integer.valueOf and Long.valueOf throw NumberFormatException for non-numeric strings,
        // including an empty user id.
        InterceptorUtil.setToken(mContext);
        OrderDetailBean.DataBean.AcquisitionOrderStatusModelBean statusBean = new OrderDetailBean.DataBean.AcquisitionOrderStatusModelBean();
        statusBean.setId(Integer.valueOf(MyUserId));
        statusBean.setOrderId(Long.valueOf(orderId));
        statusBean.setStatus(9);
        RetrofitFactory.getInstance().API()
                .updateOrderStatus(RequestBodyUtils.getRequestBody(statusBean))
                .compose(setThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(mContext) {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(BaseEntity bean) {
                        // Only a success flag updates the row: the item's status becomes 9 and the
                        // list redraws as completed. A false flag changes nothing and shows no
                        // message.
                        if (bean.isSuccess()) {
                            Toast.makeText(mContext, "已确认", Toast.LENGTH_SHORT).show();
                            mData.get(position).getAcquisitionOrderStatusModel().setStatus(9);
                            notifyDataSetChanged();
                        }
                    }
                });
    }
}
