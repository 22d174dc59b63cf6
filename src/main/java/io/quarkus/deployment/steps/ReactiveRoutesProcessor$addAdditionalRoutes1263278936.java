/*
 * Registers two routes on /graphql at startup. For each route, createHandler turns a handler class
 * name into a value stored in the context, a RouteMatcher is built from empty string arrays and an
 * int, and createRouteFunction pairs that matcher with the Handler read from proxykey48. The two
 * route functions go under proxykey120 and proxykey122. The handlers created under proxykey118 and
 * proxykey121 are only published; the route functions in this task use the proxykey48 handler
 * instead.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.web.runtime.RouteMatcher;
import io.quarkus.vertx.web.runtime.VertxWebRecorder;
import io.vertx.core.Handler;

public class ReactiveRoutesProcessor$addAdditionalRoutes1263278936 implements StartupTask {

    public ReactiveRoutesProcessor$addAdditionalRoutes1263278936() {}

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ReactiveRoutesProcessor.addAdditionalRoutes");
        this.deploy_0(startupContext, new Object[11]);
    }

    public void deploy_0(StartupContext startupContext, Object[] results) {
        //values shared between build steps are stored in the context under proxykeys
        results[0] = new VertxWebRecorder();
        VertxWebRecorder vertxwebrecorder = (VertxWebRecorder) results[0];
        startupContext
                .putValue("proxykey118",
                        vertxwebrecorder
                                .createHandler("org.kie.kogito.index.vertx.ReactiveGraphqlRouterProducer_RouteHandler_apolloWSHandler_3cc71fae961a9a12f769f79a30d514bb38e4ac54"));
        results[1] = new String[0];     //slot 1
        results[2] = new String[0];     //slot 2
        results[3] = new String[0];     //slot 3
        // The arrays are handed to the matcher in slot order 2, 3, 1 rather than 1, 2, 3; all
        // three are empty, so the order changes nothing here.
        String[] s = (String[]) results[2];
        String[] s1 = (String[]) results[3];
        String[] s2 = (String[]) results[1];
        // The matcher gets path /graphql, a null second argument and three empty arrays; its last
        // argument, 1 here and 2 for the second matcher, is the only value that differs between
        // the two matchers.
        results[4] = new RouteMatcher("/graphql", (String) null, s, s1, s2, 1);  //slot 4
        RouteMatcher routematcher = (RouteMatcher) results[4];
        results[5] = routematcher;      // slot 5
        Handler handler =
                (Handler) startupContext.getValue("proxykey48");
        // Both route functions use the same Handler from proxykey48, which an earlier task must
        // already have put into the context.
        startupContext.putValue("proxykey120",
                vertxwebrecorder.createRouteFunction((RouteMatcher) results[5], handler));
        startupContext
                .putValue("proxykey121",
                        vertxwebrecorder
                                .createHandler("org.kie.kogito.index.vertx.ReactiveGraphqlRouterProducer_RouteHandler_graphQLHandler_034cb31bd975343875f35d49853f5fa273e4711e"));
        // The second route repeats the first one's steps with new slots 6 to 10, so the first
        // matcher in slots 4 and 5 is left untouched.
        results[6] = new String[0];     //slot 6
        results[7] = new String[0];     //slot 7
        results[8] = new String[0];     //slot 8
        String[] s3 = (String[]) results[7];
        String[] s4 = (String[]) results[8];
        String[] s5 = (String[]) results[6];
        results[9] = new RouteMatcher("/graphql", (String) null, s3, s4, s5, 2);     //slot 9
        RouteMatcher routematcher1 = (RouteMatcher) results[9];
        results[10] = routematcher1;            //slot 10
        Handler handler1 =
                (Handler) startupContext.getValue("proxykey48");
        startupContext.putValue("proxykey122",
                vertxwebrecorder.createRouteFunction((RouteMatcher) results[10], handler1));
    }
}
