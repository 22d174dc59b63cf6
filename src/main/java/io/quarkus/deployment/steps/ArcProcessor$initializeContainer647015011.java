/*
 * Runs ArcRecorder.getContainer with the ShutdownContext that the startup context already holds,
 * and publishes the returned container for later steps to read.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

/**
 * Starts the ArC container, stored under proxykey125; its shutdown task stops it again.
 */
public class ArcProcessor$initializeContainer647015011 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		// Set first, so that ApplicationImpl's error log names this step if deploy_0 throws.
		context.setCurrentBuildStepName("ArcProcessor.initializeContainer");
		try {
			deploy_0(context, new Object[1]);
		} catch (Exception e) {
			// deploy cannot throw checked exceptions, so they are wrapped.
			throw new RuntimeException(e);
		}
	}

	public void deploy_0(StartupContext context, Object[] mem) throws Exception {
		mem[0] = new ArcRecorder();
		context.putValue("proxykey125", ((ArcRecorder) mem[0]).getContainer(
				(ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext")));
	}
}
