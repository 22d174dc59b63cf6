/*
 * Asks VertxHttpRecorder for a router on the Vert.x supplier from proxykey61, then wraps that same
 * router for Mutiny and publishes both.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

/**
 * Creates the Router (proxykey66) and its Mutiny wrapper (proxykey68) on the Vert.x instance that
 * VertxCoreProcessor.build stores under proxykey61.
 */
public class VertxHttpProcessor$initializeRouter_208545116 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
		deploy_0(context, new Object[1]);
	}

	public void deploy_0(StartupContext context, Object[] mem) {
		mem[0] = new VertxHttpRecorder();
		context.putValue("proxykey66", ((VertxHttpRecorder) mem[0]).initializeRouter(
				(Supplier) context.getValue("proxykey61")));
		// Must follow the put above, because the Mutiny wrapper is built from the RuntimeValue
		// just stored under proxykey66, so the two keys refer to the router made in this step.
		context.putValue("proxykey68", ((VertxHttpRecorder) mem[0]).createMutinyRouter(
				(RuntimeValue) context.getValue("proxykey66")));
	}
}
