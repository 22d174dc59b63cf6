/*
 * Builds a single GraphQL engine from the schema resource on the first instance() call and keeps
 * it in a process-wide singleton. Both handler fields wrap that same engine, and each route method
 * passes its RoutingContext on unchanged. The route handler classes in this package call
 * instance() when they are constructed, so the schema is parsed once however many handlers exist.
 */
package org.kie.kogito.index.vertx;

import graphql.GraphQL;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import io.vertx.ext.web.RoutingContext;
import io.vertx.ext.web.handler.graphql.ApolloWSHandler;
import io.vertx.ext.web.handler.graphql.GraphQLHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * The route methods of the /graphql endpoint, over one GraphQL engine built from
 * graphql/schema.graphqls: apolloWSHandler speaks the Apollo GraphQL-over-WebSocket protocol and
 * passes other requests on; graphQLHandler answers GraphQL queries over HTTP GET and POST.
 */
public class ReactiveGraphqlRouterProducer {

    private static ReactiveGraphqlRouterProducer instance;

    private final ApolloWSHandler apolloWSHandler;
    private final GraphQLHandler graphQLHandler;

    private ReactiveGraphqlRouterProducer() {
        try (Reader schema = new InputStreamReader(
                ReactiveGraphqlRouterProducer.class.getResourceAsStream("/graphql/schema.graphqls"), StandardCharsets.UTF_8)) {
            // The runtime wiring registers nothing, so no custom data fetchers are attached.
            // Schema errors from graphql-java are unchecked and are not caught below.
            GraphQL graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(
                    new SchemaParser().parse(schema), RuntimeWiring.newRuntimeWiring().build())).build();
            apolloWSHandler = ApolloWSHandler.create(graphQL);
            graphQLHandler = GraphQLHandler.create(graphQL);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Synchronized so that racing first calls build one engine. If the constructor throws,
     * instance stays null and a later call tries again.
     */
    static synchronized ReactiveGraphqlRouterProducer instance() {
        if (instance == null) {
            instance = new ReactiveGraphqlRouterProducer();
        }
        return instance;
    }

    public void apolloWSHandler(RoutingContext context) {
        apolloWSHandler.handle(context);
    }

    public void graphQLHandler(RoutingContext context) {
        graphQLHandler.handle(context);
    }
}
