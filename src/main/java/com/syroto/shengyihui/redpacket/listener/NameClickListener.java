/*
 * Handles a click by opening CompanyMicroEditActivity and passing the web address and title it was
 * built with as the "url" and "title" extras.
 */
package com.syroto.shengyihui.redpacket.listener;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;

import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;

public class NameClickListener implements ISpanClick {

    private SpannableString userName;
    private Context context;
    private String kindlyReminderUrl; //web地址
    private String title; //web标题

    public NameClickListener(SpannableString userName, Context context,String kindlyReminderUrl,String title) {
        this.userName = userName;
        this.context = context;
        this.kindlyReminderUrl = kindlyReminderUrl ;
        this.title = title;
    }

    @Override
    public void onClick(int position) {
        Intent mIntent = new Intent(context, CompanyMicroEditActivity.class);
        mIntent.putExtra("url", kindlyReminderUrl);
        mIntent.putExtra("title", title);
        // The context needs to be an Activity. Android throws if a non-Activity context starts an
        // activity without FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(mIntent);
    }
}
