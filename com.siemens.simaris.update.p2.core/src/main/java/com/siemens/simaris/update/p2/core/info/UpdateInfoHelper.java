/*
 * Reads update notes stored as properties of a p2 installable unit and turns them into UpdateInfo
 * objects, and can also generate such properties as text. extractUpdateInfo looks only at a unit
 * whose tag property equals true. It groups keys of the form prefix, number, detail by their
 * number and keeps only the groups that received a message. main builds an insertion-ordered map
 * holding the tag entry and one Entry rendered by asMap, then prints it in Properties format
 * through writeAsProps. The private appFeature and productFeature builders produce the same
 * five-entry layout as Entry.asMap, but with a fixed scope and type.
 */
package com.siemens.simaris.update.p2.core.info;

import com.siemens.simaris.update.core.info.UpdateInfo;
import com.siemens.simaris.update.core.info.UpdateInfo.Scope;
import com.siemens.simaris.update.core.info.UpdateInfo.Type;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.equinox.p2.metadata.IInstallableUnit;
import org.eclipse.equinox.p2.query.IQuery;
import org.eclipse.equinox.p2.query.IQueryResult;
import org.eclipse.equinox.p2.query.QueryUtil;

public final class UpdateInfoHelper {

    /**
     * A unit carries update information only if this property's value is the string true.
     */
    private static final String PROP__TAG = "com.siemens.simaris.update.info";
    /**
     * Detail keys look like com.siemens.simaris.update.info.2.message: this prefix, then a number,
     * a dot and a detail name.
     */
    private static final String PROP__KEY_PREFIX = PROP__TAG + ".";
    /**
     * extractUpdateInfo recognises only these three detail names and ignores any other.
     */
    private static final String PROP__DETAIL__TYPE = "type";
    private static final String PROP__DETAIL__SCOPE = "scope";
    private static final String PROP__DETAIL__MESSAGE = "message";

    /**
     * The query runs over a one-element iterator, so at most the given unit is examined. The
     * returned list follows HashMap iteration order, not the note numbers, and is empty when the
     * tag is missing or not true.
     */
    public static List<UpdateInfo> extractUpdateInfo(final IInstallableUnit pIU) {
        final IQuery<IInstallableUnit> tagQuery = QueryUtil.createIUPropertyQuery(PROP__TAG, Boolean.toString(true));
        final IQueryResult<IInstallableUnit> tagQueryResult = tagQuery.perform(Collections.singleton(pIU).iterator());

        if (tagQueryResult != null && !tagQueryResult.isEmpty()) {
            final Map<Integer, UpdateInfo> infoByNumber = new HashMap<>();

            for (final IInstallableUnit iu : tagQueryResult.toUnmodifiableSet()) {
                final String source = iu.getId();

                for (final Map.Entry<String, String> propEntry : iu.getProperties().entrySet()) {
                    final String propKey = propEntry.getKey();

                    if (!propKey.startsWith(PROP__KEY_PREFIX)) {
                        continue;
                    }

                    // For com.siemens.simaris.update.info.3.type this leaves 3.type, so dotIdx is
                    // 1, the number is 3 and the detail is type.
                    final String numberAndDetail = propKey.substring(PROP__KEY_PREFIX.length());

                    final int dotIdx = numberAndDetail.indexOf('.');

                    // A key such as the prefix followed only by 3 has no detail part and is
                    // skipped.
                    if (dotIdx == -1) {
                        continue;
                    }

                    final int number;

                    try {
                        final String numberStr = numberAndDetail.substring(0, dotIdx).trim();

                        number = Integer.parseUnsignedInt(numberStr);
                    } catch (final NumberFormatException ex) {
                        continue;
                    }

                    // parseUnsignedInt accepts values up to 4294967295, and those above
                    // Integer.MAX_VALUE wrap to negative ints. For example, 3000000000 would
                    // become negative, and this check drops it.
                    if (number < 0) {
                        continue;
                    }

                    // All details that share a number fill one UpdateInfo. Source and number are
                    // set again on every key, but always with the same values for this unit.
                    final UpdateInfo info = infoByNumber.computeIfAbsent(number, key -> new UpdateInfo());

                    info.setSource(source);
                    info.setNumber(number);

                    final String propValue = propEntry.getValue();
                    final String detailStr = numberAndDetail.substring(dotIdx + 1).trim();

                    if (PROP__DETAIL__SCOPE.equals(detailStr)) {
                        // Only the first colon splits the value, so product:ALPHA gives scope
                        // PRODUCT with details ALPHA. Without a colon the details are null, and
                        // the scope text is matched untrimmed.
                        final int colonIdx = propValue.indexOf(':');
                        final String scopeStr;
                        final String scopeDetails;

                        if (colonIdx != -1) {
                            scopeStr = propValue.substring(0, colonIdx).trim();
                            scopeDetails = propValue.substring(colonIdx + 1).trim();
                        } else {
                            scopeStr = propValue;
                            scopeDetails = null;
                        }

                        // Matching ignores case, and unknown or untrimmed text gives Scope.NONE
                        // rather than an error.
                        Scope scope = Stream.of(Scope.values()).filter(t -> t.name().equalsIgnoreCase(scopeStr))
                                .findFirst().orElse(Scope.NONE);

                        info.setScope(scope);
                        info.setScopeDetails(scopeDetails);
                    } else if (PROP__DETAIL__TYPE.equals(detailStr)) {
                        final Type type = Stream.of(Type.values()).filter(t -> t.name().equalsIgnoreCase(propValue))
                                .findFirst().orElse(Type.NONE);

                        info.setType(type);
                    } else if (PROP__DETAIL__MESSAGE.equals(detailStr)) {
                        // Asks p2 for the localized value with a null locale, which can resolve a
                        // %key value such as %modifications to the text stored under a
                        // locale-prefixed key. The raw value is used when this returns null.
                        String message = iu.getProperty(propKey, null);

                        if (message == null) {
                            // fall back to the raw property value
                            message = propValue;
                        }

                        info.setMessage(message);
                    }
                }
            }

            // Numbers that never received a message, for example those with only a type key, are
            // dropped here.
            return infoByNumber.values().stream().filter(info -> Objects.nonNull(info.getMessage()))
                    .collect(Collectors.toList());
        }

        return Collections.emptyList();
    }

