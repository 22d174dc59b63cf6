/*
 * Calls ArcRecorder.initStaticSupplierBeans with a new, empty HashMap and puts nothing into the
 * startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the supplier map with no static beans; SyntheticBeansProcessor.initRuntime adds to it.
 */
public class SyntheticBeansProcessor$initStatic700418616 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
		deploy_0(context, new Object[2]);
	}

	public void deploy_0(StartupContext context, Object[] mem) {
		// The map goes into no context key, so other steps can reach it only through the recorder.
		mem[1] = new HashMap();
		mem[0] = new ArcRecorder();
		((ArcRecorder) mem[0]).initStaticSupplierBeans((Map) mem[1]);
	}
}
