package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

/**
 * Stores the graceful shutdown filter under proxykey138, the second listener that
 * ShutdownListenerBuildStep.setupShutdown reads.
 */
public class VertxHttpProcessor$finalizeRouter1546893170 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
		deploy_0(context, new Object[1]);
	}

	public void deploy_0(StartupContext context, Object[] mem) {
		mem[0] = new VertxHttpRecorder();
		context.putValue("proxykey138", ((VertxHttpRecorder) mem[0]).createGracefulShutdownHandler());
	}
}
