/*
 * One ApplicationImpl is started for the whole class, with SETTINGS applied as system properties
 * and a single argument, and is stopped afterwards. Every test then reads what startup left
 * behind. Most read values stored under STARTUP_CONTEXT keys; others read static config and
 * recorder state, or make a live HTTP call to the GraphQL endpoint.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mongodb.ServerAddress;
import com.mongodb.client.MongoClient;
import io.netty.channel.EventLoopGroup;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.mongodb.metrics.MongoMetricsConnectionPoolListener;
import io.quarkus.mongodb.runtime.MongoClientSupport;
import io.quarkus.oidc.runtime.TenantConfigBean;
import io.quarkus.runtime.generated.Config;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor;
import io.quarkus.security.runtime.interceptor.DenyAllInterceptor;
import io.quarkus.security.runtime.interceptor.PermitAllInterceptor;
import io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor;
import io.quarkus.security.runtime.interceptor.check.AuthenticatedCheck;
import io.quarkus.security.runtime.interceptor.check.DenyAllCheck;
import io.quarkus.security.runtime.interceptor.check.PermitAllCheck;
import io.quarkus.security.runtime.interceptor.check.RolesAllowedCheck;
import io.quarkus.security.spi.runtime.MethodDescription;
import io.quarkus.vertx.http.runtime.security.AuthenticatedHttpSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism;
import io.quarkus.vertx.http.runtime.security.DenySecurityPolicy;
import io.quarkus.vertx.http.runtime.security.PermitSecurityPolicy;
import io.vertx.core.Vertx;
import io.vertx.core.impl.VertxInternal;
import io.vertx.ext.web.Route;
import io.vertx.ext.web.Router;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.jboss.logmanager.ExtHandler;
import org.jboss.logmanager.Level;
import org.jboss.logmanager.formatters.PatternFormatter;
import org.jboss.logmanager.handlers.ConsoleHandler;
import org.jboss.resteasy.reactive.common.core.Serialisers;
import org.jboss.resteasy.reactive.common.model.ResourceReader;
import org.jboss.resteasy.reactive.common.model.ResourceWriter;
import org.jboss.threads.EnhancedQueueExecutor;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the program as GeneratedMain does, with test settings as system properties, and checks what
 * each startup step made.
 */
class StartupStepsTest {

    static final Map<String, String> SETTINGS = Map.of(
            "quarkus.log.console.format", "TEST %p %s%n",
            "quarkus.log.category.\"back-end.test\".level", "DEBUG",
            "quarkus.thread-pool.core-threads", "3",
            "quarkus.vertx.event-loops-pool-size", "3",
            "quarkus.http.auth.realm", "back-end-test",
            "quarkus.http.auth.permission.secret.paths", "/secret/*",
            "quarkus.http.auth.permission.secret.policy", "deny",
            "quarkus.oidc.tenant-b.public-key", "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA623i+gC6+5CJbIIquLEno6j1w8dnvk+kU0xKc8C7hNc9cDfi2xGbeJzQxEygpVGzYsUrKu1gnx06pzlxFWERtN77v/rq/qG9iDEFdQPLlI2h3VrCMr74uabqK6PuAM8wO92mWZirfZ6L4nTJzVECnBh0QvA03WHCpg18weNu0rl8/dVcJ2b2V1RZcmsFvp9n/4TnEC9uKMwU12LEztHrXBo9im0jpQAXyNvBma2XBuB/iXCJG9ujsDM0SrXn2ScoyxZ3Xuy3ArG2677mOZipQezj/fifPowYWxwbVwnXRYtLkSboBBBJ6sYYBw0joMxnTEgcVEDL4crlgUtDSDnDIwIDAQAB",
            "quarkus.oidc.token-cache.max-size", "10",
            "quarkus.mongodb.connection-string", "mongodb://localhost:27999");

    static ApplicationImpl app;

    @BeforeAll
    static void start() {
        // Set before the application is built, since startup reads its configuration from system
        // properties.
        SETTINGS.forEach(System::setProperty);
        app = new ApplicationImpl();
        // The argument is checked later through the synthetic bean map.
        app.start(new String[] { "--test-arg" });
    }

    @AfterAll
    static void stop() {
        app.stop();
        // Cleared after stop, so the properties are gone for later test classes in the same JVM.
        SETTINGS.keySet().forEach(System::clearProperty);
    }

    static Object value(String key) {
        return ApplicationImpl.STARTUP_CONTEXT.getValue(key);
    }

    @SuppressWarnings("unchecked")
    static <T> T supplied(String key) {
        return ((Supplier<T>) value(key)).get();
    }

    @Test
    void loggingHonoursConfiguredCategoryLevelAndFormat() {
        // The category name is quoted in the setting key so that its dot stays part of one logger
        // name.
        assertEquals(Level.DEBUG, Logger.getLogger("back-end.test").getLevel());
        // The root logger's first handler is an ExtHandler holding further handlers, so the
        // console handler is searched among its children.
        ExtHandler root = (ExtHandler) Logger.getLogger("").getHandlers()[0];
        ConsoleHandler console = (ConsoleHandler) List.of(root.getHandlers()).stream()
                .filter(ConsoleHandler.class::isInstance).findFirst().orElseThrow();
        assertEquals("TEST %p %s%n", ((PatternFormatter) console.getFormatter()).getPattern());
    }

