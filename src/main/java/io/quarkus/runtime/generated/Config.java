/*
 * Fills each static root once, during readConfig, from one SmallRyeConfig. root finds the root's
 * property prefix. fill walks a group's fields up its class chain, name turns each field into a
 * property name, and read chooses between a nested group, a map and a single value, which leaf
 * converts. segments lists map keys from the property names present, and valuesFound lets read
 * drop map entries whose group got no property.
 */
package io.quarkus.runtime.generated;

import io.quarkus.jackson.runtime.JacksonBuildTimeConfig;
import io.quarkus.mongodb.runtime.MongodbConfig;
import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.TlsConfig;
import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConfigRoot;
import io.quarkus.runtime.annotations.ConvertWith;
import io.quarkus.runtime.annotations.DefaultConverter;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.HyphenateEnumConverter;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.util.StringUtil;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.smallrye.common.expression.Expression;
import io.smallrye.config.Converters;
import io.smallrye.config.SmallRyeConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;

import org.eclipse.microprofile.config.spi.Converter;

/**
 * The configuration roots that the startup steps read as Config.X. readConfig() builds the
 * application's configuration (application.properties, system properties, environment) and fills
 * every root from it: root and item names as the annotations give them, groups, PARENT items,
 * inherited fields, defaults and maps whose keys are the ones the properties name.
 */
public class Config {

    /**
     * Each root is null until readConfig assigns it.
     */
    public static HttpBuildTimeConfig HttpBuildTimeConfig;
    public static HttpConfiguration HttpConfiguration;
    public static LogConfig LogConfig;
    public static LogBuildTimeConfig LogBuildTimeConfig;
    public static ConsoleRuntimeConfig ConsoleRuntimeConfig;
    public static OidcConfig OidcConfig;
    public static TlsConfig TlsConfig;
    public static ShutdownConfig ShutdownConfig;
    public static ThreadPoolConfig ThreadPoolConfig;
    public static VertxConfiguration VertxConfiguration;
    public static MongodbConfig MongodbConfig;
    public static JacksonBuildTimeConfig JacksonBuildTimeConfig;

    private static SmallRyeConfig config;
    /**
     * A running count of the properties that leaf actually found, with defaults not counted; read
     * only compares it before and after a fill, so its absolute value never matters.
     */
    private static int valuesFound;

