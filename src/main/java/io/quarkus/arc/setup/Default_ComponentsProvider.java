/*
 * Supplies ArC with its starting components: new instances of the two producer-method beans, one
 * for the SmallRye thread context and one for the Jackson ObjectMapper, with the other collections
 * and the map left empty.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.jackson.runtime.ObjectMapperProducer_ProducerMethod_objectMapper_967afdc9_Bean;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider_ProducerMethod_getAllThreadContext_6465f81b_Bean;

import java.util.List;
import java.util.Map;

/**
 * The beans that the ArC container starts with, found by ServiceLoader.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

    @Override
    public Components getComponents() {
        // Each call builds fresh bean objects, and List.of and Map.of make the collections
        // immutable.
        return new Components(List.of(new SmallRyeContextPropagationProvider_ProducerMethod_getAllThreadContext_6465f81b_Bean(),
                new ObjectMapperProducer_ProducerMethod_objectMapper_967afdc9_Bean()), List.of(), List.of(), Map.of());
    }
}