    @Test
    void workerPoolHasConfiguredCoreThreads() {
        // This key holds the executor itself rather than a supplier, hence value and not supplied.
        assertEquals(3, ((EnhancedQueueExecutor) value("proxykey55")).getCorePoolSize());
    }

    @Test
    void vertxAndItsTwoEventLoopGroupsExist() {
        VertxInternal vertx = supplied("proxykey61");
        EventLoopGroup main = supplied("proxykey62");
        EventLoopGroup boss = supplied("proxykey63");
        assertSame(vertx.getEventLoopGroup(), main);
        assertSame(vertx.getAcceptorEventLoopGroup(), boss);
        // Vert.x keeps separate groups for accepting connections and for event loops, and both
        // must be the very objects startup stored.
        assertNotSame(main, boss);
    }

    @Test
    void eventLoopCountFollowsConfiguredPoolSize() {
        assertEquals(3, (Integer) supplied("proxykey41"));
        VertxInternal vertx = supplied("proxykey61");
        // Counting the loops in the group checks that the setting reached Vert.x, not only the
        // stored number.
        assertEquals(3, StreamSupport.stream(vertx.getEventLoopGroup().spliterator(), false).count());
    }

    @Test
    void managedExecutorRunsATaskOnTheWorkerPool() throws Exception {
        ExecutorService executor = supplied("proxykey58");
        // The thread name prefix shows the task ran on the worker pool rather than on the calling
        // thread.
        assertTrue(executor.submit(() -> Thread.currentThread().getName()).get().startsWith("executor-thread-"));
    }

    @Test
    void basicAuthMechanismChallengesWithConfiguredRealm() {
        BasicAuthenticationMechanism basic = supplied("proxykey36");
        // The challenge comes as a Uni, and await().indefinitely() blocks for it. The header
        // carries the configured realm in quotes.
        assertEquals("basic realm=\"back-end-test\"", basic.getChallenge(null).await().indefinitely().headerContent);
    }

    @Test
    @SuppressWarnings("unchecked")
    void permissionMapHandedToInitPermissionsHoldsTheThreePolicies() throws Exception {
        Object listener = value("proxykey53");
        // The listener keeps the policies map it was created with in this field, which is read by
        // reflection because it is not exposed.
        Field field = listener.getClass().getDeclaredField("val$policies");
        field.setAccessible(true);
        Map<String, Supplier<?>> policies = (Map<String, Supplier<?>>) field.get(listener);
        assertEquals(Set.of("authenticated", "deny", "permit"), policies.keySet());
        assertInstanceOf(AuthenticatedHttpSecurityPolicy.class, policies.get("authenticated").get());
        assertInstanceOf(DenySecurityPolicy.class, policies.get("deny").get());
        assertInstanceOf(PermitSecurityPolicy.class, policies.get("permit").get());
        // The secret permission names deny, one of the three keys above, which is why startup
        // succeeds here while an unknown policy name makes it fail.
        assertEquals("deny", Config.HttpBuildTimeConfig.auth.permissions.get("secret").policy);
    }

    @Test
    void securityCheckStorageAnswersTheInterceptorMethods() {
        Map<Class<?>, Class<?>> checks = Map.of(PermitAllInterceptor.class, PermitAllCheck.class,
                AuthenticatedInterceptor.class, AuthenticatedCheck.class, DenyAllInterceptor.class, DenyAllCheck.class,
                RolesAllowedInterceptor.class, RolesAllowedCheck.class);
        checks.forEach((interceptor, check) -> {
            // Both the intercept method and the no-argument constructor of each interceptor must
            // resolve to the check class paired with it in the map, for example DenyAllInterceptor
            // to DenyAllCheck.
            assertInstanceOf(check, SecurityCheckRecorder.getStorage().getSecurityCheck(new MethodDescription(
                    interceptor.getName(), "intercept", new String[] { "javax.interceptor.InvocationContext" })));
            assertInstanceOf(check, SecurityCheckRecorder.getStorage()
                    .getSecurityCheck(new MethodDescription(interceptor.getName(), "<init>", new String[0])));
        });
    }

    @Test
    void oidcTenantsAndTokenCacheExistForConfiguredTenants() {
        TenantConfigBean tenants = supplied("proxykey72");
        // The default tenant is named Default, and the only static tenant is tenant-b, the one
        // named in SETTINGS.
        assertEquals("Default", tenants.getDefaultTenant().getOidcTenantConfig().getTenantId().orElseThrow());
        assertTrue(tenants.getDefaultTenant().getOidcTenantConfig().getPublicKey().isPresent());
        assertEquals(Set.of("tenant-b"), tenants.getStaticTenantsConfig().keySet());
        assertEquals(10, Config.OidcConfig.tokenCache.maxSize);
        // The value under this key must be a supplier that yields something non-null; nothing more
        // is checked.
        assertTrue(value("proxykey70") instanceof Supplier && supplied("proxykey70") != null);
    }

