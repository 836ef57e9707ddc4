/*
 * Boots the example application and checks that the bound data-source map has reached
 * NacosFile.nacosMap, giving each database name its config-center file name.
 */
package com.zalmevel.data.sync.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalmevel.data.sync.SyncExample;
import com.zalmevel.data.sync.bean.NacosFile;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = SyncExample.class)
class SyncContextConfigTest {

    @Test
    void boundDataSourceMapEntriesReachNacosMap() {
        assertEquals("sync-demo-sharding.properties", NacosFile.nacosMap.get("sync_demo"));
        assertEquals("sync-demo-plain.properties", NacosFile.nacosMap.get("eteams"));
    }
}