    /**
     * Writes five numbered entries starting at pPropIdx: the scope, type and message keys for note
     * pMessageIdx, then two texts stored under pMessageKey with the df_LT. and de. prefixes. The
     * message value %key refers to these texts. For pPropIdx 10 it fills properties.10 to
     * properties.14.
     */
    private static Properties appFeature(final int pPropIdx, final int pMessageIdx, final String pMessageKey,
            final String pMessage, final String pMessageDe) {
        final Properties props = new Properties();

        props.put("properties." + (pPropIdx + 0) + ".name", "com.siemens.simaris.update.info." + pMessageIdx + ".scope");
        props.put("properties." + (pPropIdx + 0) + ".value", "application");
        props.put("properties." + (pPropIdx + 1) + ".name", "com.siemens.simaris.update.info." + pMessageIdx + ".type");
        props.put("properties." + (pPropIdx + 1) + ".value", "feature");
        props.put("properties." + (pPropIdx + 2) + ".name", "com.siemens.simaris.update.info." + pMessageIdx + ".message");
        props.put("properties." + (pPropIdx + 2) + ".value", "%" + pMessageKey);
        props.put("properties." + (pPropIdx + 3) + ".name", "df_LT." + pMessageKey);
        props.put("properties." + (pPropIdx + 3) + ".value", pMessage);
        props.put("properties." + (pPropIdx + 4) + ".name", "de." + pMessageKey);
        props.put("properties." + (pPropIdx + 4) + ".value", pMessageDe);

        return props;
    }

    /**
     * Uses the same five-entry layout as appFeature, but the scope is product, with optional
     * details after a colon that extractUpdateInfo splits off again.
     */
    private static Properties productFeature(final int pPropIdx, final String pScopeDetails, final int pMessageIdx,
            final String pMessageKey, final String pMessage, final String pMessageDe) {
        final Properties props = new Properties();

        props.put("properties." + (pPropIdx + 0) + ".name", "com.siemens.simaris.update.info." + pMessageIdx + ".scope");
        props.put("properties." + (pPropIdx + 0) + ".value", pScopeDetails != null ? "product:" + pScopeDetails : "product");
        props.put("properties." + (pPropIdx + 1) + ".name", "com.siemens.simaris.update.info." + pMessageIdx + ".type");
        props.put("properties." + (pPropIdx + 1) + ".value", "feature");
        props.put("properties." + (pPropIdx + 2) + ".name", "com.siemens.simaris.update.info." + pMessageIdx + ".message");
        props.put("properties." + (pPropIdx + 2) + ".value", "%" + pMessageKey);
        props.put("properties." + (pPropIdx + 3) + ".name", "df_LT." + pMessageKey);
        props.put("properties." + (pPropIdx + 3) + ".value", pMessage);
        props.put("properties." + (pPropIdx + 4) + ".name", "de." + pMessageKey);
        props.put("properties." + (pPropIdx + 4) + ".value", pMessageDe);

        return props;
    }

    /**
     * Holds one note's fields for asMap. The two factories fix the scope to APPLICATION or PRODUCT
     * and the type to FEATURE.
     */
    private static final class Entry {
        public Scope scope;
        public String scopeDetails;
        public Type type;
        public String messageKey;
        public String message;
        public String messageDe;

        public Entry() {
        }

