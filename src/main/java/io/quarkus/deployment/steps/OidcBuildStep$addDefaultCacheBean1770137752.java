/*
 * Sets up the OIDC token cache: setupTokenCache receives the OIDC config and a Supplier read from
 * proxykey61, and its result is stored under proxykey70.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

public class OidcBuildStep$addDefaultCacheBean1770137752 implements StartupTask {

    public OidcBuildStep$addDefaultCacheBean1770137752() {}

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("OidcBuildStep.addDefaultCacheBean");
        this.deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] results) {
        results[1] = Config.OidcConfig;
        results[0] = new OidcRecorder();
        OidcConfig oidcconfig = (OidcConfig) results[1];
        OidcRecorder oidcrecorder = (OidcRecorder) results[0];
        // The value under proxykey61 is cast to Supplier, so a value of any other type throws
        // ClassCastException; the setup task in this package reads the same key.
        startupContext
                .putValue("proxykey70",
                        oidcrecorder
                                .setupTokenCache(
                                        oidcconfig,
                                        (Supplier) startupContext
                                                .getValue("proxykey61")));
    }
}
