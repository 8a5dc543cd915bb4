package com.syroto.shengyihui.main.fragment.business.listener;

import com.syroto.shengyihui.main.fragment.business.bean.GroupLabelBean;

import java.util.List;

/**
 * Callback that hands its implementer a list of GroupLabelBean.DataBean entries.
 */
public interface OnGroupListener {
    void onGroupFinishListener(List<GroupLabelBean.DataBean> list);
}
