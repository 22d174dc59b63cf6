package io.quarkus.deployment.steps;

import com.mongodb.client.MongoClient;
import io.quarkus.mongodb.runtime.MongoClientBeanUtil;
import io.quarkus.mongodb.runtime.MongoClientSupport;
import io.quarkus.mongodb.runtime.MongoClients;
import io.quarkus.mongodb.runtime.MongodbConfig;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

/**
 * Stores the default MongoClient bean's supplier under proxykey95. The client is built on first
 * use, from MongodbConfig and the MongoClientSupport that MongoClientProcessor.build stores under
 * proxykey76, so nothing connects at startup.
 */
public class MongoClientProcessor$generateClientBeans_880542680 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("MongoClientProcessor.generateClientBeans");
		deploy_0(context, new Object[3]);
	}

	public void deploy_0(StartupContext context, Object[] mem) {
		mem[1] = Config.MongodbConfig;
		mem[2] = context.getValue("proxykey76");
		context.putValue("proxykey95", new Supplier<MongoClient>() {
			private MongoClient client;

			@Override
			public synchronized MongoClient get() {
				if (client == null) {
					client = new MongoClients((MongodbConfig) mem[1], ((Supplier<MongoClientSupport>) mem[2]).get())
							.createMongoClient(MongoClientBeanUtil.DEFAULT_MONGOCLIENT_NAME);
				}
				return client;
			}
		});
	}
}
