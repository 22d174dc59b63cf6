/*
 * Sets up context propagation on the executor service that ThreadPoolSetup stores under
 * proxykey55, so that task must already have run. configureRuntime also receives the shutdown
 * context. The managed executor built afterwards is stored under proxykey58, where the
 * synthetic-bean task picks it up.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build1300494616 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
		deploy_0(context, new Object[1]);
	}

	public void deploy_0(StartupContext context, Object[] mem) {
		mem[0] = new SmallRyeContextPropagationRecorder();
		((SmallRyeContextPropagationRecorder) mem[0]).configureRuntime(
				(ExecutorService) context.getValue("proxykey55"),
				(ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"));
		context.putValue("proxykey58", ((SmallRyeContextPropagationRecorder) mem[0]).initializeManagedExecutor(
				(ExecutorService) context.getValue("proxykey55")));
	}
}
