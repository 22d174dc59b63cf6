package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Stores the graceful shutdown filter under proxykey138, the second listener that
 * ShutdownListenerBuildStep.setupShutdown reads, mounts the two /graphql routes that
 * ReactiveRoutesProcessor.addAdditionalRoutes stores (functions under proxykey120 and proxykey122,
 * handlers under proxykey118 and proxykey121) on the Router under proxykey66, and finalizes it. The
 * authentication and permission filters under proxykey38 and proxykey42 are not installed: they
 * look up beans that only the Quarkus build generates.
 */
public class VertxHttpProcessor$finalizeRouter1546893170 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
		deploy_0(context, new Object[6]);
	}

	public void deploy_0(StartupContext context, Object[] mem) {
		mem[0] = new VertxHttpRecorder();
		context.putValue("proxykey138", ((VertxHttpRecorder) mem[0]).createGracefulShutdownHandler());
		((VertxHttpRecorder) mem[0]).addRoute((RuntimeValue) context.getValue("proxykey66"),
				(Function) context.getValue("proxykey120"), (Handler) context.getValue("proxykey118"),
				HandlerType.valueOf("NORMAL"));
		((VertxHttpRecorder) mem[0]).addRoute((RuntimeValue) context.getValue("proxykey66"),
				(Function) context.getValue("proxykey122"), (Handler) context.getValue("proxykey121"),
				HandlerType.valueOf("NORMAL"));
		mem[1] = new ArrayList();
		mem[2] = Config.HttpBuildTimeConfig;
		mem[3] = Config.HttpConfiguration;
		mem[4] = Config.ShutdownConfig;
		mem[5] = Optional.empty();
		((VertxHttpRecorder) mem[0]).finalizeRouter((BeanContainer) context.getValue("proxykey126"), null,
				(List) mem[1], (Supplier) context.getValue("proxykey61"), null, (Optional) mem[5],
				(RuntimeValue) context.getValue("proxykey66"), (RuntimeValue) context.getValue("proxykey68"),
				((HttpBuildTimeConfig) mem[2]).rootPath, LaunchMode.valueOf("NORMAL"), false,
				(Handler) context.getValue("proxykey48"), (HttpConfiguration) mem[3],
				(GracefulShutdownFilter) context.getValue("proxykey138"), (ShutdownConfig) mem[4],
				(Executor) context.getValue("proxykey55"));
	}
}