    @Test
    void mongoSupportHoldsTheOnePoolListener() {
        MongoClientSupport support = supplied("proxykey76");
        // Exactly one pool listener is registered, and it is the metrics one.
        assertEquals(1, support.getConnectionPoolListeners().size());
        assertInstanceOf(MongoMetricsConnectionPoolListener.class, support.getConnectionPoolListeners().get(0));
    }

    @Test
    void mongoClientBeanIsBuiltOnFirstUseForTheConfiguredServer() {
        // The client is built when its supplier is first asked for it, from the configured
        // connection string.
        MongoClient client = supplied("proxykey95");
        try {
            // The host list holds only the configured server, compared as one ServerAddress.
            assertEquals(List.of(new ServerAddress("localhost", 27999)),
                    client.getClusterDescription().getClusterSettings().getHosts());
            // A second call returns the same client, so the bean is built once and then reused.
            assertSame(client, supplied("proxykey95"));
        } finally {
            // Closed in finally so the client is released even if an assertion fails.
            client.close();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void restClientSerialisersHoldTheJsonWritersAndReaders() throws Exception {
        // Writers and readers are private maps from type to lists of entries, reached by
        // reflection.
        Serialisers serialisers = (Serialisers) value("proxykey136");
        Field writers = Serialisers.class.getDeclaredField("writers");
        Field readers = Serialisers.class.getDeclaredField("readers");
        writers.setAccessible(true);
        readers.setAccessible(true);
        // The writer filter compares the string form of the media type list. It keeps only writers
        // declared for application/json alone that are not built in.
        String json = "[application/json]";
        Set<String> jsonWriters = ((Map<Class<?>, List<ResourceWriter>>) writers.get(serialisers)).values().stream()
                .flatMap(List::stream).filter(w -> !w.isBuiltin() && json.equals(w.getMediaTypeStrings().toString()))
                .map(w -> w.getFactory().toString()).collect(Collectors.toSet());
        // Readers are picked instead by their factory's string form, keeping those that start with
        // ArcBeanFactory.
        Set<String> jsonReaders = ((Map<Class<?>, List<ResourceReader>>) readers.get(serialisers)).values().stream()
                .flatMap(List::stream).filter(r -> r.getFactory().toString().startsWith("ArcBeanFactory"))
                .map(r -> r.getFactory().toString()).collect(Collectors.toSet());
        // Exact set equality, so an extra or missing JSON writer fails the test.
        assertEquals(Set.of("ArcBeanFactory[io.quarkus.rest.client.reactive.jackson.runtime.serialisers.ClientJacksonMessageBodyWriter]",
                "ArcBeanFactory[io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyWriter]",
                "ArcBeanFactory[io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyWriter]"),
                jsonWriters);
        assertEquals(Set.of("ArcBeanFactory[io.quarkus.resteasy.reactive.jackson.runtime.serialisers.JacksonBasicMessageBodyReader]",
                "ArcBeanFactory[io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyReader]",
                "ArcBeanFactory[io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyReader]"),
                jsonReaders);
    }

    @Test
    @SuppressWarnings("unchecked")
    void graphqlRouteFunctionsBuildRoutesOfOrderOneAndTwo() {
        // A fresh router on the started Vert.x instance, so only these two routes are on it.
        Router router = Router.router((Vertx) supplied("proxykey61"));
        Route second = ((Function<Router, Route>) value("proxykey122")).apply(router);
        // The functions are applied in reverse order, yet getRoutes lists first before second.
        // This shows the routes are ordered by their set order rather than by insertion.
        Route first = ((Function<Router, Route>) value("proxykey120")).apply(router);
        assertEquals(List.of(first, second), router.getRoutes());
        assertEquals("/graphql", first.getPath());
        assertEquals("/graphql", second.getPath());
    }

    @Test
    void syntheticBeanMapHoldsItsTwelveEntries() {
        // Exactly twelve suppliers are registered, and the entry under this key yields the
        // argument array passed to start.
        assertEquals(12, ArcRecorder.supplierMap.size());
        assertEquals(List.of("--test-arg"), List.of((String[]) ArcRecorder.supplierMap
                .get("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707").get()));
    }

    @Test
    void graphqlEndpointAnswersQueriesOverHttpPost() throws Exception {
        // __typename needs no data fetcher, so the engine answers it even though the wiring
        // registers none.
        assertEquals("{\"data\":{\"__typename\":\"Query\"}}", postGraphql("{ __typename }"));
        // An undefined field yields a validation error in the response body.
        assertTrue(postGraphql("{ nope }").contains("\"Validation error of type FieldUndefined: Field 'nope' in type 'Query' is undefined"));
    }

    static String postGraphql(String query) throws Exception {
        // The port is taken from the quarkus.http.port system property at call time.
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + System.getProperty("quarkus.http.port") + "/graphql"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"query\":\"" + query + "\"}")).build();
        // A new client is made for each call, and the raw body is returned without any status
        // check.
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }
}