    public static void readConfig() {
        // Must be assigned before the first root call, since leaf, converter and segments all read
        // this field.
        config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL).build();
        QuarkusConfigFactory.setConfig(config);
        HttpBuildTimeConfig = root(new HttpBuildTimeConfig());
        HttpConfiguration = root(new HttpConfiguration());
        LogConfig = root(new LogConfig());
        LogBuildTimeConfig = root(new LogBuildTimeConfig());
        ConsoleRuntimeConfig = root(new ConsoleRuntimeConfig());
        OidcConfig = root(new OidcConfig());
        TlsConfig = root(new TlsConfig());
        ShutdownConfig = root(new ShutdownConfig());
        ThreadPoolConfig = root(new ThreadPoolConfig());
        VertxConfiguration = root(new VertxConfiguration());
        MongodbConfig = root(new MongodbConfig());
        JacksonBuildTimeConfig = root(new JacksonBuildTimeConfig());
    }

    private static <T> T root(T root) {
        ConfigRoot configRoot = root.getClass().getAnnotation(ConfigRoot.class);
        String name = configRoot.name();
        // The hyphenated-element marker means no name was given, so one is derived from the
        // class's simple name: it is split at camel humps, lower-cased, has the listed trailing
        // words removed by StringUtil.withoutSuffix, and is joined with hyphens.
        if (name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME)) {
            List<String> segments = StringUtil.toList(StringUtil.withoutSuffix(StringUtil.lowerCase(
                    StringUtil.camelHumpsIterator(root.getClass().getSimpleName())), "config", "configuration"));
            segments = StringUtil.withoutSuffix(StringUtil.withoutSuffix(StringUtil.withoutSuffix(segments,
                    "run", "time"), "runtime"), "build", "time");
            name = String.join("-", segments);
        }
        fill(root, configRoot.prefix() + "." + name);
        return root;
    }

    private static void fill(Object group, String prefix) {
        try {
            // Walks from the object's class up to, but not including, Object, so that inherited
            // fields are filled as well.
            for (Class<?> c = group.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isSynthetic() || Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = read(field, name(field, prefix));
                    // field.set with null on a primitive throws IllegalArgumentException, so a
                    // primitive with neither a property nor a default keeps its initial value,
                    // while a reference field in that case is set to null, replacing any
                    // initializer.
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(group, value);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures, such as a group class with no no-arg constructor, come out of
            // readConfig as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    private static Object read(Field field, String name) throws ReflectiveOperationException {
        Class<?> type = field.getType();
        // A group field is always created and filled under the field's own property name; for
        // example, a group field named credentials under quarkus.oidc reads
        // quarkus.oidc.credentials.* properties.
        if (type.isAnnotationPresent(ConfigGroup.class)) {
            Object group = type.getDeclaredConstructor().newInstance();
            fill(group, name);
            return group;
        }
        ConfigItem item = field.getAnnotation(ConfigItem.class);
        // Anything that is neither a group nor a Map, including Optional, OptionalInt and List, is
        // a single property; an unannotated field has no default.
        if (type != Map.class) {
            return leaf(field.getGenericType(), field, name,
                    item == null ? ConfigItem.NO_DEFAULT : item.defaultValue());
        }
        // Only the value type is looked at, since keys are always strings taken from property
        // names.
        Type valueType = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[1];
        Class<?> valueClass = (Class<?>) (valueType instanceof ParameterizedType ? ((ParameterizedType) valueType).getRawType() : valueType);
        boolean groups = valueClass.isAnnotationPresent(ConfigGroup.class);
        Map<String, Object> map = new HashMap<>();
        for (String segment : segments(name, groups)) {
            // Quoted keys lose their quotes in the map, so segment "a.b" gives key a.b, while the
            // property names built below keep the quoted form as written.
            String key = segment.startsWith("\"") ? segment.substring(1, segment.length() - 1) : segment;
            if (groups) {
                Object group = valueClass.getDeclaredConstructor().newInstance();
                int before = valuesFound;
                fill(group, name + "." + segment);
                // A group counts only if fill found at least one actual property for it; defaults
                // alone don't add the entry.
                if (valuesFound > before) {
                    map.put(key, group);
                }
            } else {
                map.put(key, leaf(valueType, field, name + "." + segment, ConfigItem.NO_DEFAULT));
            }
        }
        return map;
    }

    private static Object leaf(Type type, Field field, String name, String defaultValue) {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        // The converter is chosen for the contained type: Optional<T> converts as T, OptionalInt
        // as Integer, and anything else, List<X> included, as itself.
        Type element = raw == Optional.class ? ((ParameterizedType) type).getActualTypeArguments()[0]
                : raw == OptionalInt.class ? Integer.class : type;
        Converter<?> converter = converter(element, field);
        // A property that fails to convert throws here; it does not fall back to the default.
        Optional<?> value = config.getOptionalValue(name, String.class).map(converter::convert);
        valuesFound += value.isPresent() ? 1 : 0;
        // The default applies only when the property is absent, and ${...} references in it are
        // resolved with getValue, so a missing referenced property fails; a default of 8080 needs
        // no expansion, and an Integer converter turns it into 8080.
        if (value.isEmpty() && !defaultValue.equals(ConfigItem.NO_DEFAULT)) {
            String expanded = Expression.compile(defaultValue, Expression.Flag.LENIENT_SYNTAX, Expression.Flag.NO_TRIM)
                    .evaluate((context, builder) -> builder.append(config.getValue(context.getKey(), String.class)));
            value = Optional.ofNullable(converter.convert(expanded));
        }
        // The return shape follows the field: Optional as it is, OptionalInt rebuilt from the
        // Integer, an absent List as a new empty ArrayList, and anything else as the value or
        // null.
        if (raw == Optional.class) {
            return value;
        }
        if (raw == OptionalInt.class) {
            return value.isPresent() ? OptionalInt.of((Integer) value.get()) : OptionalInt.empty();
        }
        return raw == List.class && value.isEmpty() ? new ArrayList<>() : value.orElse(null);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Converter<?> converter(Type type, Field field) {
        // A parameterized type is a collection: its elements use the converter for the first type
        // argument and are gathered into a HashSet for Set and an ArrayList otherwise.
        if (type instanceof ParameterizedType) {
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            // The same field is passed down, so a @ConvertWith on a List field applies to its
            // elements.
            Converter<?> item = converter(((ParameterizedType) type).getActualTypeArguments()[0], field);
            return raw == Set.class ? Converters.newCollectionConverter(item, HashSet::new)
                    : Converters.newCollectionConverter(item, ArrayList::new);
        }
        try {
            if (field.isAnnotationPresent(ConvertWith.class)) {
                return field.getAnnotation(ConvertWith.class).value().getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Class<?> c = (Class<?>) type;
        // Enums use HyphenateEnumConverter unless the field carries @DefaultConverter.
        if (c.isEnum() && !field.isAnnotationPresent(DefaultConverter.class)) {
            return new HyphenateEnumConverter(c);
        }
        return config.requireConverter(c);
    }

    private static String name(Field field, String prefix) {
        ConfigItem item = field.getAnnotation(ConfigItem.class);
        String name = item == null ? ConfigItem.HYPHENATED_ELEMENT_NAME : item.name();
        if (name.equals(ConfigItem.PARENT)) {
            return prefix;
        }
        // No name, or the hyphenated marker, hyphenates the field name, ELEMENT_NAME keeps it
        // verbatim, and any other name is used literally; with prefix quarkus.http, a field
        // rootPath gives quarkus.http.root-path.
        return prefix + "." + (name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME) ? StringUtil.hyphenate(field.getName())
                : name.equals(ConfigItem.ELEMENT_NAME) ? field.getName() : name);
    }

    /**
     * The map keys under a prefix, each as the properties write it (quoted or not). A key of a map
     * of groups becomes an entry only where a property names one of the group's items.
     */
    private static Set<String> segments(String prefix, boolean groups) {
        // A set, so a key named by several properties, such as tenant-a.client-id and
        // tenant-a.secret, appears only once.
        Set<String> segments = new HashSet<>();
        for (String property : config.getPropertyNames()) {
            if (!property.startsWith(prefix + ".")) {
                continue;
            }
            String rest = property.substring(prefix.length() + 1);
            // A quoted key runs to its closing quote, so dots inside it don't split it, while an
            // unquoted key ends at the first dot; with no dot, or no closing quote, the whole rest
            // is the segment.
            int end = rest.startsWith("\"") ? rest.indexOf('"', 1) + 1 : rest.indexOf('.');
            end = end <= 0 ? rest.length() : end;
            String segment = rest.substring(0, end);
            // Keeps a segment only if its kind fits: for maps of groups something must follow it,
            // so p.tenant-a.client-id gives tenant-a, and for plain maps it must be the last part,
            // so p."a.b" gives "a.b".
            if ((end < rest.length()) == groups) {
                segments.add(segment);
            }
        }
        return segments;
    }
}
