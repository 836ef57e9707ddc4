/*
 * Reruns DataSyncUtil with spring.datasource.dbType set to pg, checking that time strings gain a
 * timestamp cast and that a time-bounded count still works under that setting.
 */
package com.zalmevel.data.sync.shardingSpare;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalmevel.data.sync.SyncExample;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = SyncExample.class, properties = "spring.datasource.dbType=pg")
class DataSyncUtilPgTest {

    @Autowired
    private DataSyncUtil dataSyncUtil;

    @Test
    void pgTimesAreCastToTimestamp() throws Exception {
        // The quoted MySQL form gains a ::timestamp suffix.
        assertEquals("'2026-01-01 00:00:00'::timestamp", dataSyncUtil.convertTimeStr("2026-01-01 00:00:00"));
        // ds0's first hour of T1 rows; ds1's rows are all in February.
        assertEquals(60, dataSyncUtil.getSynsDataTotal("sync_demo", "sync_demo_record", null, "2026-01-01 00:00:00", "2026-01-01 01:00:00", null));
    }
}
