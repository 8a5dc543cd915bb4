/*
 * Backs a mail list view that shows four built-in sample mails, announcement rows and regular
 * mails, and drives a shared popup menu whose collect, delete and forward actions call the server
 * through Retrofit and RxJava. One of the three list setters fills the item list and records its
 * ordering mode; getView then picks a row layout from each item's type string. The popup is built
 * once in the constructor. Its handlers act on the item at listPosition and send mailId to the
 * server. Successful replies edit the same list in place, recount group badges and redraw the
 * list.
 */
package com.syroto.shengyihui.main.fragment.email.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.email.activity.AssistanDetailActivity;
import com.syroto.shengyihui.main.fragment.email.activity.EmailDetailActivity;
import com.syroto.shengyihui.main.fragment.email.activity.EmailExampleDetailActivity;
import com.syroto.shengyihui.main.fragment.email.activity.SendEmailActivity;
import com.syroto.shengyihui.modles.MailListBean;
import com.syroto.shengyihui.modles.MailTimeBean;
import com.syroto.shengyihui.utitls.DateUtils;
import com.syroto.shengyihui.utitls.RelativeDateFormat;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Every row, and each popup action, reads and changes the single objects list; getCount, getItem
 * and getItemId map positions straight onto it, so an item's id is just its current index.
 */
