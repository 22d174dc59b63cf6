/*
 * Builds the MongoDB client support supplier and stores it under proxykey76. The supplier is built
 * from four empty lists and a one-element list holding the object read from proxykey32. The
 * setupMetrics task in this package puts that object into the context, so that task must run
 * before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.mongodb.runtime.MongoClientRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

public class MongoClientProcessor$build_1296128141 implements StartupTask {

    public MongoClientProcessor$build_1296128141() {}

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("MongoClientProcessor.build");
        this.deploy_0(startupContext, new Object[11]);
    }

    public void deploy_0(StartupContext startupContext, Object[] results) {
        results[1] = new ArrayList<>();     //slot 1
        results[2] = (List) results[1];          // slot1
        results[3] = new ArrayList<>();
        results[4] = (List) results[3];
        results[5] = new ArrayList<>();
        results[6] = (List) results[5];
        results[7] = new ArrayList<>();
        results[8] = (List) results[7];
        // An initial capacity of 1 fits the single element added next from proxykey32.
        results[9] = new ArrayList<>(1);
        List list = (List) results[9];
        list.add(startupContext.getValue("proxykey32"));
        results[10] = list;
        results[0] = new MongoClientRecorder();
        MongoClientRecorder mongoclientrecorder = (MongoClientRecorder) results[0];
        // The lists are passed in slot order 2, 4, 6, 8, 10, so only the last argument carries an
        // element; the final argument is the constant false.
        startupContext.putValue("proxykey76",
                mongoclientrecorder.mongoClientSupportSupplier((List) results[2], (List) results[4], (List) results[6],
                        (List) results[8], (List) results[10], false));
    }
}
