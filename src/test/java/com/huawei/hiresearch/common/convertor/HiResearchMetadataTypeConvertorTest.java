/*
 * Checks that a Class passed through the Type overload of HiResearchMetadataTypeConvertor.convert
 * gives the data type its class maps to: Long to BIGINT, Double to DOUBLE and List to ARRAY.
 */
package com.huawei.hiresearch.common.convertor;

import static org.junit.Assert.assertEquals;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchDataType;

import org.junit.Test;

import java.lang.reflect.Type;
import java.util.List;

public class HiResearchMetadataTypeConvertorTest {
    /** A field's declared class, handed over as a Type, maps as the class itself does. */
    @Test
    public void classTypesMapByName() {
        // The cast to Type makes the compiler pick the Type overload of convert.
        assertEquals(HiResearchDataType.BIGINT, HiResearchMetadataTypeConvertor.convert((Type) Long.class));
        assertEquals(HiResearchDataType.DOUBLE, HiResearchMetadataTypeConvertor.convert((Type) Double.class));
        assertEquals(HiResearchDataType.ARRAY, HiResearchMetadataTypeConvertor.convert((Type) List.class));
    }
}
