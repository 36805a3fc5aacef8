/*
 * Samples JVM heap use on a schedule and acts on it. startMonitor runs run() at a configured
 * interval. Each run updates the shared usable and percent fields, and sends an alert after enough
 * consecutive high samples. Every 30th run it stores memory and CPU history. Request threads call
 * interruptIfConditionMet, which reads the same fields; above the interrupt threshold it clears
 * sessions and caches and throws. A static timer separately runs the session sweep and the plugin
 * close hook.
 */
package com.fr.fs.sys.monitor;

import com.fr.base.TemplateUtils;
import com.fr.base.chart.CacheWebSource;
import com.fr.fs.sys.monitor.context.MemoryContext;
import com.fr.fs.sys.monitor.listener.MonitorListener;
import com.fr.fs.sys.monitor.realtime.RealTimeCPUInfo;
import com.fr.fs.sys.monitor.realtime.RealTimeMemoryInfo;
import com.fr.general.IOUtils;
import com.fr.general.Inter;
import com.fr.log.FineLoggerFactory;
import com.fr.plugin.ExtraClassManager;
import com.fr.restriction.MemoryAlarmException;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.SessionCloseProcessor;
import com.fr.stable.web.ServletContext;
import com.fr.stable.web.ServletContextAdapter;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.hyperic.sigar.CpuPerc;
import org.hyperic.sigar.Sigar;

/*
 * 内存监控项，本质是单例。
 * */
public class EstimateMonitor implements Runnable {
	/**
	 * Created in the static block and kept in a field so the servlet-stop listener can cancel it.
	 */
	private static Timer SESSION_DEAL_WITH_TIMER = null;
	//静态初始化
    private static EstimateMonitor monitor = new EstimateMonitor(); 
    private static Runtime runtime = Runtime.getRuntime();
    private static final short DEFAULT_SAMPLE_INTERVAL = 30;
    private static final String FORMAT = "#.##%";
    /**
     * 200,000 ms, i.e. 200 seconds, used as both the first delay and the period of the session
     * timer.
     */
    private static final long CHECK_TIME = 1000 * 20 * 10L;
    private static final Object SESSION_ID_MAP_LOCK = new Object();
    private static final int ONE_MB = 1024 * 1024;
    private static final int MINUTE = 1 * 60;
    private static final double ONE_HUNDRED = 100.0;
    /**
     * Free heap in bytes, counting the room the heap may still grow into. It is volatile because
     * run() writes it on the scheduler thread while request threads read it.
     */
    private volatile long usable = 0;
    private static final int MEMORY_UNIT = 1024;
    private volatile double percent = 0;
    /**
     * Number of consecutive samples above the warning threshold; only run() reads and writes it.
     */
    private int continuousAlert = 0;
    /**
     * Counts runs up to DEFAULT_SAMPLE_INTERVAL so that only every 30th sample is stored in the
     * history.
     */
    private short sampleInterval = 0;
    /**
     * Handle of the current periodic schedule of run(); the listener in startMonitor replaces it
     * when it reschedules.
     */
    private Future future;
    private Sigar sigar = new Sigar();
    
    public static EstimateMonitor getInstance(){
        return monitor;
    }
    
    public double getPercent() {
		return percent;
	}

	public void setPercent(double percent) {
		this.percent = percent;
	}

	private EstimateMonitor(){
    	
    }

	@Override
	public void run() {
		long maxMemory = runtime.maxMemory();
		long totalMemory = runtime.totalMemory();
		// Example: max 1000 MB, total 600 MB and free 100 MB give usable 100 + 1000 - 600 = 500 MB
		// and percent 0.5, the used share of the maximum heap.
		usable = runtime.freeMemory() + maxMemory - totalMemory;
		percent = (maxMemory - usable) * 1.0 / maxMemory;
		if(MemoryConfigManager.getInstance().isDebug()) {
			String percentDisplay = new DecimalFormat(FORMAT).format(percent);
			FineLoggerFactory.getLogger().info("Monitor:usable memory:" + usable / ONE_MB + "MB" + ";percent:" + percentDisplay);
		}
		
		// The warning setting is a whole percentage, so 80 becomes 0.8 here, while percent stays a
		// fraction.
		if(percent > OperationConfigManager.getInstance().getWarningPercent() / ONE_HUNDRED) {
			continuousAlert ++;
			// Fires after continueTime * 60 consecutive high samples, e.g. 300 for a continue time
			// of 5. It then resets, so the next message needs a full new run of high samples; any
			// low sample also resets the count.
			if(continuousAlert >= OperationConfigManager.getInstance().getContinueTime() * MINUTE) {
				MessageSendManager.getInstance().sendMessage();
				continuousAlert = 0;
			}
		} else {
			continuousAlert = 0;
		}
		sampleInterval ++;
		// History gets one point per 30 samples, keeping the stored series far smaller than the
		// sampling rate.
		if(sampleInterval >= DEFAULT_SAMPLE_INTERVAL) {
			sampleInterval = 0;
			RealTimeMemoryInfo.getInstance().addMemoryInfo(System.currentTimeMillis(), maxMemory - usable, maxMemory);
			collectCpu();
		}
	}
	
