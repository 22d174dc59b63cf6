/*
 * Creates the Vert.x instance from VertxConfiguration on the executor under proxykey55 and
 * publishes it under proxykey61. It then stores the main and boss event-loop suppliers under
 * proxykey62 and 63. The synthetic-bean task reads all three keys, and both suppliers come from
 * the same recorder instance that configured Vert.x.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class VertxCoreProcessor$build_1776260624 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxCoreProcessor.build");
		deploy_0(context, new Object[4]);
	}

	public void deploy_0(StartupContext context, Object[] mem) {
		mem[1] = Config.VertxConfiguration;
		// An empty list goes in as configureVertx's list argument, and mem[3] refers to that same
		// list object.
		mem[2] = new ArrayList();
		mem[3] = ((List) mem[2]);
		mem[0] = new VertxCoreRecorder();
		context.putValue("proxykey61",
				((VertxCoreRecorder) mem[0]).configureVertx(
						(VertxConfiguration) mem[1], LaunchMode.valueOf("NORMAL"),
						(ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
						(List) mem[3],
						(ExecutorService) context.getValue("proxykey55")));
		context.putValue("proxykey62",
				((VertxCoreRecorder) mem[0]).mainSupplier());
		context.putValue("proxykey63",
				((VertxCoreRecorder) mem[0]).bossSupplier());
	}
}
