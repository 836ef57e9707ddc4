/*
 * Binds the weaver.sync.context properties and, through setDataSourceMap, merges each configured
 * database-name-to-file-name pair into the shared NacosFile.nacosMap, replacing any built-in entry
 * with the same key.
 */
package com.zalmevel.data.sync.config;

import com.zalmevel.data.sync.bean.NacosFile;

import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "weaver.sync.context")
public class SyncContextConfig {

    private HashMap<String, String> dataSourceMap;


    public HashMap<String, String> getDataSourceMap() {
        return dataSourceMap;
    }

    public void setDataSourceMap(HashMap<String, String> dataSourceMap) {
        // Pairs are copied into the shared map rather than kept in this object, so
        // ShardingDetailUtil sees them on its next lookup.
        for (Map.Entry<String, String> entry : dataSourceMap.entrySet()) {
            String dbName = entry.getKey();
            String propName = entry.getValue();
            NacosFile.nacosMap.put(dbName, propName);
        }
    }
}
