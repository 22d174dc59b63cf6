/*
 * Reads the configuration into Config, creates one StartupContext, then calls deploy on each
 * startup task in the array's order, logging each one by name. Tasks share results only as named
 * values in that context, so a task has to come after every task whose keys it reads. The context
 * is also kept in a static field, so that stopping, or a failed start, can close it.
 */
package io.quarkus.runner;

import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import org.jboss.logging.Logger;

/**
 * The application that Quarkus.run loads by name: reads the configuration, then runs every startup
 * step in the order of the values they hand on to each other; stopping closes the context, which
 * runs the shutdown tasks the steps registered.
 */
public class ApplicationImpl extends Application {

    static StartupContext STARTUP_CONTEXT;

    public ApplicationImpl() {
        super(false);
    }

    @Override
    protected void doStart(String[] args) {
        // This runs first because the steps read the Config.X roots, which stay null until it
        // runs.
        Config.readConfig();
        StartupContext context = new StartupContext();
        // Stored before any step runs, so that doStop closes this same context.
        STARTUP_CONTEXT = context;
        context.setCommandLineArguments(args);
        // The order follows the context keys: for example, initializeContainer must come before
        // notifyBeanContainerListeners, which reads proxykey125, and initializeRouter, bodyHandler
        // and finalizeRouter must all come before openSocket.
        StartupTask[] steps = {
                new LoggingResourceProcessor$setupLoggingRuntimeInit_133753238(),
                new VertxCoreProcessor$createVertxThreadFactory_1726315113(),
                new VertxCoreProcessor$createVertxContextHandlers526464367(),
                new ThreadPoolSetup$createExecutor_1937095500(),
                new SmallRyeContextPropagationProcessor$buildStatic1324020204(),
                new SmallRyeContextPropagationProcessor$build1300494616(),
                new VertxCoreProcessor$eventLoopCount1012482323(),
                new VertxCoreProcessor$build_1776260624(),
                new MongoClientProcessor$setupMetrics1473648737(),
                new MongoClientProcessor$build_1296128141(),
                new MongoClientProcessor$generateClientBeans_880542680(),
                new HttpSecurityProcessor$initBasicAuth_1881575400(),
                new HttpSecurityProcessor$setupAuthenticationMechanisms_1840628556(),
                new ArcProcessor$initializeContainer647015011(),
                new ArcProcessor$notifyBeanContainerListeners1407811045(),
                new SyntheticBeansProcessor$initStatic700418616(),
                new SecurityProcessor$gatherSecurityChecks_364299317(),
                new OidcBuildStep$setup_635434700(),
                new OidcBuildStep$addDefaultCacheBean1770137752(),
                new JaxrsClientReactiveProcessor$setupClientProxies_1043015507(),
                new VertxHttpProcessor$initializeRouter_208545116(),
                new VertxHttpProcessor$bodyHandler1094853821(),
                new ReactiveRoutesProcessor$addAdditionalRoutes1263278936(),
                new SyntheticBeansProcessor$initRuntime_975230615(),
                new VertxHttpProcessor$finalizeRouter1546893170(),
                new ShutdownListenerBuildStep$setupShutdown24485890(),
                new VertxHttpProcessor$openSocket311699016(),
        };
        try {
            for (StartupTask step : steps) {
                step.deploy(context);
                // Logged after deploy, so the name is that of the step that just finished.
                Logger.getLogger(ApplicationImpl.class).infof("Ran startup step %s", context.getCurrentBuildStepName());
            }
        } catch (Throwable t) {
            // Each deploy sets its own name first, so this names the step that failed.
            Logger.getLogger(ApplicationImpl.class).errorf(t, "Startup step %s failed", context.getCurrentBuildStepName());
            // Undoes what the completed steps set up, through the shutdown tasks they registered,
            // before the error propagates.
            context.close();
            // Rethrown unchanged, so that Quarkus.run sees the original failure.
            throw t;
        }
    }

    @Override
    protected void doStop() {
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        return "back-end";
    }
}
