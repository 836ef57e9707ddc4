/*
 * Checks DataSyncUtil against two demo databases: sync_demo, split over shards ds0 and ds1, and
 * eteams, a single data source. The tests cover time quoting, spare-table listing, counting with
 * or without tenant and time bounds, refusing table names that are not plain identifiers, paging
 * with the maxId and dsIdx cursor, and fetching rows by a caller's where clause.
 */
package com.zalmevel.data.sync.shardingSpare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalmevel.data.sync.SyncExample;
import com.zalmevel.data.sync.bean.DataResultBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = SyncExample.class)
class DataSyncUtilTest {

    private static final String SHARDED = "sync_demo";
    private static final String PLAIN = "eteams";
    private static final String TABLE = "sync_demo_record";

    @Autowired
    private DataSyncUtil dataSyncUtil;

    /**
     * Builds the expected id set with both ends included, so ids(1, 2000) holds 2000 values.
     */
    private static Set<Long> ids(long from, long to) {
        return LongStream.rangeClosed(from, to).boxed().collect(Collectors.toSet());
    }

    @Test
    void convertTimeStrQuotesAMysqlTime() {
        assertEquals("'2026-01-01 00:00:00'", dataSyncUtil.convertTimeStr("2026-01-01 00:00:00"));
        // An empty time string comes back empty, with no quotes added.
        assertEquals("", dataSyncUtil.convertTimeStr(""));
    }

    @Test
    void getSpareTableListGivesTheHistorySuffixesInOrder() throws Exception {
        // The mixed-case name still finds the lower-case spare tables, listed in ascending suffix
        // order; a table with no history gives an empty list, not null.
        assertEquals(Arrays.asList("sync_demo_record_2024", "sync_demo_record_2025"), dataSyncUtil.getSpareTableList(SHARDED, "Sync_Demo_Record"));
        assertTrue(dataSyncUtil.getSpareTableList(SHARDED, "sharding_all_key").isEmpty());
    }

    @Test
    void getSynsDataTotalCountsTheShardsOrTheTenantsShard() throws Exception {
        // T1's 2500 rows in ds0 and T2's 5 in ds1; ds0's two T9 rows are not in sharding_all_key.
        assertEquals(2505, dataSyncUtil.getSynsDataTotal(SHARDED, TABLE, null, null, null, null));
        // Given T2, only T2's five rows are counted.
        assertEquals(5, dataSyncUtil.getSynsDataTotal(SHARDED, TABLE, "T2", null, null, null));
        // The time window narrows T2's five rows to two.
        assertEquals(2, dataSyncUtil.getSynsDataTotal(SHARDED, TABLE, "T2", "2026-02-01 01:00:00", "2026-02-01 02:00:00", null));
        // eteams has no shards; its one table holds five rows.
        assertEquals(5, dataSyncUtil.getSynsDataTotal(PLAIN, TABLE, null, null, null, null));
    }

    @Test
    void getSynsDataTotalRefusesAnUnsafeTableName() {
        // A quote or a space makes the name fail the identifier check, so the call throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> dataSyncUtil.getSynsDataTotal(SHARDED, "sync_demo_record'", null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> dataSyncUtil.getSynsDataTotal(SHARDED, "sync_demo_record x", null, null, null, null));
    }

    @Test
    void getSynsDataPagesThroughEachShard() throws Exception {
        // From a null cursor, the first page holds ds0's first 2000 rows and returns maxId 2000
        // with dsIdx 0, so ds0 is read again.
        DataResultBean first = dataSyncUtil.getSynsData(SHARDED, TABLE, null, null, null, null, null, null);
        assertEquals(ids(1, 2000), first.getHashMap().keySet());
        assertEquals(Long.valueOf(2000), first.getMaxId());
        assertEquals(Integer.valueOf(0), first.getDsIdx());
        DataResultBean rest = dataSyncUtil.getSynsData(SHARDED, TABLE, null, null, null, first.getMaxId(), first.getDsIdx(), null);
        assertEquals(ids(2001, 2500), rest.getHashMap().keySet());
        // Once ds0 runs out, maxId is null and dsIdx moves on to 1, so the next call reads ds1
        // from its first row.
        assertNull(rest.getMaxId());
        assertEquals(Integer.valueOf(1), rest.getDsIdx());
        DataResultBean last = dataSyncUtil.getSynsData(SHARDED, TABLE, null, null, null, rest.getMaxId(), rest.getDsIdx(), null);
        assertEquals(ids(3001, 3005), last.getHashMap().keySet());
        assertNull(last.getMaxId());
        // Both null after the last shard marks the end of paging.
        assertNull(last.getDsIdx());
    }

    @Test
    void getSynsDataGivesATenantsRows() throws Exception {
        DataResultBean tenant = dataSyncUtil.getSynsData(SHARDED, TABLE, "T2", null, null, null, null, null);
        assertEquals(ids(3001, 3005), tenant.getHashMap().keySet());
        // Rows are keyed by id, and each row maps camel-case column names to string values.
        HashMap<String, String> row = tenant.getHashMap().get(3001L);
        assertEquals("T2", row.get("tenantKey"));
        assertEquals("2026-02-01 01:00:00", row.get("updateTime"));
        // A tenant's rows come from its one shard, so no cursor is left to follow.
        assertNull(tenant.getMaxId());
        assertNull(tenant.getDsIdx());
        // On the plain source the tenant key filters rows: T1 owns ids 1 to 3 there.
        DataResultBean plain = dataSyncUtil.getSynsData(PLAIN, TABLE, "T1", null, null, null, null, null);
        assertEquals(ids(1, 3), plain.getHashMap().keySet());
    }

    @Test
    void getSynsDataByWhereStrReturnsTheRowsOfACompleteCondition() throws Exception {
        // Without a tenant: ds0's rows past id 2490 whose tenant sharding_all_key lists.
        DataResultBean sharded = dataSyncUtil.getSynsDataByWhereStr(SHARDED, TABLE, null, "id > 2490", null, null, null, null);
        assertEquals(ids(2491, 2500), sharded.getHashMap().keySet());
        // With a tenant, bound as a parameter: T2's rows in ds1 from 03:00 on.
        DataResultBean tenant = dataSyncUtil.getSynsDataByWhereStr(SHARDED, TABLE, "T2", "update_time >= '2026-02-01 03:00:00'", null, null, null, null);
        assertEquals(ids(3003, 3005), tenant.getHashMap().keySet());
        DataResultBean plain = dataSyncUtil.getSynsDataByWhereStr(PLAIN, TABLE, null, "tenant_key = 'T2'", null, null, null, null);
        // On the plain source the condition alone picks T2's ids 4 and 5.
        assertEquals(ids(4, 5), plain.getHashMap().keySet());
    }
}
