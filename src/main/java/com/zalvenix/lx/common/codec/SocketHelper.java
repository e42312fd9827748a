package com.zalvenix.lx.common.codec;

import com.zalvenix.lx.common.bean.ClientInfo;
import com.zalvenix.lx.common.bean.NewMsgBean;
import com.zalvenix.lx.common.util.MD5;
import com.zalvenix.lx.common.util.MsgJsonUtil;
import com.zalvenix.lx.common.util.Util;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.socket.SocketChannel;

import java.util.Map;

public class SocketHelper {

	private static final int EXP_TIME = 30 * 60 * 1000;

	public static ClientInfo genClientInfo(NewMsgBean bean, SocketChannel ch) {
		ClientInfo info = new ClientInfo();
		info.setChannel(ch);
		info.setSn(bean.getSn());
		info.setStatus("1");

		if (bean.getDesired() != null) {
			@SuppressWarnings("unchecked")
			Map<String, String> map = (Map<String, String>) bean.getDesired();
			info.setVersion(map.get("version"));
			info.setStatus(map.get("screenStatus"));
			String innerVersion = map.get("inner_version");
			if (!Util.isEmpty(innerVersion))
				info.setIntVer(Integer.parseInt(innerVersion));
		}

		return info;
	}

	public static void sendMsg(Channel ch, NewMsgBean m) {
		m.setToken(MD5.encode(m.getSn()));
		m.setSendTime(System.currentTimeMillis());
		m.setExpireTime(System.currentTimeMillis() + EXP_TIME);

		byte[] send = ByteCoder.packMsg(MsgJsonUtil.toJsonString(m));
		if (ch != null && ch.isActive()) {
			ch.writeAndFlush(Unpooled.copiedBuffer(send));
		}
	}

}
