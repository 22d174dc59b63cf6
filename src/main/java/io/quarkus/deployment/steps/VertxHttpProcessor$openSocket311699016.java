package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Opens the HTTP port (quarkus.http.host and quarkus.http.port) with as many I/O threads as
 * VertxCoreProcessor.eventLoopCount stores under proxykey41. The one WebSocket sub-protocol is the
 * Apollo GraphQL one that the /graphql route speaks. Runs last, once the router is final.
 */
public class VertxHttpProcessor$openSocket311699016 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
		try {
			deploy_0(context, new Object[4]);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void deploy_0(StartupContext context, Object[] mem) throws Exception {
		mem[1] = Config.HttpBuildTimeConfig;
		mem[2] = Config.HttpConfiguration;
		mem[3] = new ArrayList(1);
		((List) mem[3]).add("graphql-ws");
		mem[0] = new VertxHttpRecorder();
		((VertxHttpRecorder) mem[0]).startServer((Supplier) context.getValue("proxykey61"),
				(ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
				(HttpBuildTimeConfig) mem[1], (HttpConfiguration) mem[2], LaunchMode.valueOf("NORMAL"), false, true,
				(Supplier) context.getValue("proxykey41"), (List) mem[3], false);
	}
}
