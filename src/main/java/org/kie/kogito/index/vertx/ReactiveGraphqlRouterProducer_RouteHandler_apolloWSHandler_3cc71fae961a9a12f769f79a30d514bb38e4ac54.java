package org.kie.kogito.index.vertx;

import io.quarkus.vertx.web.runtime.RouteHandler;
import io.vertx.ext.web.RoutingContext;

public class ReactiveGraphqlRouterProducer_RouteHandler_apolloWSHandler_3cc71fae961a9a12f769f79a30d514bb38e4ac54 extends RouteHandler {

    private final ReactiveGraphqlRouterProducer bean = ReactiveGraphqlRouterProducer.instance();

    /**
     * Invokes the route method directly: RouteHandler.handle activates the request context through
     * request-scoped beans that this program has none of.
     */
    @Override
    public void handle(RoutingContext context) {
        invoke(context);
    }

    @Override
    public void invoke(RoutingContext context) {
        bean.apolloWSHandler(context);
    }
}
