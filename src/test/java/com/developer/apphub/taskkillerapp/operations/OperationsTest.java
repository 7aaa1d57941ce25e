/*
 * Checks two helpers: ProcessFilter must find the JVM running this test under the name java and
 * give null for an unknown name, and ValueParser must turn loose text into an int or into a
 * fallback.
 */
package com.developer.apphub.taskkillerapp.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OperationsTest {

    @Test
    public void processFilterFindsTheRunningProcessesByName() {
        ProcessFilter filter = new ProcessFilter();
        ProcessFilter.Entry java = filter.findEntry("java");
        assertEquals("java", java.name);
        assertTrue(java.pid > 1);
        assertNull(filter.findEntry("no-such-process"));
    }

    @Test
    public void valueParserReadsWholeNumbersAndFallsBack() {
        assertEquals(1234, ValueParser.parseInt(" 1,234.56"));
        assertEquals(42, ValueParser.parseInt("42"));
        assertEquals(7, ValueParser.parseInt(null, 7));
        assertEquals(7, ValueParser.parseInt("", 7));
        assertEquals(7, ValueParser.parseInt(".5", 7));
        assertEquals(0, ValueParser.parseInt("PID"));
        // 4294967297 is 2^32 + 1, so only its low 32 bits survive, and they equal 1.
        assertEquals(1, ValueParser.parseInt("4294967297"));
    }
}
