/*
 * Buffers logs in a synchronized list; the first print calls start, which runs LogFlushTask on a
 * daemon Timer every periodMs after a 100 ms delay to take the batch through getAndClear and
 * upload it, while printImmediate posts one log at once.
 */
package com.melredor.sdk.log;

import com.melredor.sdk.utils.MLHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 异步的远程日志打印，该打印器采用一个独立的定时器线程，每隔指定时间把本地的
 * 日志暂存区一次性刷出到远程主机
 */
public class URemoteLogPrinter {

	//当前正在缓存还未上传的日志
	private List logs;
	private int periodMs = 1000;
	private boolean started;
	//远程主机的地址
	String url;
	//定时器
	private Timer timer;

	public URemoteLogPrinter() { 
	}

	public URemoteLogPrinter(String url,int periodMs) {
		logs = Collections.synchronizedList(new ArrayList());
		this.url = url;
		this.periodMs = periodMs;
	}

	//获得当前的日志，并把本地日志暂存区清空
	public List getAndClear() {
		ArrayList copy = null;
		// Copy and clear happen under one lock, so a log added by print between the two steps is
		// neither lost nor sent twice.
		synchronized (logs) {
			copy = new ArrayList(logs);
			logs.clear();
		}
		return copy;
	}

	//缓存一个待上传的日志
	public void print(ULog log) {
		// The timer exists only once something is logged; later calls return at the started check.
		start();
		synchronized (logs) {
			logs.add(log);
		}
	}

	//立即上传方法
	public void printImmediate(String url,ULog log) {
		@SuppressWarnings("rawtypes")
		Map headers = new HashMap();
		@SuppressWarnings("rawtypes")
		Map params = new HashMap();
		params.put("log", log.toJSON());
		headers.put("log", log.toJSON());
		MLHttpUtils.httpPost(url,headers, params);
	}

	//启动异步任务
	public synchronized void start() {
		if (started) {
			return;
		}
		started = true;
		LogFlushTask logFlushTask = new LogFlushTask(this);
		// true makes the timer thread a daemon, so it does not keep the JVM alive.
		timer = new Timer(true);
		timer.scheduleAtFixedRate(logFlushTask,100, periodMs);
	}

	//停止异步任务
	public synchronized void stop() {
		if(timer != null) {
			timer.cancel();
		}
		started = false;
	}

}
