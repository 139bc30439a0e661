/*
 * Enumerates the body fluid or tissue a specimen came from. Like the other schema enums, it pairs
 * a shared schema id in the enumeration namespace with a schema value that toString returns.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

public enum SpecimenSource implements SchemaSupport {
    /**
     * Breath.
     */
    BREATH,

    /**
     * Capillary blood.
     */
    CAPILLARY_BLOOD,

    /**
     * Interstitial fluid.
     */
    INTERSTITIAL_FLUID,

    /**
     * Saliva.
     */
    SALIVA,

    /**
     * Sweat.
     */
    SWEAT,

    /**
     * Tears.
     */
    TEARS,

    /**
     * Urine.
     */
    URINE,

    /**
     * Whole blood.
     */
    WHOLE_BLOOD,

    /**
     * Plasma.
     */
    PLASMA,

    /**
     * Serum.
     */
    SERUM;

    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_ENUMS, "specimen_source");

    private String schemaValue;

    SpecimenSource() {
        // CAPILLARY_BLOOD becomes "capillary blood", while single-word names such as SERUM just
        // lowercase to "serum".
        schemaValue = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        // The serialize=false annotation keeps this id out of fastjson output, so only the schema
        // value is written for a field holding this enum.
        return SCHEMA_ID;
    }

    @Override
    public String toString() {
        return schemaValue;
    }
}
