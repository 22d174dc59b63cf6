/*
 * Describes one singleton ArC bean of type ObjectMapper. create runs the producer method with the
 * ObjectMapperCustomizer beans and the Jackson build-time config. get asks the container's
 * Singleton context for the shared instance, and that context calls create only when it holds none
 * yet.
 */
package io.quarkus.jackson.runtime;

import com.fasterxml.jackson.databind.ObjectMapper;
import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.jackson.ObjectMapperCustomizer;
import io.quarkus.runtime.generated.Config;

import java.lang.reflect.Type;
import java.util.Set;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

/**
 * The singleton ObjectMapper bean that ObjectMapperProducer.objectMapper produces from
 * JacksonBuildTimeConfig. Vert.x's JSON codec in Quarkus copies it, so every JSON body the /graphql
 * routes read or write needs it.
 */
public class ObjectMapperProducer_ProducerMethod_objectMapper_967afdc9_Bean implements InjectableBean<ObjectMapper> {

    @Override
    public String getIdentifier() {
        return "967afdc9";
    }

    @Override
    public Set<Type> getTypes() {
        // Injection points that ask for ObjectMapper or Object match this bean; one that asks for
        // a subclass of ObjectMapper does not.
        return Set.of(ObjectMapper.class, Object.class);
    }

    @Override
    public Class<? extends java.lang.annotation.Annotation> getScope() {
        return Singleton.class;
    }

    @Override
    public Class<?> getBeanClass() {
        return ObjectMapperProducer.class;
    }

    @Override
    public ObjectMapper create(CreationalContext<ObjectMapper> creationalContext) {
        // Config.readConfig must have run first, or the producer gets a null config; the
        // customizers are passed as an Instance selection, not as a list.
        return new ObjectMapperProducer().objectMapper(Arc.container().select(ObjectMapperCustomizer.class),
                Config.JacksonBuildTimeConfig);
    }

    @Override
    public ObjectMapper get(CreationalContext<ObjectMapper> creationalContext) {
        return Arc.container().getActiveContext(Singleton.class).get(this, creationalContext);
    }
}
