package com.syroto.shengyihui.fragment;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * The conversation list hosted by TabMessageFm. It is the IM kit's list as is; TabMessageFm picks
 * the conversation types with setUri and makes the adapter with onResolveAdapter.
 */
public class ConversationListFragment2 extends ConversationListFragment {
}
