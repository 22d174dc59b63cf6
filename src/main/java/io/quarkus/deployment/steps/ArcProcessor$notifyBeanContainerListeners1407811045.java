/*
 * Builds a one-element listener list from the value another step stored under proxykey53, then
 * calls ArcRecorder.initBeanContainer with the container from proxykey125 and that list, and
 * publishes the result.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the BeanContainer under proxykey126 and notifies the one listener, the permission setup
 * that HttpSecurityProcessor.setupAuthenticationMechanisms stores under proxykey53.
 */
public class ArcProcessor$notifyBeanContainerListeners1407811045 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("ArcProcessor.notifyBeanContainerListeners");
		try {
			deploy_0(context, new Object[2]);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void deploy_0(StartupContext context, Object[] mem) throws Exception {
		mem[1] = new ArrayList(1);
		((List) mem[1]).add(context.getValue("proxykey53"));
		mem[0] = new ArcRecorder();
		// proxykey125 must already be set, so initializeContainer has to run before this step,
		// which is how ApplicationImpl's list orders them.
		context.putValue("proxykey126", ((ArcRecorder) mem[0]).initBeanContainer(
				(ArcContainer) context.getValue("proxykey125"), (List) mem[1]));
	}
}
