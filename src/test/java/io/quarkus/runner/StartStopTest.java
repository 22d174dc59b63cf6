/*
 * Each test builds a fresh ApplicationImpl and steers it with system properties. It then either
 * runs the app through start and stop or expects start to throw. The shared STARTUP_CONTEXT is
 * read back to reach objects that startup stored.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.oidc.runtime.TenantConfigBean;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;

import java.lang.reflect.Field;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Starts and stops the program once a test, to check shutdown and the startup failures.
 */
class StartStopTest {

    /**
     * Later starts read these properties, so clearing them after each test keeps one test's
     * settings from leaking into the next. Clearing an unset property does nothing.
     */
    @AfterEach
    void clearSettings() {
        System.clearProperty("quarkus.oidc.public-key");
        System.clearProperty("quarkus.oidc.tenant-enabled");
        System.clearProperty("quarkus.oidc.auth-server-url");
        System.clearProperty("quarkus.oidc.discovery-enabled");
        System.clearProperty("quarkus.http.auth.permission.x.policy");
    }

    @Test
    void shutdownRunsBothListeners() throws Exception {
        ApplicationImpl app = new ApplicationImpl();
        app.start(new String[0]);
        // The filter is fetched while the app runs, so the same object can be inspected after
        // stop.
        GracefulShutdownFilter filter = (GracefulShutdownFilter) ApplicationImpl.STARTUP_CONTEXT.getValue("proxykey138");
        app.stop();
        // The filter is the second listener; it is only told to shut down once every listener's
        // pre-shutdown is done.
        Field running = GracefulShutdownFilter.class.getDeclaredField("running");
        running.setAccessible(true);
        // A false value means stop reached the filter's shutdown step.
        assertFalse((Boolean) running.get(filter));
    }

    @Test
    void permissionNamingAnUnknownPolicyFailsStartup() {
        // The bean container hands the configured permissions to the listener that
        // setupAuthenticationMechanisms stores, which checks each policy name.
        System.setProperty("quarkus.http.auth.permission.x.policy", "no-such-policy");
        RuntimeException failure = assertThrows(RuntimeException.class, () -> new ApplicationImpl().start(new String[0]));
        assertTrue(failure.getMessage().contains("Unable to find HTTP security policy no-such-policy"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void oidcDefaultTenantNeedsAKeyOrServerUrlUnlessDisabled() {
        // With an empty public key and no server URL, start fails and asks for the server URL.
        System.setProperty("quarkus.oidc.public-key", "");
        RuntimeException failure = assertThrows(RuntimeException.class, () -> new ApplicationImpl().start(new String[0]));
        assertTrue(failure.getMessage().contains("'quarkus.oidc.auth-server-url' property must be configured"));

        System.setProperty("quarkus.oidc.auth-server-url", "http://localhost/realms/back-end");
        // Once a server URL is set but discovery is off, the next check wants an explicit jwks or
        // introspection path instead.
        System.setProperty("quarkus.oidc.discovery-enabled", "false");
        failure = assertThrows(RuntimeException.class, () -> new ApplicationImpl().start(new String[0]));
        assertTrue(failure.getMessage().contains("Either 'jwks-path' or 'introspection-path' properties must be set"));

        // Disabling the default tenant lets this start succeed, and the stored tenant bean then
        // reports the tenant disabled.
        System.setProperty("quarkus.oidc.tenant-enabled", "false");
        ApplicationImpl app = new ApplicationImpl();
        app.start(new String[0]);
        try {
            TenantConfigBean tenants = ((Supplier<TenantConfigBean>) ApplicationImpl.STARTUP_CONTEXT.getValue("proxykey72")).get();
            assertFalse(tenants.getDefaultTenant().getOidcTenantConfig().isTenantEnabled());
        } finally {
            app.stop();
        }
    }
}
