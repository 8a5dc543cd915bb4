package com.syroto.shengyihui.main.fragment.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.fragment.ConversationListFragment2;
import com.syroto.shengyihui.main.fragment.message.contacts.Contacts_Activity;
import com.syroto.shengyihui.utitls.CountUitls;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.model.Conversation;

public class TabMessageFm extends Fragment implements View.OnClickListener {
	/**
	 * Registered in onCreateView and unregistered in onDestroyView, so each created view has
	 * exactly one registration.
	 */
	private DynamicReceiver dynamicReceiver;
	/* 消息界面 */
	public ConversationListFragment2 mConversationFragment = null;


	/**
	 * 消息的fragment
	 */
	private Fragment initConversationList() {
		// Only the first call builds a fragment, and the caller stores it; later view creations
		// get the same instance back.
		if (mConversationFragment == null) {
			ConversationListFragment2 listFragment = new ConversationListFragment2();
			listFragment.onResolveAdapter(getContext());
		
			// The URI carries the app's package name and one query parameter per conversation
			// type: GROUP is set to "true", while PRIVATE, DISCUSSION and SYSTEM are set to
			// "false". The receiver below builds the identical URI.
			Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
					.appendPath("conversationList")
					.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
					.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")
					.appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
					.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false").build();
			// 设置会话列表界面的url
			listFragment.setUri(uri);
			return listFragment;
		} else {
			return mConversationFragment;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back closes nothing here; it checks the home tab button in the host activity, so the
			// host must contain tab_rb_home.
			BGABadgeRadioButton rb  = (BGABadgeRadioButton )getActivity().findViewById(R.id.tab_rb_home);
			rb.setChecked(true);   //修改Home
			break;
		case R.id.iv_contacts: // 点击跳转到通信录界面
			{
				// Records an analytics event before opening the contacts screen.
				MobclickAgent.onEvent(getContext(),CountUitls.MESSAGE);
				Intent intent = new Intent(getContext(), Contacts_Activity .class);
				startActivity(intent);
			}
			break;
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast holds because initConversationList returns only ConversationListFragment2
		// instances.
		mConversationFragment = (ConversationListFragment2) initConversationList();
		View view = inflater.inflate(R.layout.message_layout, container,false);
		ImageView iv_contacts = (ImageView) view.findViewById(R.id.iv_contacts);
		iv_contacts.setOnClickListener(this);

		ImageView back = (ImageView) view.findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView textView = (TextView) view.findViewById(R.id.message_history);
		// Draws the title in bold through the paint, without changing the typeface.
		textView.getPaint().setFakeBoldText(true);
		// 获取 ViewPager
		ViewPager view_pager = (ViewPager) view.findViewById(R.id.message_vp);

		// 指定一个Adapter,用于在ViewPager内填充页面
		view_pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
			@Override
			public int getCount() {
				// The pager has a single page, the conversation list.
				return 1;
			}

			@Override
			public Fragment getItem(int position) {
				// When the view is created again, the shared instance may still be attached from
				// before. Removing it and running the removal at once lets the adapter add the
				// same instance again.
				if (mConversationFragment.isAdded()) {
					getChildFragmentManager().beginTransaction().remove(mConversationFragment).commit();
					getChildFragmentManager().executePendingTransactions();
				}
				return mConversationFragment;
			}
		});

		view_pager.setCurrentItem(0); // 显示默认页面0
		view_pager.addOnPageChangeListener(new myOnPageChangeListener());

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("conlistation");
		dynamicReceiver = new DynamicReceiver();
		getContext().registerReceiver(dynamicReceiver, intentFilter);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getContext().unregisterReceiver(dynamicReceiver);
	}

	class DynamicReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 刷新

			if (mConversationFragment != null) {
				// Builds the same URI as initConversationList, so after this broadcast the
				// fragment keeps the same filter that it was created with.
				Uri uri = Uri.parse("rong://" + TabMessageFm.this.getActivity().getApplicationInfo().packageName).buildUpon()
						.appendPath("conversationList")
						.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
						.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")
						.appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
						.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
						.build();

				mConversationFragment.setUri(uri);
			}
		}
	}

	private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			switch (position) {
		
			}
		}

	}
}
