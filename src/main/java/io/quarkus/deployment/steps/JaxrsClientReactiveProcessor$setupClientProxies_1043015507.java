/*
 * Registers JSON message body writers and readers for the reactive REST client at startup, then
 * sets up client proxies. A Serialisers object from createSerializers is stored under proxykey136.
 * For each of six serializer class names, factory is called with the bean container read from
 * proxykey126; each result is stored under its own key and read back as the BeanFactory of a new
 * ResourceWriter or ResourceReader. Each entry is registered for one type, java.lang.Object,
 * JsonArray or JsonObject, once as a writer and once as a reader. An earlier task must have put
 * the bean container under proxykey126.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jboss.resteasy.reactive.common.core.Serialisers;
import org.jboss.resteasy.reactive.common.model.ResourceReader;
import org.jboss.resteasy.reactive.common.model.ResourceWriter;
import org.jboss.resteasy.reactive.spi.BeanFactory;

public class JaxrsClientReactiveProcessor$setupClientProxies_1043015507 implements StartupTask {

    public JaxrsClientReactiveProcessor$setupClientProxies_1043015507() {}

	public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("JaxrsClientReactiveProcessor.setupClientProxies");
        // Fifteen slots: 0 holds the recorder, 1 to 12 hold the six serializers as pairs of slots,
        // and 13 and 14 hold the proxy map.
        this.deploy_0(startupContext, new Object[15]);
	}

    public void deploy_0(StartupContext startupContext, Object[] results) {
        //values shared between build steps are stored in the context under proxykeys
        results[0] = new JaxrsClientReactiveRecorder();
        JaxrsClientReactiveRecorder jaxrsclientreactiverecorder = (JaxrsClientReactiveRecorder) results[0];
        // The Serialisers object is stored first because every registerWriter and registerReader
        // call below reads it back from proxykey136.
        startupContext.putValue("proxykey136", jaxrsclientreactiverecorder.createSerializers());
        // factory takes the serializer class name as a plain string together with the bean
        // container; its result is stored under proxykey141 and read back a few lines later as
        // this writer's BeanFactory.
        startupContext.putValue("proxykey141",
                jaxrsclientreactiverecorder.factory("io.quarkus.rest.client.reactive.jackson.runtime.serialisers.ClientJacksonMessageBodyWriter",
                        (BeanContainer) startupContext.getValue("proxykey126")));
        results[1] = new ResourceWriter();          //slot 1
        ResourceWriter resourcewriter = (ResourceWriter) results[1];
        // Every writer and reader here is bound to the single media type application/json through
        // an immutable singleton list, and each gets priority 5000.
        resourcewriter.setMediaTypeStrings(Collections.singletonList("application/json"));
        resourcewriter.setFactory((BeanFactory) startupContext.getValue("proxykey141"));
        // The three writers are flagged builtin false, whereas the three readers further down are
        // flagged builtin true; media type and priority are the same for all six.
        resourcewriter.setBuiltin(false);
        resourcewriter.setPriority(5000);
        results[2] = resourcewriter;             //slot = previous slot
        // The target type is passed as a class-name string, here java.lang.Object; the same
        // Serialisers instance from proxykey136 receives all six registrations.
        jaxrsclientreactiverecorder.registerWriter((Serialisers) startupContext.getValue("proxykey136"), "java.lang.Object",
                (ResourceWriter) results[2]);
        startupContext.putValue("proxykey142",
                jaxrsclientreactiverecorder.factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyWriter",
                        (BeanContainer) startupContext.getValue("proxykey126")));
        results[3] = new ResourceWriter();          //slot 3
        // The local resourcewriter is reused for a fresh object in slot 3, so the setters below do
        // not change the first writer, which is still referenced from slot 2.
        resourcewriter = (ResourceWriter) results[3];
        resourcewriter.setMediaTypeStrings(Collections.singletonList("application/json"));
        resourcewriter.setFactory((BeanFactory) startupContext.getValue("proxykey142"));
        resourcewriter.setBuiltin(false);
        resourcewriter.setPriority(5000);
        results[4] = resourcewriter;             //slot = previous slot
        jaxrsclientreactiverecorder.registerWriter((Serialisers) startupContext.getValue("proxykey136"),
                "io.vertx.core.json.JsonArray", (ResourceWriter) results[4]);
        startupContext.putValue("proxykey143",
                jaxrsclientreactiverecorder.factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyWriter",
                        (BeanContainer) startupContext.getValue("proxykey126")));
        results[5] = new ResourceWriter();          //slot 5
        resourcewriter = (ResourceWriter) results[5];
        resourcewriter.setMediaTypeStrings(Collections.singletonList("application/json"));
        resourcewriter.setFactory((BeanFactory) startupContext.getValue("proxykey143"));
        resourcewriter.setBuiltin(false);
        resourcewriter.setPriority(5000);
        results[6] = resourcewriter;                 //slot = previous slot
        jaxrsclientreactiverecorder.registerWriter((Serialisers) startupContext.getValue("proxykey136"),
                "io.vertx.core.json.JsonObject", (ResourceWriter) results[6]);
        startupContext.putValue("proxykey144",
                jaxrsclientreactiverecorder.factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.JacksonBasicMessageBodyReader",
                        (BeanContainer) startupContext.getValue("proxykey126")));
        results[7] = new ResourceReader();          //slot 7
        ResourceReader resourcereader = (ResourceReader) results[7];
        resourcereader.setMediaTypeStrings(Collections.singletonList("application/json"));
        resourcereader.setFactory((BeanFactory) startupContext.getValue("proxykey144"));
        resourcereader.setBuiltin(true);
        resourcereader.setPriority(5000);
        results[8] = resourcereader;                 // slot = previous slot
        jaxrsclientreactiverecorder.registerReader((Serialisers) startupContext.getValue("proxykey136"), "java.lang.Object",
                (ResourceReader) results[8]);
        startupContext.putValue("proxykey145",
                jaxrsclientreactiverecorder.factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyReader",
                        (BeanContainer) startupContext.getValue("proxykey126")));
        results[9] = new ResourceReader();          //slot 9
        // As with the writers, the local variable is reused, but each reader is a new object in
        // its own slot, so the readers registered earlier stay unchanged.
        resourcereader = (ResourceReader) results[9];
        resourcereader.setMediaTypeStrings(Collections.singletonList("application/json"));
        resourcereader.setFactory((BeanFactory) startupContext.getValue("proxykey145"));
        resourcereader.setBuiltin(true);
        resourcereader.setPriority(5000);
        results[10] = resourcereader;           //slot = previous slot
        jaxrsclientreactiverecorder.registerReader((Serialisers) startupContext.getValue("proxykey136"),
                "io.vertx.core.json.JsonArray", (ResourceReader) results[10]);
        startupContext.putValue("proxykey146",
                jaxrsclientreactiverecorder.factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyReader",
                        (BeanContainer) startupContext.getValue("proxykey126")));
        results[11] = new ResourceReader();             //slot 11
        resourcereader = (ResourceReader) results[11];
        resourcereader.setMediaTypeStrings(Collections.singletonList("application/json"));
        resourcereader.setFactory((BeanFactory) startupContext.getValue("proxykey146"));
        resourcereader.setBuiltin(true);
        resourcereader.setPriority(5000);
        results[12] = resourcereader;                //slot = previous slot
        jaxrsclientreactiverecorder.registerReader((Serialisers) startupContext.getValue("proxykey136"),
                "io.vertx.core.json.JsonObject", (ResourceReader) results[12]);
        // Both maps passed to setupClientProxies are empty: a new HashMap and an immutable empty
        // map.
        results[13] = new HashMap<>();                   //slot 13
        results[14] = (HashMap) results[13];             //slot = previous slot
        jaxrsclientreactiverecorder.setupClientProxies((Map) (HashMap) results[14],
                Collections.emptyMap());
	}
}