	/**
	 * Stores the mean combined CPU usage across all CPUs reported by Sigar. If Sigar throws before
	 * returning the list, the list stays empty and 0 is stored, which also avoids dividing by
	 * zero.
	 */
	private void collectCpu() {
		CpuPerc[] list = new CpuPerc[0];
		double total = 0;
		try {
			list = sigar.getCpuPercList();
			//统计总的CPU使用率
			for (int i = 0, len = list.length; i < len; i++) {
				total += list[i].getCombined();
			}
		} catch (Throwable e) {
			
		}
		
		if(list.length == 0) {
			RealTimeCPUInfo.getInstance().addCpuInfo(System.currentTimeMillis(), total);
		} else {
			RealTimeCPUInfo.getInstance().addCpuInfo(System.currentTimeMillis(), total / list.length);
		}
	}

	private boolean shouldInterrupt() {
		// usable is 0 until run() has first completed, so no request is interrupted before a
		// sample exists.
		if(usable == 0) {
			return false;
		}
		return percent > MemoryConfigManager.getInstance().getInterruptMemoryPercent();
	}
	
	private boolean shouldQueue() {
		if(usable == 0) {
			return false;
		}
		return percent > MemoryConfigManager.getInstance().getQueueMemoryPercent();
	}
	
	/**
	 * Called for each checked request. Above the interrupt threshold it renders the configured
	 * message, or the localized default when none is set, filling the usable (in MB) and percent
	 * placeholders. It then frees sessions and caches and throws MemoryAlarmException so the
	 * caller stops.
	 */
	public void interruptIfConditionMet(Object... objects) {
		if(shouldInterrupt()) {
			String pattern = MemoryConfigManager.getInstance().getMessage();	
			if(StringUtils.isEmpty(pattern)) {
				pattern = Inter.getLocText("Performance-Monitor_Memory_Warning_Info");
			}
			String renderedMessage = TemplateUtils.render(
					pattern,
					new String[]{"usable", "percent"},
					new Object[]{usable / ONE_MB + "MB", new DecimalFormat(FORMAT).format(percent)});
			doSystemClear(true);
			throw new MemoryAlarmException(renderedMessage);
		} else if(shouldQueue()) {
			
		}
	}
	
	/**
	 * With clearAllSession true it closes every report session and drops chart sources; image
	 * caches are always cleared and a garbage collection is requested.
	 */
	private static void doSystemClear(final boolean clearAllSession) {
		if(clearAllSession) {
			SessionPoolManager.closeAllSession();
			CacheWebSource.removeAllChartSource();
		}
		
		IOUtils.removeAllImageCache();
		System.gc();
	}
	
    private void removeTimeoutSessions() {

    }
	
    /*
     * 判断该session的生命到头了没。
     * */
    private boolean isSessionLifeEnd(TemplateSessionIDInfo sessionIDInfo) {
        // A life cycle of 0 or less means sessions never expire by age.
        long lifeCycle = MemoryConfigManager.getInstance().getLifeCycle();
        return lifeCycle > 0 && 
        		System.currentTimeMillis() - sessionIDInfo.getStartTime() > lifeCycle;
    }

    static{
    	SESSION_DEAL_WITH_TIMER = new Timer();
    	// Runs every 200 seconds after an equal first delay; the plugin SessionCloseProcessor,
    	// when one is registered, runs after the timeout sweep.
    	SESSION_DEAL_WITH_TIMER.schedule(new TimerTask() {
			
			@Override
			public void run() {
				EstimateMonitor.getInstance().removeTimeoutSessions();
				SessionCloseProcessor sessionCloseProcessor = (SessionCloseProcessor) ExtraClassManager.getInstance().getSingle("SessionCloseProcessor");
				if(sessionCloseProcessor != null) {
					sessionCloseProcessor.actionAfterSessionClose();
				}
			}
		}, CHECK_TIME, CHECK_TIME);
    	
    	// Stops the timer thread when the servlet stops.
    	ServletContext.addServletContextListener(new ServletContextAdapter() {
    		public void onServletStop() {
    			try {
    				if(SESSION_DEAL_WITH_TIMER != null) {
    					SESSION_DEAL_WITH_TIMER.cancel();
    				}
    			} catch(Throwable t) {
    				FineLoggerFactory.getLogger().error("cancel timer-1 failed");
    			}
    		}
    	});
    }

	/**
	 * Records one memory and CPU sample at once, then runs run() at the configured interval in
	 * milliseconds on a two-thread scheduler. A monitor context change cancels the current
	 * schedule, interrupting a running sample, and starts a new one with the freshly read
	 * interval.
	 */
	public void startMonitor() {
		long maxMemory = runtime.maxMemory();
		RealTimeMemoryInfo.getInstance().addMemoryInfo(System.currentTimeMillis(), runtime.totalMemory() - runtime.freeMemory(), maxMemory);
		//cpu
		collectCpu();
		
		final ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(2);
		future = scheduledExecutorService.scheduleAtFixedRate(this, 0, MemoryConfigManager.getInstance().getMemoryValueInterval(), TimeUnit.MILLISECONDS);
		MemoryContext.addMonitorListener(new MonitorListener() {
            @Override
            public void modify(int state) {
                future.cancel(true);
                //重新排期
                future = scheduledExecutorService.scheduleAtFixedRate(EstimateMonitor.this, 0, MemoryConfigManager.getInstance().getMemoryValueInterval(), TimeUnit.MILLISECONDS);
            }
        });
		
		// Shuts the scheduler down on servlet stop so its threads do not outlive the application.
		ServletContext.addServletContextListener(new ServletContextAdapter() {
    		public void onServletStop() {
    			try {
    				if(scheduledExecutorService != null) {
    					scheduledExecutorService.shutdown();
    				}
    			} catch(Throwable t) {
    				FineLoggerFactory.getLogger().error("scheduledExecutorService shutdown failed");
    			}
    		}
    	});
	}
}
