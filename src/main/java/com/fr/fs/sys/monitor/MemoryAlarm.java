/*
 * Connects the memory monitor to request handling by forwarding interrupt checks to the
 * EstimateMonitor singleton. For requests that open a report or form, it either aborts them
 * through MemoryAlarmException or answers with a wait page when memory use is above the queue
 * threshold.
 */
package com.fr.fs.sys.monitor;

import com.fr.general.ComparatorUtils;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.MemoryAlarmProcessor;
import com.fr.stable.fun.impl.AbstractMemoryAlarmProcessor;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MemoryAlarm extends AbstractMemoryAlarmProcessor{
	
	
	int LEVEL = 1;
	private static final long DEFAULT_SLEEP_TIME = 1000 * 5;
	private static final String [] SESSION_MANAGE_OP = {"write", "view", "page"};
	private static final String [] SESSION_MANAGE_OP_SESSION = {"fr_pdfprint", "flash_print", "fr_applet", "export"};
	
	private static MemoryAlarmProcessor memoryAlarm = new MemoryAlarm();
	
	public static MemoryAlarmProcessor getInstance() {
		return memoryAlarm;
	}

	@Override
	public void interruptIfConditionMet(Object... objects) {
		EstimateMonitor.getInstance().interruptIfConditionMet(objects);
	}
	
	/**
	 * Returns true when the wait page has been written and the caller must not continue; false
	 * lets the request proceed. The interrupt check runs first, so above the interrupt level an
	 * exception is thrown instead.
	 */
	public boolean doSessionCheck(HttpServletRequest req, HttpServletResponse response) throws Exception {

		boolean shouldCheckRequest = shouldCheckRequest(req);
		if(shouldCheckRequest) {
			interruptIfConditionMet();
			double percent = EstimateMonitor.getInstance().getPercent();
			if(percent > MemoryConfigManager.getInstance().getQueueMemoryPercent()) {
				WebUtils.dealWithTemplate("/com/fr/fs/sys/monitor/admin/web/html/wait.html",
						response);

				return true;
			}
		}
		return false;
	}

	/**
	 * Matches requests that start template work: op write, view or page without a sessionID; any
	 * reportlet or formlet parameter; or op fs_main with cmd entry_report. For example, op=view
	 * with a sessionID passes unchecked, but adding reportlet makes it checked.
	 */
	private boolean shouldCheckRequest(HttpServletRequest request) {
		return (StringUtils.isEmpty(WebUtils.getHTTPRequestParameter(request, "sessionID"))
				&& ArrayUtils.contains(SESSION_MANAGE_OP, WebUtils.getHTTPRequestParameter(request, "op")))
				|| StringUtils.isNotEmpty(WebUtils.getHTTPRequestParameter(request, "reportlet"))
				|| StringUtils.isNotEmpty(WebUtils.getHTTPRequestParameter(request, "formlet"))
				|| (ComparatorUtils.equals("fs_main", WebUtils.getHTTPRequestParameter(request, "op")) && ComparatorUtils.equals("entry_report", WebUtils.getHTTPRequestParameter(request, "cmd")));
	}
}
