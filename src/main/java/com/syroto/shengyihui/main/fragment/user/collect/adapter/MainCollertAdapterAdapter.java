/*
 * Backs a mail-style list with a selection mode: setAdapterListData copies the rows and resets a
 * per-position flag map, and getView builds each row from scratch. Each row shows title, content,
 * relative time, sender and a priority label. Checked rows are tracked as positions in
 * mChooseList, which both drives the checkboxes and is handed out by getChooseList. Checkbox taps
 * update the map and mChooseList, redraw, then notify the registered OnClickEventListener.
 * setSelectAll and neverAll change every position at once, and setChooseItem swaps in an outside
 * selection.
 */
package com.syroto.shengyihui.main.fragment.user.collect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.modles.MailListBean;
import com.syroto.shengyihui.utitls.DateUtils;
import com.syroto.shengyihui.utitls.RelativeDateFormat;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainCollertAdapterAdapter extends BaseAdapter {
    /**
     * Per-position check flags, refilled with false for each index 0..size-1 by
     * setAdapterListData; the checkbox handler unboxes map.get(position), so a position must be
     * present here before its checkbox is clicked.
     */
    private final HashMap<Integer, Boolean> map;
    private Context context;
    private LayoutInflater layoutInflater;
    private List<MailListBean.DataBeanX.DataBean> objects = new ArrayList<>();
    private OnClickEventListener mClickListener;
    /**
     * Whether rows show their checkbox; it is only read while binding, so a change shows after the
     * next notifyDataSetChanged.
     */
    private boolean isAllClick = false;
    /**
     * Positions, not item ids, of checked rows; row checkboxes read their state from here, and
     * getChooseList returns this same list object.
     */
    private ArrayList<Integer> mChooseList;

    public MainCollertAdapterAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        mChooseList = new ArrayList<>();
        map = new HashMap<>();
    }

    private <T> ObservableTransformer<T, T> setThread() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 设置Item内点击事件
     *
     * @param clickListener listener
     */
    public void setClickEventListener(OnClickEventListener clickListener) {
        mClickListener = clickListener;
    }

    public void setAllClick(boolean isAllClick) {
        this.isAllClick = isAllClick;
    }

    /**
     * The caller's list is copied into the adapter's own list and the flags are rebuilt for the
     * new size; mChooseList is not cleared here, so earlier chosen positions stay chosen against
     * the new rows.
     */
    public void setAdapterListData(List<MailListBean.DataBeanX.DataBean> objects) {
        this.objects.clear();
        map.clear();
        this.objects.addAll(objects);
        for (int i = 0; i < this.objects.size(); i++) {
            map.put(i, false);
        }
        notifyDataSetChanged();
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row and holder are inflated on every call, so check state, texts, label and
        // listeners are all set afresh on each bind.
        View view = layoutInflater.inflate(R.layout.wmail_adapter_content, null);
        view.setTag(new ViewHolder(view));
        initializeViews((MailListBean.DataBeanX.DataBean) getItem(position), (ViewHolder) view.getTag(), position);
        return view;
    }

    private void initializeViews(MailListBean.DataBeanX.DataBean object, ViewHolder holder, final int position) {
        // Checkbox state follows membership in mChooseList, not the value in map.
        if (mChooseList.contains(position))
            holder.item_check.setChecked(true);
        else
            holder.item_check.setChecked(false);
        if (TextUtils.isEmpty(object.getTitle())) {
            holder.title.setText("无标题");
        } else {
            holder.title.setText(object.getTitle());
        }

        /**
         * 显示邮件内容
         */
        if (TextUtils.isEmpty(object.getContent())) {
            holder.content.setText("[ 图片 ]");
        } else {
            holder.content.setText(object.getContent());
        }

        // A non-empty time is parsed and shown in relative form; an empty one blanks the field.
        if (!TextUtils.isEmpty(object.getCreateTime())) {
            /**
             * 设置邮件接收时间
             */
            String time = RelativeDateFormat.format(DateUtils.parse(object.getCreateTime()));
            holder.time.setText(time);
        } else {
            holder.time.setText("");
        }


        holder.name.setText(object.getSenderUser().getUserName());

        /**
         * 显示标签内容和颜色
         */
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

        /**
         * 点击事件
         */
        if (mClickListener != null) {
            holder.item_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both selection structures are toggled and the list redrawn before the
                    // listener runs, so a listener that calls getChooseList sees the new
                    // selection.
                    map.put(position, !map.get(position));
                    if (mChooseList.contains(position)) {
                        // The cast selects remove(Object), removing the value position;
                        // remove(int) would take the element at that index, e.g. with [3,5] and
                        // position 5 it would throw instead of removing 5.
                        mChooseList.remove((Object) position);
                    } else {
                        mChooseList.add(position);
                    }
                    notifyDataSetChanged();
                    mClickListener.onCheckBoxClick(position);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onItemClick(position);
                }
            });
        }


        /**
         * 设置是否显示选择框
         */
        if (isAllClick) {
            holder.item_check.setVisibility(View.VISIBLE);
        } else {
            holder.item_check.setVisibility(View.GONE);
        }

    }

    /**
     * true selects through All(), false clears through neverAll().
     */
    public void setSelectAll(boolean isAllClick) {

        if (isAllClick)
            All();
        else
            neverAll();
        notifyDataSetChanged();

    }


    /**
     * 全选和反选
     */
    private void All() {
        // Finds whether any flag is false, then adds every key to mChooseList and sets every flag
        // to that result; e.g. {0:true,1:false} gives flag true, both flags true and list [0,1],
        // while all-true flags give flag false, all flags false and still every key in the list.
        Set<Map.Entry<Integer, Boolean>> set1 = map.entrySet();
        // 存在未选中项时为true
        boolean flag = false;
        mChooseList.clear();
        for (Iterator<Map.Entry<Integer, Boolean>> it = set1.iterator(); it.hasNext(); ) {
            Map.Entry<Integer, Boolean> entry1 = it.next();
            if (entry1.getValue().equals(false)) {
                flag = true;
                break;
            }
        }

        for (Map.Entry<Integer, Boolean> entry : set1) {
            mChooseList.add(entry.getKey());
            entry.setValue(flag);
        }
        notifyDataSetChanged();
    }

    /**
     * 取消全选
     */
    public void neverAll() {
        // Empties the chosen positions and sets every flag to false, keeping the map's keys so
        // later checkbox taps still find their position.
        mChooseList.clear();
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            entry.setValue(false);
        }
        notifyDataSetChanged();
    }


    /**
     * 给adapter勾选数据内容
     *
     * @param arrayList 内容集合
     */
    public void setChooseItem(ArrayList<Integer> arrayList) {
        // A non-null list replaces mChooseList by reference, so later checkbox taps edit the
        // caller's list; null keeps the current selection but still redraws.
        if (arrayList != null) {
            mChooseList = arrayList;
        }
        notifyDataSetChanged();
    }

    /**
     * 外部调用获取ListView中选中的item位置
     *
     * @return mChooseList集合
     */
    public ArrayList<Integer> getChooseList() {
        return mChooseList;
    }


    /**
     * Looks up the row's views once per inflated row; itemView is the row container that receives
     * item taps.
     */
    protected class ViewHolder {
        private TextView name;
        private CheckBox item_check;
        private TextView title;
        private TextView time;
        private TextView content;
        private View badge;
        private TextView important;
        private LinearLayout itemView;


        public ViewHolder(View view) {
            name = view.findViewById(R.id.name);
            item_check = view.findViewById(R.id.item_check);
            title = view.findViewById(R.id.title);
            time = view.findViewById(R.id.time);
            content = view.findViewById(R.id.content);
            badge = view.findViewById(R.id.badge);
            important = view.findViewById(R.id.important);
            itemView = view.findViewById(R.id.item_linear);
        }
    }

    /**
     * onCheckBoxClick runs after the selection has been updated and redrawn; onItemClick runs for
     * taps on the row container.
     */
    public interface OnClickEventListener {
        void onItemClick(int position);

        void onCheckBoxClick(int position);
    }
}
