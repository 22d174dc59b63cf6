/*
 * Publishes the handler that VertxCoreRecorder.executionContextHandler() returns into the startup
 * context, for a later step to read.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * Stores the execution context handler under proxykey34, which ThreadPoolSetup.createExecutor
 * reads.
 */
public class VertxCoreProcessor$createVertxContextHandlers526464367 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxCoreProcessor.createVertxContextHandlers");
		deploy_0(context, new Object[1]);
	}

	public void deploy_0(StartupContext context, Object[] mem) {
		// A new recorder is made for this step; the handler passes on through the context key, not
		// through this recorder object.
		mem[0] = new VertxCoreRecorder();
		context.putValue("proxykey34", ((VertxCoreRecorder) mem[0]).executionContextHandler());
	}
}
