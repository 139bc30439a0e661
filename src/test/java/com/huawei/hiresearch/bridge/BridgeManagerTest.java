/*
 * Checks the manager registry. init creates the manager for the seeded project and registers it in
 * BridgeManager2 under its code, and a second init is refused. addStudyProject adds one manager
 * per new code and keeps the existing one when a code is repeated, and an unknown code gives null.
 */
package com.huawei.hiresearch.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.huawei.hiresearch.bridge.exceptions.BridgeException;

import org.junit.Test;

/**
 * Init and the per-project registry.
 */
public class BridgeManagerTest extends BridgeTestBase {
    @Test
    public void initRegistersTheStudyOnceAndKeepsOneManagerPerProject() {
        BridgeManager manager = init();
        assertSame(manager, BridgeManager2.getInstance(CODE));
        try {
            BridgeManager.init(context, null, config(CODE));
            fail("second init accepted");
        } catch (IllegalStateException expected) {
            // refused
        }
        BridgeManager2.getInstance().addStudyProject(config("other_study"));
        BridgeManager other = BridgeManager2.getInstance("other_study");
        assertNotSame(manager, other);
        assertEquals("other_study", other.getBridgeConfig().getProjectCode());
        BridgeManager2.getInstance().addStudyProject(config("other_study"));
        assertSame(other, BridgeManager2.getInstance("other_study"));
        assertNull(BridgeManager2.getInstance("unknown"));
        try {
            // Before any join, checkJoinBeforeStudy throws BridgeException instead of returning
            // false.
            BridgeManager.checkJoinBeforeStudy();
            fail("study allowed before joining");
        } catch (BridgeException expected) {
            // not joined yet
        }
    }
}
