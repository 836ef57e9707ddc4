/*
 * Turns a database name into JDBC connection settings by way of the config center.
 * NacosFile.nacosMap gives the properties file name, ConfigCenterClient.getConfig returns its
 * keys, and the injected Spring Environment fills in ${...} placeholders in each value.
 * getShardingConfig reads one settings set per entry in weaver.datasource.names,
 * getDatasourceConfig reads the single spring.datasource set, and checkDS connects to the listed
 * shards to find the one that holds a tenant. No state is kept between calls.
 */
package com.zalmevel.data.sync.shardingSpare;

import com.zalmevel.data.sync.bean.NacosFile;
import com.zalmevel.data.sync.util.ContextUtil;
import com.zalmevel.framework.configcenter.sdk.client.ConfigCenterClient;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class ShardingDetailUtil {
    /**
     * Used for resolvePlaceholders on every value read from the config center, so a value such as
     * ${...} is replaced from this application's own properties before it is used.
     */
    @Autowired
    private Environment environment;


    private static final Logger logger = LoggerFactory.getLogger(ShardingDetailUtil.class);

    /**
     * Returns a map from data-source name to driver, url, username and password. With
     * weaver.datasource.names set to "a,b", the keys are a and b, filled from
     * weaver.datasource.a.* and weaver.datasource.b.*. The map stays empty unless the enabled flag
     * resolves to exactly "true", so "TRUE" leaves it empty.
     */
    public Map<String, HashMap<String, String>> getShardingConfig(String databaseName) {
        HashMap<String, HashMap<String, String>> configMap = new HashMap<>();
        try {
            if (StringUtils.isNotEmpty(NacosFile.nacosMap.get(databaseName))) {
                String propertiesName = NacosFile.nacosMap.get(databaseName);
                Map<String, String> resultMap = ConfigCenterClient.getConfig(propertiesName);
                logger.info("getShardingConfig===>{}===>{}===>{}", databaseName, propertiesName, resultMap == null ? null : resultMap.keySet());
                if (resultMap != null && StringUtils.isNotEmpty(resultMap.get("weaver.shardingspare.enabled")) && environment.resolvePlaceholders(resultMap.get("weaver.shardingspare.enabled")).equals("true")) {
                    String dsNames = environment.resolvePlaceholders(resultMap.get("weaver.datasource.names"));
                    // Split on commas without trimming, so "a, b" yields " b" and looks up keys
                    // that contain that space.
                    String[] split = dsNames.split(",");
                    for (String dsName : split) {
                        String driver = environment.resolvePlaceholders(resultMap.get("weaver.datasource." + dsName + ".driver-class-name"));
                        String url = environment.resolvePlaceholders(resultMap.get("weaver.datasource." + dsName + ".url"));
                        String username = environment.resolvePlaceholders(resultMap.get("weaver.datasource." + dsName + ".username"));
                        String password = environment.resolvePlaceholders(resultMap.get("weaver.datasource." + dsName + ".password"));
                        HashMap<String, String> map = new HashMap<>();
                        map.put("driver", driver);
                        map.put("url", url);
                        map.put("username", username);
                        map.put("password", password);
                        configMap.put(dsName, map);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("getShardingConfig error==>{}===>{}", databaseName, e.toString());
        } finally {
            // Returning from finally hands back configMap on every path and discards anything
            // thrown in the try block, so callers never see a failure, only a possibly partial or
            // empty map.
            return configMap;
        }
    }

    /**
     * Reads the single spring.datasource.* set. Returns null rather than an empty map when the
     * database name has no mapping or the config center holds no file for it.
     */
    public Map<String, String> getDatasourceConfig(String databaseName) {
        HashMap<String, String> configMap = new HashMap<>();
        if (StringUtils.isNotEmpty(NacosFile.nacosMap.get(databaseName))) {
            String propertiesName = NacosFile.nacosMap.get(databaseName);
            Map<String, String> resultMap = ConfigCenterClient.getConfig(propertiesName);
            logger.info("getDatasourceConfig===>{}===>{}===>{}", databaseName, propertiesName, resultMap == null ? null : resultMap.keySet());
            if (resultMap == null) {
                return null;
            }
            // Unlike getShardingConfig, nothing here catches exceptions, so a failure in getConfig
            // or in placeholder resolution reaches the caller.
            String driver = environment.resolvePlaceholders(resultMap.get("spring.datasource.driver-class-name"));
            String url = environment.resolvePlaceholders(resultMap.get("spring.datasource.url"));
            String username = environment.resolvePlaceholders(resultMap.get("spring.datasource.username"));
            String password = environment.resolvePlaceholders(resultMap.get("spring.datasource.password"));
            configMap.put("driver", driver);
            configMap.put("url", url);
            configMap.put("username", username);
            configMap.put("password", password);
            return configMap;
        }
        return null;
    }

    /**
     * Returns "ds" plus the position of the first shard whose vip_db_detail_<name> table lists the
     * tenant, or "ds0" when none does or the database has no config-center file. Position decides
     * the label: with names "a,b,c", a hit in c returns "ds2".
     */
    public String checkDS(String databaseName, String tenantKey) {
        // Unlike the other two methods, this one does not check the mapping for null, so an
        // unmapped name is passed on to getConfig as null.
        String propertiesName = NacosFile.nacosMap.get(databaseName);
        Map<String, String> resultMap = ConfigCenterClient.getConfig(propertiesName);
        logger.info("checkDS===>{}===>{}===>{}", databaseName, propertiesName, resultMap == null ? null : resultMap.keySet());
        if (resultMap == null) {
            return "ds0";
        }
        String dsNames = environment.resolvePlaceholders(resultMap.get("weaver.datasource.names"));
        String[] split = dsNames.split(",");
        String dsName = null;
        for (int i = 1; i < split.length; i++) {  //从第二个数据源开始查找租户，找不到时使用 ds0
            Connection connection = null;
            PreparedStatement pst = null;
            ResultSet rs = null;
            try {
                String driver = environment.resolvePlaceholders(resultMap.get("weaver.datasource." + split[i] + ".driver-class-name"));
                String url = environment.resolvePlaceholders(resultMap.get("weaver.datasource." + split[i] + ".url"));
                String username = environment.resolvePlaceholders(resultMap.get("weaver.datasource." + split[i] + ".username"));
                String password = environment.resolvePlaceholders(resultMap.get("weaver.datasource." + split[i] + ".password"));
                // Only the tenant key is a bind parameter; the table name is built from the
                // data-source name, so name b queries vip_db_detail_b.
                String selectSql = "select tenant_key from vip_db_detail_" + split[i] + " where tenant_key = ?";
                Class.forName(driver);
                connection = DriverManager.getConnection(url, username, password);
                pst = connection.prepareStatement(selectSql);
                // The key is upper-cased before binding, so the table must store tenant keys in
                // upper case to match. A null tenantKey throws here on every shard, which ends in
                // ds0.
                pst.setString(1, tenantKey.toUpperCase());
                rs = pst.executeQuery();
                while (rs.next()) {
                    dsName = "ds" + i;
                }
                if (StringUtils.isNotEmpty(dsName)) {
                    break;
                }
            } catch (Exception e) {
                logger.error("checkDS error===>{}===>{}===>{}", databaseName, tenantKey, e.getMessage());
            } finally {
                // This also runs after break, so the shard that matched has its result set,
                // statement and connection passed to closeAll too.
                ContextUtil.closeAll(rs, pst, connection);
            }
        }

        if (StringUtils.isEmpty(dsName)) {
            dsName = "ds0";
        }
        return dsName;
    }

}
