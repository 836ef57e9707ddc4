package com.zalmevel.data.sync.shardingSpare;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalmevel.data.sync.SyncExample;
import com.zalmevel.data.sync.bean.DataResultBean;

import java.util.Arrays;
import java.util.HashSet;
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

    private static Set<Long> ids(long from, long to) {
        return LongStream.rangeClosed(from, to).boxed().collect(Collectors.toSet());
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
        assertEquals(new HashSet<>(Arrays.asList(4L, 5L)), plain.getHashMap().keySet());
    }
}
