/*
 * Describes one singleton ArC bean of type SmallRyeThreadContext. create calls getAllThreadContext
 * on a new SmallRyeContextPropagationProvider, and get returns the Singleton context's instance,
 * so that object is created only on the first request.
 */
package io.quarkus.smallrye.context.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.smallrye.context.SmallRyeThreadContext;

import java.lang.reflect.Type;
import java.util.Set;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

import org.eclipse.microprofile.context.ThreadContext;

/**
 * The singleton ThreadContext bean that SmallRyeContextPropagationProvider.getAllThreadContext
 * produces. The managed executor that SmallRyeContextPropagationProcessor.build stores under
 * proxykey58 looks it up.
 */
public class SmallRyeContextPropagationProvider_ProducerMethod_getAllThreadContext_6465f81b_Bean
        implements InjectableBean<SmallRyeThreadContext> {

    @Override
    public String getIdentifier() {
        return "6465f81b";
    }

    @Override
    public Set<Type> getTypes() {
        // Injection points that ask for SmallRyeThreadContext, the MicroProfile ThreadContext
        // interface, or Object all resolve to this bean.
        return Set.of(SmallRyeThreadContext.class, ThreadContext.class, Object.class);
    }

    @Override
    public Class<? extends java.lang.annotation.Annotation> getScope() {
        return Singleton.class;
    }

    @Override
    public Class<?> getBeanClass() {
        return SmallRyeContextPropagationProvider.class;
    }

    @Override
    public SmallRyeThreadContext create(CreationalContext<SmallRyeThreadContext> creationalContext) {
        // A new provider object is made on each call, and the singleton context keeps whatever the
        // first call returns.
        return new SmallRyeContextPropagationProvider().getAllThreadContext();
    }

    @Override
    public SmallRyeThreadContext get(CreationalContext<SmallRyeThreadContext> creationalContext) {
        // Needs the ArC container that initializeContainer starts to be up already.
        return Arc.container().getActiveContext(Singleton.class).get(this, creationalContext);
    }
}
