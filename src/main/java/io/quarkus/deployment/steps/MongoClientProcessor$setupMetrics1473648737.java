/*
 * Creates a metrics connection pool listener through MongoClientRecorder and stores it under
 * proxykey32. The Mongo client build task in this package reads that key as the only element of
 * one of its lists, so this task has to run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.mongodb.runtime.MongoClientRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class MongoClientProcessor$setupMetrics1473648737 implements StartupTask {

    public MongoClientProcessor$setupMetrics1473648737() {}

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("MongoClientProcessor.setupMetrics");
        this.deploy_0(startupContext, new Object[1]);
    }

    public void deploy_0(StartupContext startupContext, Object[] results) {
        results[0] = new MongoClientRecorder();
        startupContext.putValue("proxykey32",
                ((MongoClientRecorder) results[0]).createMPMetricsConnectionPoolListener());
    }
}
