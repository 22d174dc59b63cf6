/*
 * Collects runtime values produced by earlier tasks into one map and passes it to
 * ArcRecorder.initRuntimeSupplierBeans. Three values, read from proxykey66, 68 and 82, are first
 * wrapped by createSupplier and stored back under proxykey112 to 114. The rest are read straight
 * from the context. They include the Vert.x instance and event-loop suppliers from
 * VertxCoreProcessor.build and the managed executor from the context-propagation task, so those
 * tasks must run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initRuntime_975230615 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
		deploy_0(context, new Object[3]);
	}

	public void deploy_0(StartupContext context, Object[] mem) {
		mem[0] = new ArcRecorder();
		// The wrapped suppliers have to be stored before the map is filled, because the map
		// entries read them back from the context by key.
		context.putValue("proxykey112",
				((ArcRecorder) mem[0]).createSupplier(
						(RuntimeValue) context.getValue("proxykey66")));
		context.putValue("proxykey113",
				((ArcRecorder) mem[0]).createSupplier(
						(RuntimeValue) context.getValue("proxykey68")));
		context.putValue("proxykey114",
				((ArcRecorder) mem[0]).createSupplier(
						(RuntimeValue) context.getValue("proxykey82")));
		// Every key is a distinct literal, so no put overwrites another and the map ends with
		// twelve entries. One entry holds the raw command-line arguments kept in the startup
		// context rather than a value from another task.
		mem[1] = new HashMap();
		((Map) ((HashMap) mem[1])).put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d",
				context.getValue("proxykey63"));
		((Map) ((HashMap) mem[1])).put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c",
				context.getValue("proxykey61"));
		((Map) ((HashMap) mem[1])).put("io_vertx_mutiny_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c",
				context.getValue("proxykey113"));
		((Map) ((HashMap) mem[1])).put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c",
				context.getValue("proxykey58"));
		((Map) ((HashMap) mem[1]))
				.put("io_vertx_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c",
						context.getValue("proxykey112"));
		((Map) ((HashMap) mem[1]))
				.put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c",
						context.getValue("proxykey36"));
		((Map) ((HashMap) mem[1]))
				.put("io_quarkus_smallrye_graphql_client_runtime_GraphQLClientSupport_97d170e1550eee4afc0af065b78cda302a97674c",
						context.getValue("proxykey114"));
		((Map) ((HashMap) mem[1])).put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707",
				context.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args"));
		((Map) ((HashMap) mem[1])).put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0",
				context.getValue("proxykey62"));
		((Map) ((HashMap) mem[1]))
				.put("io_quarkus_oidc_runtime_TenantConfigBean_97d170e1550eee4afc0af065b78cda302a97674c",
						context.getValue("proxykey72"));
		((Map) ((HashMap) mem[1])).put("com_mongodb_client_MongoClient_3cb728d15a0a04006cc75d03f784feb2bba9a5fb",
				context.getValue("proxykey95"));
		((Map) ((HashMap) mem[1]))
				.put("io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache_97d170e1550eee4afc0af065b78cda302a97674c",
						context.getValue("proxykey70"));
		// mem[2] is the same map object as mem[1], so the recorder receives exactly the entries
		// put above.
		mem[2] = ((HashMap) mem[1]);
		((ArcRecorder) mem[0]).initRuntimeSupplierBeans((Map) ((HashMap) mem[2]));
	}
}
