/*
 * Runs one startup task: it creates an HttpSecurityRecorder and passes it the HTTP build-time
 * configuration through setupBasicAuth. The value that call returns is stored in the startup
 * context under proxykey36, where other tasks can fetch it by that key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

public class HttpSecurityProcessor$initBasicAuth_1881575400 implements StartupTask {

    public HttpSecurityProcessor$initBasicAuth_1881575400() {}

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("HttpSecurityProcessor.initBasicAuth");
        // Two slots are enough because deploy_0 writes only index 0 (the recorder) and index 1
        // (the config); any larger index would throw ArrayIndexOutOfBoundsException.
        this.deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] results) {
        results[1] = Config.HttpBuildTimeConfig;        //slot 1 = HttpBuildTimeConfig
        results[0] = new HttpSecurityRecorder();        //slot 0 = HttpSecurityRecorder
        HttpBuildTimeConfig httpbuildtimeconfig = (HttpBuildTimeConfig) results[1];
        startupContext.putValue("proxykey36", ((HttpSecurityRecorder) results[0]).setupBasicAuth(httpbuildtimeconfig));
    }
}
