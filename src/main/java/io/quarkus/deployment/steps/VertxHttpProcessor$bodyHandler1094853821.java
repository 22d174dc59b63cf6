/*
 * Builds the body handler from the HTTP runtime configuration through
 * VertxHttpRecorder.createBodyHandler and publishes it for the route and router steps.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

/**
 * Stores the request body handler under proxykey48, which both /graphql routes read.
 */
public class VertxHttpProcessor$bodyHandler1094853821 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.bodyHandler");
		deploy_0(context, new Object[2]);
	}

	public void deploy_0(StartupContext context, Object[] mem) {
		// Config.HttpConfiguration is filled by Config.readConfig, which ApplicationImpl runs
		// before any step; read any earlier, it is null.
		mem[1] = Config.HttpConfiguration;
		mem[0] = new VertxHttpRecorder();
		context.putValue("proxykey48",
				((VertxHttpRecorder) mem[0]).createBodyHandler((HttpConfiguration) mem[1]));
	}
}