public class WmainAdapterAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private TextView collection;
    private CharSequence collectionText;
    private ColorStateList collectionColors;
    private List<MailListBean.DataBeanX.DataBean> objects = new ArrayList<>();
    /**
     * One menu instance shared by all rows; row clicks dismiss it before opening a detail screen,
     * so it does not stay over the next activity.
     */
    private PopupWindow popupWindow;
    /**
     * Index into objects used by every popup action; the collect, delete and forward handlers all
     * assume it is in range when they run.
     */
    private int listPosition;
    private int mailId;
    /**
     * Either "time" or "type"; set by each of the three list setters and read by delMaill, which
     * calls equals on it, so one setter must run before any delete.
     */
    private String listType;


    /**
     * Builds the popup right away because the menu views and the collection button state captured
     * there are needed before any row click.
     */
    public WmainAdapterAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        showPopupWindow();
    }

    /**
     * When true, rows show the sender's name and a red unread badge; when false, they show the
     * receiver ids and no badge.
     */
    private boolean isSend = false;

    /**
     * Redraws at once because initializeViews reads isSend for every regular row.
     */
    public void setIsSend(boolean isSend){
        this.isSend = isSend;
        notifyDataSetChanged();
    }


    /**
     * Moves subscription to the io scheduler and delivery to the Android main thread, so
     * BaseObserver callbacks can touch views and show Toasts directly.
     */
    private <T> ObservableTransformer<T, T> setThread() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Shows server data in place of the current list; the mode is recorded as "time", so deletes
     * always remove the row outright.
     */
    public void setAdapterListData(List<MailListBean.DataBeanX.DataBean> datas){
        objects.clear();
        listType = "time";
        objects.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list with only the four sample mails, newest first: D, C, B, A.
     */
    public void setAdapterTimeData(){//按照时间排序
        objects.clear();
        listType = "time";
        setExamples(listType);
        notifyDataSetChanged();
    }

    /**
     * Same four samples in reverse order, A first, and switches delete handling to the grouped
     * "type" mode.
     */
    public void setAdapterTypeData(){//按照类型排序
        objects.clear();
        listType = "type";
        setExamples(listType);
        notifyDataSetChanged();
    }

    /**
     * The four samples differ only in urgency label and content; their type strings example_a to
     * example_d decide both list order here and the label colour in getView. An unknown listType
     * adds nothing, leaving the list empty.
     */
    private void setExamples(String listType){
        MailListBean.DataBeanX.DataBean beanD = new MailListBean.DataBeanX.DataBean();
        beanD.setType("example_d");
        beanD.setImportant("普通");
        beanD.setTitle("办公用品申请");
        beanD.setContent("为了加强办公用品的管理，规范办公用品采购与使用。采购清单：中性笔60支、大头笔30支、记事本100本");
        beanD.setCreateTime("2018-08-01");
        beanD.setRead("行政-周敏");
        //----------------------------------------------------------------------------------
        MailListBean.DataBeanX.DataBean beanC = new MailListBean.DataBeanX.DataBean();
        beanC.setType("example_c");
        beanC.setImportant("重要");
        beanC.setRead("陈建国");
        beanC.setCreateTime("2018-06-01");
        beanC.setTitle("下个季度业务规划");
        beanC.setContent("请准备好公司下个季度业务规划！周四下午，会议评审并觉定实施方案。");
        //----------------------------------------------------------------------------------
        MailListBean.DataBeanX.DataBean beanB = new MailListBean.DataBeanX.DataBean();
        beanB.setType("example_b");
        beanB.setImportant("紧急");
        beanB.setRead("陈建国");
        beanB.setCreateTime("2018-05-12");
        beanB.setTitle("明天出差上海约见客户");
        beanB.setContent("把明天续签会议资料提前准备好，下午2:30准时在机场集合，4:20到达上海后立刻出发喜来登酒店，进行续签会议。");
        //----------------------------------------------------------------------------------
        MailListBean.DataBeanX.DataBean beanA = new MailListBean.DataBeanX.DataBean();
        beanA.setType("example_a");
        beanA.setImportant("重要紧急");
        beanA.setRead("总裁办-赵婷");
        beanA.setCreateTime("2018-04-01");
        beanA.setTitle("季度会议即将开始");
        beanA.setContent("全体成员请悉知！");

        // Items are only appended; both callers clear objects first, so the list ends up with
        // exactly four entries.
        switch (listType) {
            case "time":
                objects.add(beanD);
                objects.add(beanC);
                objects.add(beanB);
                objects.add(beanA);

                break;
            case "type":
                objects.add(beanA);
                objects.add(beanB);
                objects.add(beanC);
                objects.add(beanD);
                break;
            default:
                break;
        }


    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public MailListBean.DataBeanX.DataBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on every call instead of reusing convertView. A null item type would
     * throw a NullPointerException from the String switch, so each item needs a type.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MailListBean.DataBeanX.DataBean item = getItem(position);
        String type = item.getType();
        View view = null;
        // example_a to example_d use the title layout, assistantCont uses the content layout as a
        // read-only announcement, and every other type, including "empty", goes through
        // initializeViews.
        switch (type) {
            case "example_a":
            case "example_b":
            case "example_c":
            case "example_d":
                view = layoutInflater.inflate(R.layout.wmail_adapter_title, null);
                view.setTag(new ViewHolder(view));
                TextView type_tv = view.findViewById(R.id.email_type);
                TextView userName = view.findViewById(R.id.email_sender);
                TextView time = view.findViewById(R.id.email_time);
                TextView title = view.findViewById(R.id.email_title);
                TextView content = view.findViewById(R.id.email_content);
                RelativeLayout email_item_title = view.findViewById(R.id.email_item);

                type_tv.setText(item.getImportant());
                // For sample items the read field holds the sender label, so it fills the sender
                // view.
                userName.setText(item.getRead());
                time.setText(item.getCreateTime());
                title.setText(item.getTitle());
                content.setText(item.getContent());
                email_item_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,EmailExampleDetailActivity.class);
                        // The whole bean is passed as an extra, so the detail screen gets its
                        // fields without a server call.
                        intent.putExtra("example",item);
                        context.startActivity(intent);

                    }
                });

                // Colour per sample: a red, b red-gray, c orange, d blue; the text was already set
                // from the important field above.
                switch (item.getType()){
                    case "example_a":
                        type_tv.setBackgroundColor(context.getResources().getColor(R.color.color_email_example_red));
                        break;
                    case "example_b":
                        type_tv.setBackgroundColor(context.getResources().getColor(R.color.color_email_example_red_gray));
                        break;
                    case "example_c":
                        type_tv.setBackgroundColor(context.getResources().getColor(R.color.color_email_orange));
                        break;
                    case "example_d":
                        type_tv.setBackgroundColor(context.getResources().getColor(R.color.color_email_blue));
                        break;
                    default:
                        break;
                }
                break;

            case "assistantCont":
                view = layoutInflater.inflate(R.layout.wmail_adapter_content, null);
                TextView titleTV = (TextView) view.findViewById(R.id.title);
                // Title, content and createTime must be non-null, since length is called on each;
                // an empty title or content gets a placeholder, and an empty time leaves the
                // layout's text.
                if (item.getTitle().length() > 0) {
                    titleTV.setText(item.getTitle());
                } else {
                    titleTV.setText("无标题");
                }
                TextView contentTV = (TextView) view.findViewById(R.id.content);
                if (item.getContent().length() > 0) {
                    contentTV.setText(item.getContent());
                } else {
                    contentTV.setText("[ 图片 ]");
                }
                TextView timeTV = (TextView) view.findViewById(R.id.time);
                if (item.getCreateTime().length() > 0) {
                    timeTV.setText(DateUtils.formatData(item.getCreateTime(), "yyyy-MM-dd"));
                }
                ImageView more = (ImageView) view.findViewById(R.id.menu);
                CheckBox check = (CheckBox) view.findViewById(R.id.item_check);
                // The menu icon and checkbox are hidden, so announcement rows cannot open the
                // collect/delete popup.
                more.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
                LinearLayout email_detail = (LinearLayout) view.findViewById(R.id.linear_item);
                email_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AssistanDetailActivity.class);
                        intent.putExtra("AssistanId", item.getId());
                        context.startActivity(intent);
                        popupWindow.dismiss();
                    }
                });

                TextView appName = (TextView) view.findViewById(R.id.important);
                // A fixed label in the importance slot replaces the urgency flags that
                // announcement rows do not use.
                appName.setText("系统公告");
                break;

            default:
                view = layoutInflater.inflate(R.layout.wmail_adapter_content, null);
                // The holder is stored as the tag and read back at once, so initializeViews works
                // on views found in this inflated row.
                view.setTag(new ViewHolder(view));
                ViewHolder holder = (ViewHolder) view.getTag();
                initializeViews(item, holder, position);
                LinearLayout detailLayout = (LinearLayout) view.findViewById(R.id.linear_item);
                detailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, EmailDetailActivity.class);
                        // The id is looked up when the click happens, not when the row is drawn;
                        // if objects changed in between without a redraw, it may belong to another
                        // item.
                        intent.putExtra("EmailId", objects.get(position).getId());
                        intent.putExtra("isSend", isSend);
                        context.startActivity(intent);
                        popupWindow.dismiss();
                    }
                });
        }

        return view;
    }

    /**
     * Fills a regular mail row from its bean; title, content and createTime must be non-null
     * because length is called on them.
     */
    private void initializeViews(final MailListBean.DataBeanX.DataBean object, ViewHolder holder,
                                 final int position) {
        if (object.getTitle().length() > 0) {
            holder.title.setText(object.getTitle());
        } else {
            holder.title.setText("无标题");
        }
        if (object.getContent().length() > 0) {
            holder.content.setText(object.getContent());
        } else {
            holder.content.setText("[ 图片 ]");
        }
        if (object.getCreateTime().length() > 0) {
            // createTime is parsed and shown relative to now through RelativeDateFormat, unlike
            // announcement rows, which show a fixed yyyy-MM-dd date.
            String timeFormat = RelativeDateFormat.format(DateUtils.parse(object.getCreateTime()));
            holder.time.setText(timeFormat);
        }

        // Drawables are cleared first, so a row only gets the badge when the branch below adds it
        // again.
        holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (isSend) {
            // Only in send mode, and getRead must then be non-null; any value other than "Y" shows
            // the red badge on the right of the name.
            if (object.getRead().equals("Y")){
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }else {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.wmail_badge_red , 0);
            }

        } else {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Flags map to four labels: Y/Y red, N/Y orange, Y/N red-gray, N/N blue. Any other pair,
        // such as a null flag, leaves the layout's default text and colour.
        if ("Y".equals(object.getImportant()) && "Y".equals(object.getUrgent())) {
            holder.important.setText("重要紧急");
            holder.important.setBackgroundColor(context.getResources().getColor(R.color.color_email_example_red));
        } else if ("N".equals(object.getImportant()) && "Y".equals(object.getUrgent())) {
            holder.important.setText("紧急");
            holder.important.setBackgroundColor(context.getResources().getColor(R.color.color_email_orange));

        } else if ("Y".equals(object.getImportant()) && "N".equals(object.getUrgent())) {
            holder.important.setText("重要");
            holder.important.setBackgroundColor(context.getResources().getColor(R.color.color_email_example_red_gray));

        } else if ("N".equals(object.getImportant()) && "N".equals(object.getUrgent())) {
            holder.important.setText("普通");
            holder.important.setBackgroundColor(context.getResources().getColor(R.color.color_email_blue));

        }


        // In send mode getSenderUser must be non-null; otherwise the raw receiveUsersId value is
        // shown as the name.
        if (isSend) {
            holder.name.setText(object.getSenderUser().getUserName());
        } else {
            holder.name.setText(object.getReceiveUsersId());
        }

        holder.item_check.setVisibility(View.GONE);

    }

    /**
     * Caches the row views found by id; the holder is made fresh for each inflated row and only
     * used while that row is being filled.
     */
    protected class ViewHolder {
        private TextView name, title, content, time, important, readType;
        private CheckBox item_check;
        private View badge;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            item_check = (CheckBox) view.findViewById(R.id.item_check);
            title = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time);
            content = (TextView) view.findViewById(R.id.content);
            badge = view.findViewById(R.id.badge);
            important = (TextView) view.findViewById(R.id.important);
            readType = (TextView) view.findViewById(R.id.read_type);
        }
    }

    /**
     * A transparent background together with outside-touchable lets taps outside the menu close
     * it; the listener on dismiss does nothing.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.wmail_item_menu_layout, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        collection = (TextView) contentView.findViewById(R.id.collection);
        // The button's text and colours from the layout are saved so showCollectState(false) can
        // put them back after an uncollect.
        collectionText = collection.getText();
        collectionColors = collection.getTextColors();
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The collect flag must be non-null. "N" starts a collect; any other value, "Y"
                // included, sends a delete of type "collect", which acts as uncollect.
                if (objects.get(listPosition).getCollect().equals("N")) {
                    collectMail();
                } else {
                    delMaill("collect");
                }

            }
        });

        TextView del = (TextView) contentView.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain delete always uses type "receive", whichever mode isSend is in.
                delMaill("receive");
            }
        });

        TextView send = (TextView) contentView.findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the whole bean of the selected item to the compose screen.
                MailListBean.DataBeanX.DataBean email = objects.get(listPosition);

                Intent intent = new Intent(context, SendEmailActivity.class);
                intent.putExtra("EmailHome", email);
                context.startActivity(intent);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Called with false after an uncollect; the collected look uses a fixed blue text colour.
     */
    private void showCollectState(boolean collected) {
        if (collected) {
            collection.setText("已收藏");
            collection.setTextColor(Color.parseColor("#1D94FF"));
        } else {
            collection.setText(collectionText);
            collection.setTextColor(collectionColors);
        }
    }

    //收藏
    private void collectMail() {

        // Sets the button and the item's flag only when the server status is true; a false status
        // leaves the item's collect flag as it was.
        BaseObserver<MailTimeBean.DataBean> observer = new BaseObserver<MailTimeBean.DataBean>(context) {
            @Override
            protected void onSuccess(BaseEntity<MailTimeBean.DataBean> baseEntity) {
                if (baseEntity.isStatus()) {
                    collection.setText("已收藏");
                    collection.setTextColor(Color.parseColor("#1D94FF"));
                    objects.get(listPosition).setCollect("Y");
                    Toast.makeText(mContext, "收藏成功!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "收藏失败!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                // Network and other failures share one message from the jianchawangluo string
                // resource.
                Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        // Only mailId goes to the server, and only listPosition is updated locally; both must
        // point at the same mail for the flag to match.
        RetrofitFactory.getInstance().API().collectMail(mailId)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Recounts regular items, typed "default", by importance and urgency flag, then writes each
     * count onto the group header typed "a" to "d". Example: defaults with Y/Y, Y/N and Y/Y give
     * a=2, b=1, c=0, d=0.
     */
    private void setBadge() {
        int badge_A = 0;
        int badge_B = 0;
        int badge_C = 0;
        int badge_D = 0;
        // count the regular mails by importance and urgency first
        for (MailListBean.DataBeanX.DataBean object : objects) {
            switch (object.getType()) {
                case "default":
                    // Note the order: b counts important-not-urgent (Y/N) and c counts
                    // urgent-not-important (N/Y). Null flags on a default item throw.
                    if (object.getImportant().equals("Y") && object.getUrgent().equals("Y")) {
                        badge_A = badge_A + 1;
                    } else if (object.getImportant().equals("Y") && object.getUrgent().equals("N")) {
                        badge_B = badge_B + 1;
                    } else if (object.getImportant().equals("N") && object.getUrgent().equals("Y")) {
                        badge_C = badge_C + 1;
                    } else if (object.getImportant().equals("N") && object.getUrgent().equals("N")) {
                        badge_D = badge_D + 1;
                    }
                    break;
                default:
            }
        }
        // then put the totals on the group headers
        for (MailListBean.DataBeanX.DataBean object : objects) {
            switch (object.getType()) {
                case "a":
                    object.setBadge(badge_A);
                    break;
                case "b":
                    object.setBadge(badge_B);
                    break;
                case "c":
                    object.setBadge(badge_C);
                    break;
                case "d":
                    object.setBadge(badge_D);
                    break;
                default:
            }

        }
    }

    //删除
    private void delMaill(final String type) {
        // type is the value passed to the server; "collect" means uncollect and only resets the
        // flag, while anything else removes the mail from the list.
        BaseObserver<MailTimeBean.DataBean> observer = new BaseObserver<MailTimeBean.DataBean>(context) {
            @Override
            protected void onSuccess(BaseEntity<MailTimeBean.DataBean> baseEntity) {
                if (baseEntity.isStatus()) {
                    if (type.equals("collect")) {
                        objects.get(listPosition).setCollect("N");
                        showCollectState(false);
                        Toast.makeText(mContext, "已取消收藏!", Toast.LENGTH_SHORT).show();
                    } else {
                        // In grouped mode a mail with a "default" neighbour is removed. If it has
                        // none, its row is kept as type "empty". Example: deleting index 3 when
                        // index 2 or 4 is default removes it, otherwise it is relabelled.
                        if (listType.equals("type")){
                            if ((listPosition > 0 && objects.get(listPosition-1).getType().equals("default")) ||
                                    (listPosition + 1 < objects.size() && objects.get(listPosition+1).getType().equals("default"))){
                                objects.remove(listPosition);
                            }else {
                                objects.get(listPosition).setType("empty");
                            }
                        }else {
                            // In time mode the row is always removed, which shifts every later
                            // index down by one.
                            objects.remove(listPosition);
                        }
                        Toast.makeText(mContext, "删除成功!", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after either branch, so header counts follow the edited list before the
                    // redraw.
                    setBadge();
                    popupWindow.dismiss();
                    notifyDataSetChanged();
                } else {
                    // A false status shows the server's own message and leaves the list unchanged.
                    Toast.makeText(mContext, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                Toast.makeText(mContext, mContext.getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
            }
        };
        //创建成json 字符串
        Gson gson = new Gson();
        // The endpoint expects a JSON array of ids; with one selected mail whose mailId is 42, the
        // body is [42].
        int[] ids = {mailId};
        String json = gson.toJson(ids);
        //注意这样声明application/json
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The delete type travels as a separate argument beside the JSON body; the callbacks above
        // decide what changes locally.
        RetrofitFactory.getInstance().API().delMail(type, requestBody)
                .compose(setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
