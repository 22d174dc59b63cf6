/*
 * Computes the event-loop thread count from VertxConfiguration through VertxCoreRecorder and
 * stores the result under proxykey41 for any later task that reads that key, touching no other
 * context value.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

public class VertxCoreProcessor$eventLoopCount1012482323 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxCoreProcessor.eventLoopCount");
		deploy_0(context, new Object[2]);
	}

	public void deploy_0(StartupContext context, Object[] mem) {
		mem[1] = Config.VertxConfiguration;
		mem[0] = new VertxCoreRecorder();
		context.putValue("proxykey41",
				((VertxCoreRecorder) mem[0]).calculateEventLoopThreads(
						(VertxConfiguration) mem[1]));
	}
}
