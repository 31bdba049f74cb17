/*
 * Timer job that drains the printer's buffered logs, joins their toJSON strings into one "[a,b]"
 * text, and posts that text under the key "log" in both headers and params; any exception stops
 * the printer.
 */
package com.melredor.sdk.log;

import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

//日志定时刷出上传到远程主机的Task
final class LogFlushTask extends TimerTask {

	final URemoteLogPrinter printer;

	LogFlushTask(URemoteLogPrinter printer) {
		this.printer = printer;
	}

	@Override
	public final void run() {
		try {
			List copy = printer.getAndClear();	
			int m = copy.size();
			if (m > 0) {
				StringBuilder builder = new StringBuilder();
				builder.append("[");
				for (int i = 0; i < m; i++) {
					ULog log = (ULog) copy.get(i);
					builder.append(log.toJSON());
					builder.append(",");
				}	
				// Removes the comma after the last entry; the m > 0 check guarantees that at least
				// one was appended.
				builder.deleteCharAt(builder.length() - 1).append("]");	
				@SuppressWarnings("rawtypes")
				Map headers = new HashMap();
				headers.put("log", builder.toString());
				@SuppressWarnings("rawtypes")
				Map params = new HashMap();
				params.put("log", builder.toString());
				MLHttpUtils.httpPost(printer.url,headers, params);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Cancelling the timer ends all later flushes until a print call starts a new one.
			printer.stop();
		}
	}

}
