/*
 * Hands the shutdown recorder its listener list together with the shutdown configuration. The list
 * holds a new ShutdownReadinessListener first, then whatever object an earlier task stored under
 * proxykey138, so that task has to run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShutdownListenerBuildStep$setupShutdown24485890 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
		deploy_0(context, new Object[6]);
	}

	public void deploy_0(StartupContext context, Object[] mem) {
		// The initial capacity of 2 matches the two listeners added below.
		mem[3] = new ArrayList(2);
		mem[1] = new ShutdownReadinessListener();
		mem[2] = ((ShutdownReadinessListener) mem[1]);
		((Collection) ((List) mem[3])).add((ShutdownReadinessListener) mem[2]);
		((Collection) ((List) mem[3])).add(
				context.getValue("proxykey138"));
		mem[4] = ((List) mem[3]);
		mem[5] = Config.ShutdownConfig;
		mem[0] = new ShutdownRecorder();
		((ShutdownRecorder) mem[0]).setListeners(
				(List) mem[4], (ShutdownConfig) mem[5]);
	}
}