        /**
         * A LinkedHashMap keeps the five name/value pairs in index order, which writeAsProps
         * relies on for its output order.
         */
        public Map<String, String> asMap(final int pPropIdx, final int pMessageIdx) {
            final Map<String, String> props = new LinkedHashMap<>();

            props.put("properties." + (pPropIdx + 0) + ".name", "com.siemens.simaris.update.info." + pMessageIdx + ".scope");
            // With details the value becomes, for example, product:ALPHA DIN/NF R5.1.1, which
            // extractUpdateInfo splits at the first colon. A null scope renders as none.
            props.put("properties." + (pPropIdx + 0) + ".value", scopeDetails != null ? ("" + scope()) + ":" + scopeDetails : scope());
            props.put("properties." + (pPropIdx + 1) + ".name", "com.siemens.simaris.update.info." + pMessageIdx + ".type");
            props.put("properties." + (pPropIdx + 1) + ".value", type());
            props.put("properties." + (pPropIdx + 2) + ".name", "com.siemens.simaris.update.info." + pMessageIdx + ".message");
            props.put("properties." + (pPropIdx + 2) + ".value", "%" + messageKey);
            props.put("properties." + (pPropIdx + 3) + ".name", "df_LT." + messageKey);
            props.put("properties." + (pPropIdx + 3) + ".value", message);
            props.put("properties." + (pPropIdx + 4) + ".name", "de." + messageKey);
            props.put("properties." + (pPropIdx + 4) + ".value", messageDe);

            return props;
        }

        private String scope() {
            if (scope == null) {
                // Locale.ENGLISH makes lower-casing independent of the default locale, so an enum
                // name always maps to the same text that extractUpdateInfo matches
                // case-insensitively.
                return Scope.NONE.toString().toLowerCase(Locale.ENGLISH);
            }

            return scope.toString().toLowerCase(Locale.ENGLISH);
        }

        private String type() {
            if (type == null) {
                return Type.NONE.toString().toLowerCase(Locale.ENGLISH);
            }

            return type.toString().toLowerCase(Locale.ENGLISH);
        }

        public static final Entry appFeature(final String pScopeDetails, final String pMessageKey, final String pMessage,
                final String pMessageDe) {
            final Entry entry = new Entry();

            entry.scope = Scope.APPLICATION;
            entry.scopeDetails = pScopeDetails;
            entry.type = Type.FEATURE;
            entry.messageKey = pMessageKey;
            entry.message = pMessage;
            entry.messageDe = pMessageDe;

            return entry;
        }

        public static final Entry productFeature(final String pScopeDetails, final String pMessageKey, final String pMessage,
                final String pMessageDe) {
            final Entry entry = new Entry();

            entry.scope = Scope.PRODUCT;
            entry.scopeDetails = pScopeDetails;
            entry.type = Type.FEATURE;
            entry.messageKey = pMessageKey;
            entry.message = pMessage;
            entry.messageDe = pMessageDe;

            return entry;
        }
    }

    /**
     * keys() is overridden to enumerate pData's keys, while the values come from the Properties
     * table filled by putAll. store writes pComment as a header comment before the entries.
     */
    private static void writeAsProps(final Map<String, String> pData, final OutputStream pStream, final String pComment)
            throws IOException {
        final Properties props = new Properties() {
            // keep the insertion order of the given data
            @SuppressWarnings("unchecked")
            @Override
            public synchronized Enumeration<Object> keys() {
                return (Enumeration) Collections.enumeration(pData.keySet());
            }
        };

        props.putAll(pData);

        props.store(pStream, pComment);
    }

    /**
     * propIdxStart 1000 holds the tag, and propIdxStart then becomes 1001. asMap(1001 + 0 * 10, 0)
     * fills properties.1001 to properties.1005 for note 0. The post-increments leave propIdx and
     * messageIdx at 1, so a further entry would start at 1011 with note 1.
     */
    public static void main(final String[] pArgs) throws Exception {
        int propIdxStart = 1000;
        int propIdx = 0;
        int messageIdx = 0;
        final Map<String, String> entries = new LinkedHashMap<>();

        entries.put(String.format("properties.%d.name", propIdxStart), PROP__TAG);
        entries.put(String.format("properties.%d.value", propIdxStart), Boolean.toString(true));
        propIdxStart += 1;

        entries.putAll(Entry
                .productFeature("ALPHA DIN/NF R5.1.1", "modifications", "Modifications", "Anpassungen")
                .asMap(propIdxStart + (propIdx++ * 10), messageIdx++));

        System.err.println("*************************************************************");
        System.err.println();
        // extractUpdateInfo reads the tag and the details from the single unit it is given, so all
        // generated properties must sit on that same unit.
        System.err.println("\tThe generated information must be part of a root IU!");
        System.err.println();
        System.err.println("*************************************************************");
        System.err.println();

        // Only the properties text goes to standard output, because the banner above went to
        // standard error.
        writeAsProps(entries, System.out, String.format("Generated with %s", UpdateInfoHelper.class.getSimpleName()));
    }
}
