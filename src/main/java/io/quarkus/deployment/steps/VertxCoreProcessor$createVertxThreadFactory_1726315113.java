/*
 * Creates the worker thread factory through VertxCoreRecorder for normal launch mode and publishes
 * it in the startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * Stores the worker thread factory under proxykey46, which ThreadPoolSetup.createExecutor reads.
 */
public class VertxCoreProcessor$createVertxThreadFactory_1726315113 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
		deploy_0(context, new Object[1]);
	}

	public void deploy_0(StartupContext context, Object[] mem) {
		mem[0] = new VertxCoreRecorder();
		// valueOf resolves the constant by its name and throws IllegalArgumentException for an
		// unknown one; NORMAL is the production mode, as opposed to development or test.
		context.putValue("proxykey46",
				((VertxCoreRecorder) mem[0]).createThreadFactory(LaunchMode.valueOf("NORMAL")));
	}
}
