/*
 * Registers a push alias with JPush through a Handler. When the SDK reports code 6002 and the
 * device has a network, it retries a minute later. setAlias queues a message, and handleMessage
 * calls setAliasAndTags with the alias or tags carried in that message. The matching callback may
 * then queue the same message again. Codes other than 0 and 6002 end the attempt.
 */
package com.lanrobex.online.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

public class AuroraPushSetAlias {

	private final static int MSG_SET_ALIAS = 1001;

	private final static int MSG_SET_TAGS = 1002;

	private Context mContext;

	/**
	 * Created with the default Handler constructor, so messages run on the Looper of the thread
	 * that builds this object.
	 */
	private MyHandler mHandler = new MyHandler();

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				break;
			case 6002:
				if (CommonUtils.isNetworkAvailable(mContext)) {
					// The retry delay is 60000 ms; with no network available the alias is not
					// retried at all.
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				}
				break;
			}
		}
	};

	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				break;
			case 6002:
				if (CommonUtils.isNetworkAvailable(mContext)) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
				}
				break;
			}

		}
	};

	public AuroraPushSetAlias(Context mContext) {
		this.mContext = mContext;
	}

	public void setAlias(String alias) {
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
	}

	class MyHandler extends Handler {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			if (mContext == null) {
				return;
			}
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				JPushInterface.setAliasAndTags(mContext, (String) msg.obj, null, mAliasCallback);
				break;
			case MSG_SET_TAGS:
				JPushInterface.setAliasAndTags(mContext, null, (Set<String>) msg.obj, mTagsCallback);
				break;

			default:
				break;
			}
		}
	}
}
