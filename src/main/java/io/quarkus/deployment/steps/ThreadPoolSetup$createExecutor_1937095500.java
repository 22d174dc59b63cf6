/*
 * Creates the runtime executor from the thread-pool configuration and stores it under proxykey55.
 * The context-propagation and Vert.x build tasks read that key, so this task must precede them.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor_1937095500 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
		deploy_0(context, new Object[2]);
	}

	public void deploy_0(StartupContext context, Object[] mem) {
		mem[1] = Config.ThreadPoolConfig;
		mem[0] = new ExecutorRecorder();
		// setupRunTime also takes the shutdown context, launch mode NORMAL, a thread factory from
		// proxykey46 and a context handler from proxykey34, both read from the context.
		context.putValue("proxykey55",
				((ExecutorRecorder) mem[0]).setupRunTime(
						(ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
						(ThreadPoolConfig) mem[1], LaunchMode.valueOf("NORMAL"),
						(ThreadFactory) context.getValue("proxykey46"),
						(ContextHandler) context.getValue("proxykey34")));
	}
}
