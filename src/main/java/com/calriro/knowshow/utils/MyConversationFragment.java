package com.calriro.knowshow.utils;

import android.content.Context;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * The chat of the conversation that opened ConversationActivity.
 */
public class MyConversationFragment extends ConversationFragment {

    public MyConversationFragment(Context context) {
        super();
    }
}
