/*
 * Plain data holder for one push message, filled from server JSON and shown by the message list
 * and detail screens.
 */
package com.garnora.merchant.casies.jpush;

import com.garnora.merchant.newmodel.BaseMode;

public class MessageBean extends BaseMode
{
	/**
	 id：消息id
	 title：标题
	 content：消息内容
	 read：消息是否已读标志位（0：未读）
	 createTime：消息创建时间
	 */
	public String id;
	public String title;
	public String code;
	public String content;
	public String read;
	public String createTime;
}
