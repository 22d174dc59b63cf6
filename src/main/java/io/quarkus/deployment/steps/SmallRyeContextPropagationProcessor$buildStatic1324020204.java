package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import org.eclipse.microprofile.context.spi.ContextManagerExtension;
import org.eclipse.microprofile.context.spi.ThreadContextProvider;

/**
 * Hands the thread context providers and manager extensions found on the class path to the
 * recorder. SmallRyeContextPropagationProcessor.build finishes the manager, so it runs after this.
 */
public class SmallRyeContextPropagationProcessor$buildStatic1324020204 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.buildStatic");
		deploy_0(context, new Object[3]);
	}

	public void deploy_0(StartupContext context, Object[] mem) {
		mem[1] = new ArrayList();
		ServiceLoader.load(ThreadContextProvider.class).forEach(((List) mem[1])::add);
		mem[2] = new ArrayList();
		ServiceLoader.load(ContextManagerExtension.class).forEach(((List) mem[2])::add);
		mem[0] = new SmallRyeContextPropagationRecorder();
		((SmallRyeContextPropagationRecorder) mem[0]).configureStaticInit((List) mem[1], (List) mem[2]);
	}
}
