package org.kie.kogito.index.vertx;

import io.quarkus.vertx.web.runtime.RouteHandler;
import io.vertx.ext.web.RoutingContext;

public class ReactiveGraphqlRouterProducer_RouteHandler_graphQLHandler_034cb31bd975343875f35d49853f5fa273e4711e extends RouteHandler {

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
        bean.graphQLHandler(context);
    }
}
