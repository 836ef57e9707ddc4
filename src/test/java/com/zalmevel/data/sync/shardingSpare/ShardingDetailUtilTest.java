/*
 * Checks how ShardingDetailUtil reads connection settings from config-center files:
 * getShardingConfig maps each shard name of a database to its driver, url, username and password,
 * getDatasourceConfig gives those four keys for a single data source, and checkDS names the shard
 * holding a tenant's rows. Databases with nothing to read give an empty map or null rather than an
 * error.
 */
package com.zalmevel.data.sync.shardingSpare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalmevel.data.sync.SyncExample;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = SyncExample.class)
class ShardingDetailUtilTest {

    @Autowired
    private ShardingDetailUtil shardingDetailUtil;

    @Test
    void getShardingConfigGivesEachShardWithItsPasswordResolved() {
        Map<String, HashMap<String, String>> config = shardingDetailUtil.getShardingConfig("sync_demo");
        assertEquals(new HashSet<>(Arrays.asList("ds0", "ds1")), config.keySet());
        for (String dsName : config.keySet()) {
            HashMap<String, String> shard = config.get(dsName);
            assertEquals("org.h2.Driver", shard.get("driver"));
            assertTrue(shard.get("url").startsWith("jdbc:h2:mem:sync_demo_" + dsName + ";"));
            assertEquals("sa", shard.get("username"));
            // The file's value may be a placeholder; the test expects the final text, so
            // resolution must happen before the map is returned.
            assertEquals("demo-secret", shard.get("password"));
        }
    }

    @Test
    void getShardingConfigIsEmptyWithoutShards() {
        assertTrue(shardingDetailUtil.getShardingConfig("no_such_db").isEmpty());
        // hr is a built-in name whose file the config center does not hold.
        assertTrue(shardingDetailUtil.getShardingConfig("hr").isEmpty());
        // eteams has one data source and no shards, so its shard map is empty too.
        assertTrue(shardingDetailUtil.getShardingConfig("eteams").isEmpty());
    }

    @Test
    void getDatasourceConfigReadsTheSingleDatasource() {
        Map<String, String> config = shardingDetailUtil.getDatasourceConfig("eteams");
        assertEquals("org.h2.Driver", config.get("driver"));
        assertTrue(config.get("url").startsWith("jdbc:h2:mem:sync_demo_plain;"));
        assertEquals("sa", config.get("username"));
        assertEquals("demo-secret", config.get("password"));
        // Unlike getShardingConfig, a database with nothing to read gives null, not an empty map.
        assertNull(shardingDetailUtil.getDatasourceConfig("no_such_db"));
        // hr is mapped, but the config center holds no file for it.
        assertNull(shardingDetailUtil.getDatasourceConfig("hr"));
    }

    @Test
    void checkDSFindsTheTenantsShard() {
        assertEquals("ds1", shardingDetailUtil.checkDS("sync_demo", "T2"));
        // The tenant key matches regardless of case.
        assertEquals("ds1", shardingDetailUtil.checkDS("sync_demo", "t2"));
        // An unknown tenant is given ds0.
        assertEquals("ds0", shardingDetailUtil.checkDS("sync_demo", "T404"));
    }
}
