/*
 * Runs the main OIDC setup: OidcRecorder.setup receives the OIDC config, the Supplier stored under
 * proxykey61 and the TLS config, and its result is published under proxykey72. It reads the same
 * proxykey61 as the token cache task but writes a different key, so neither task reads the other's
 * result.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.TlsConfig;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

public class OidcBuildStep$setup_635434700 implements StartupTask {

    public OidcBuildStep$setup_635434700() {}

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("OidcBuildStep.setup");
        this.deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, Object[] results) {
        results[1] = Config.OidcConfig;
        results[2] = Config.TlsConfig;
        // Slot 0 holds the recorder and slots 1 and 2 hold the two configs, which is why deploy
        // allocates exactly three slots.
        results[0] = new OidcRecorder();
        OidcConfig oidcconfig = (OidcConfig) results[1];
        OidcRecorder oidcrecorder = (OidcRecorder) results[0];
        TlsConfig tlsconfig = (TlsConfig) results[2];
        startupContext
                .putValue("proxykey72",
                        oidcrecorder
                                .setup(
                                        oidcconfig,
                                        (Supplier) startupContext
                                                .getValue("proxykey61"),
                                        tlsconfig));
    }
}
