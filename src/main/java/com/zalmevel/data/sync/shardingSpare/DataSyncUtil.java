/*
 * Builds and runs the SQL that a data sync job uses to count and page through the rows of a table,
 * on either a set of sharded databases or one plain datasource. Each query method asks
 * ShardingDetailUtil for the shard map and the plain datasource config, uses the shard map when it
 * is non-empty, and picks the time expressions and the row limit from dbType. Each query opens its
 * own JDBC connection through DriverManager, and ContextUtil.closeAll releases it in a finally
 * block. Paging goes by key: callers feed the maxId and dsIdx from the returned DataResultBean
 * into the next call, and the scan is over when both come back null. getSpareTableList separately
 * lists the extra tables recorded for a table when the config center turns that feature on.
 */
package com.zalmevel.data.sync.shardingSpare;

import com.zalmevel.common.security.util.SecurityUtil;
import com.zalmevel.data.sync.bean.DataResultBean;
import com.zalmevel.data.sync.bean.NacosFile;
import com.zalmevel.data.sync.util.ContextUtil;
import com.zalmevel.framework.configcenter.sdk.client.ConfigCenterClient;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 数据同步逻辑实现公用类
 *
 */
@Component
public class DataSyncUtil {

	/**
	 * Chooses the SQL dialect. "oracle", "st" and "dm" parse times with to_date and "pg" casts
	 * them. For row limits, only "oracle" and "st" use ROWNUM and "sqlserver" uses TOP, so every
	 * other value, "dm" and "pg" included, uses LIMIT.
	 */
	@Value("${spring.datasource.dbType}")
	private String dbType;

	/**
	 * Supplies the shard map and the single datasource config. Each shard entry holds driver, url,
	 * username and password, and entries are looked up by names built as "ds" plus an index. In
	 * every query method a non-empty shard map takes precedence over the plain datasource.
	 */
	@Autowired
	private ShardingDetailUtil shardingDetailUtil;

	private static final Logger logger = LoggerFactory.getLogger(DataSyncUtil.class);

    /**
     * Turns a time string into an inline SQL literal, whereas timeParamStr only yields a
     * placeholder. For "oracle", "st" and "dm", a value T becomes to_date( 'T','yyyy-mm-dd
     * hh24:mi:ss'). For "pg" it becomes 'T'::timestamp, and any other type just gets single
     * quotes. Null or empty input is returned unchanged.
     */
    public String convertTimeStr(String timeStr) {
        if (StringUtils.isNotEmpty(timeStr)) {
            if (dbType.equals("oracle") || dbType.equals("st") || dbType.equals("dm")) {
                timeStr = "to_date( '" + timeStr + "','yyyy-mm-dd hh24:mi:ss')";
            } else if (dbType.equals("pg")) {
                timeStr = "'" + timeStr + "'::timestamp";
            } else {
                timeStr = "'" + timeStr + "'";
            }
        }
        return timeStr;
    }

    /**
     * Returns the placeholder expression that stands for one time bound inside the generated WHERE
     * clause, and bindQueryParams binds the value later. Null or empty input comes back unchanged,
     * and callers then test the result with isNotEmpty to decide whether to add a time filter at
     * all.
     */
    private String timeParamStr(String timeStr) {
        if (StringUtils.isEmpty(timeStr)) {
            return timeStr;
        }
        // The Oracle-style branch requires the bound text to follow the pattern yyyy-mm-dd
        // hh24:mi:ss. The "pg" branch leaves parsing to the cast, and other types compare the raw
        // string.
        if (dbType.equals("oracle") || dbType.equals("st") || dbType.equals("dm")) {
            return "to_date(?,'yyyy-mm-dd hh24:mi:ss')";
        } else if (dbType.equals("pg")) {
            return "cast(? as timestamp)";
        }
        return "?";
    }

    /**
     * Binds values in the order the query builders place their placeholders: tenant_key = ? first,
     * then the start bound, then the end bound. With a tenant and both times the indexes are 1, 2
     * and 3. With only times they are 1 and 2, and with only a tenant just 1.
     */
    private void bindQueryParams(PreparedStatement pst, String tenantKey, String startTime, String endTime) throws SQLException {
        int index = 1;
        if (StringUtils.isNotEmpty(tenantKey)) {
            pst.setString(index++, tenantKey);
        }
        if (StringUtils.isNotEmpty(startTime)) {
            pst.setString(index++, startTime);
            // The end time is bound only inside the start check, matching the builders, which add
            // a range only when the start placeholder is non-empty.
            if (StringUtils.isNotEmpty(endTime)) {
                pst.setString(index, endTime);
            }
        }
    }

	/**
	 * Lists the spare tables recorded for a table: the lower-cased table name followed by each
	 * comma-separated suffix stored in sharding_history_table.new_table_name on shard ds0. For
	 * table "Doc" and a stored value "_1,_2", the result is ["doc_1", "doc_2"]. The lookup runs
	 * only when a shard map exists and the property weaver.props.enableSpareTable equals "true";
	 * otherwise the list is empty. The annotation is there because the finally block returns a
	 * value.
	 */
	@SuppressWarnings("finally")
	public List<String> getSpareTableList(String databaseName, String tableName) throws Exception {
		List<String> list = new ArrayList<>();
		try {
			logger.info("getSpareTableList===>{}===>{}",databaseName,tableName);
			// Lower-casing comes before the lookup, so the name matched in sharding_history_table
			// and the prefix of every returned name are both lower case.
			tableName = tableName.toLowerCase();
			Map<String,HashMap<String,String>> shardingConfig = shardingDetailUtil.getShardingConfig(databaseName);
			// NacosFile.nacosMap maps databaseName to the properties name read from the config
			// center, and the spare-table switch is read from those properties.
			String propertiesName = NacosFile.nacosMap.get(databaseName);
			Map<String,String> resultMap = ConfigCenterClient.getConfig(propertiesName);
			String enableSpareTable = resultMap.get("weaver.props.enableSpareTable");
			logger.info("getSpareTableList check===>{}===>{}===>{}===>{}",databaseName,tableName,enableSpareTable,shardingConfig);
			if(shardingConfig != null && StringUtils.isNotEmpty(enableSpareTable) && enableSpareTable.equals("true")){
				// The history table is always read from ds0, whichever shard holds the table's
				// data.
				HashMap<String,String> sharingMap = shardingConfig.get("ds0");
				String driver = sharingMap.get("driver");
				String url = sharingMap.get("url");
				String username = sharingMap.get("username");
				String password = sharingMap.get("password");
				Connection connection = null;
				PreparedStatement pst = null;
				ResultSet rs = null;
				try {
					Class.forName(driver);
					connection = DriverManager.getConnection(url, username, password);
					String selectSql = "select new_table_name from sharding_history_table where table_name = ?";
					pst = connection.prepareStatement(selectSql);
					pst.setString(1,tableName);
					rs = pst.executeQuery();
					String newTableNameStr = "";
					// If several rows match, each one overwrites the last, so only the final row
					// read is used.
					while(rs.next()){
						newTableNameStr = rs.getString("new_table_name");
					}
					if(StringUtils.isNotEmpty(newTableNameStr)){
						// trim strips whitespace only from the ends of the whole value, so a space
						// after a comma stays inside the suffix that follows it.
						String[] split = newTableNameStr.trim().split(",");
						for (String s : split){
							list.add(tableName+s);
						}
					}
				} catch (Exception e){
					// Query errors are logged and not rethrown here, so the method returns
					// whatever the list holds at that point.
					logger.error("getSynsDataTotal check tenantKey error===>{}===>{}===>{}",databaseName,tableName,e.getMessage());
				}finally {
					ContextUtil.closeAll(rs, pst, connection);
				}
			}
		} catch (Exception e) {
			logger.error("getSpareTableList error===>{}===>{}===>{}",databaseName,tableName,e.getMessage());
			throw new Exception(e.getMessage()+"===>"+databaseName+"===>"+tableName);
		} finally {
			// 任何异常都返回已收集的结果
			return list;
		}
	}

	/**
	 * Counts the rows of tableName that match an optional tenant and an optional time window on
	 * fieldName, which defaults to update_time. With a shard map and a tenant, it counts on the
	 * one shard that holds the tenant. With a shard map and no tenant, it adds up the counts from
	 * every shard. Without a shard map it counts on the plain datasource, and with neither config
	 * it logs and returns 0. Example: three shards returning 10, 0 and 5 give 15.
	 */
	public Integer getSynsDataTotal(String databaseName,String tableName,String tenantKey,String startUpdateTime,String endUpdateTime,String fieldName) throws Exception {
		Connection connection = null;
		PreparedStatement pst = null;
		ResultSet rs = null;

		logger.info("getSynsDataTotal info===>{}===>{}===>{}===>{}===>{}",databaseName,tableName,tenantKey,startUpdateTime,endUpdateTime);

		Map<String,HashMap<String,String>> shardingConfig = shardingDetailUtil.getShardingConfig(databaseName);
		Map<String,String> datasourceConfig = shardingDetailUtil.getDatasourceConfig(databaseName);
		String selectIdSql = "";
		String updateFieldStr = "update_time";
		if (StringUtils.isNotEmpty(fieldName)) updateFieldStr = fieldName;
		Integer total = 0;

        // The raw time values are kept for binding, while the parameters themselves are replaced
        // by placeholder text that is concatenated into the SQL.
        String startTimeValue = startUpdateTime;
        String endTimeValue = endUpdateTime;
        startUpdateTime = timeParamStr(startUpdateTime);
        endUpdateTime = timeParamStr(endUpdateTime);

		// Table and column names cannot be JDBC parameters and are concatenated into the SQL, so
		// SecurityUtil checks them before any statement is built.
		SecurityUtil.checkTableOrFieldName(tableName);
		SecurityUtil.checkTableOrFieldName(updateFieldStr);

		if(shardingConfig.size() > 0){
			// Of the four WHERE shapes, a time range is added only when the start placeholder is
			// non-empty, and its upper bound always uses the end placeholder text.
			if(StringUtils.isNotEmpty(tenantKey) && StringUtils.isNotEmpty(startUpdateTime)){
				selectIdSql = "select count(1) c from "+tableName+" where tenant_key = ? and "+updateFieldStr+" >= "+startUpdateTime+" and "+updateFieldStr+" <= "+endUpdateTime+"";
			}else if(StringUtils.isNotEmpty(tenantKey)){
				selectIdSql = "select count(1) c from "+tableName+" where tenant_key = ?";
			}else if(StringUtils.isNotEmpty(startUpdateTime)){
				// Without a tenant, the sharded count keeps only tenants listed in
				// sharding_all_key on the shard being queried.
				selectIdSql = "select count(1) c from "+tableName+" where "+updateFieldStr+" >= "+startUpdateTime+" and "+updateFieldStr+" <= "+endUpdateTime+" and tenant_key in (select tenant_key FROM sharding_all_key) ";
			}else {
				selectIdSql = "select count(1) c from "+tableName +" where tenant_key in (select tenant_key FROM sharding_all_key) ";
			}
			logger.info("getSynsDataTotal sharing selectIdSql===>{}",selectIdSql);
			// The tenant's home shard is found on ds0 by checking the tables vip_db_detail_ds1 up
			// to vip_db_detail_ds(n-1), where n is the shard map size. A match in a later table
			// overrides an earlier one, and a tenant found in none of them counts as living on
			// ds0. Example: with 3 shards, only vip_db_detail_ds1 and vip_db_detail_ds2 are
			// checked.
			if(StringUtils.isNotEmpty(tenantKey)){
				String realDsName = null;
				HashMap<String,String> sharingMap = shardingConfig.get("ds0");
				String driver = sharingMap.get("driver");
				String url = sharingMap.get("url");
				String username = sharingMap.get("username");
				String password = sharingMap.get("password");
				String selectSql = "";
				try {
					Class.forName(driver);
					connection = DriverManager.getConnection(url, username, password);
					for (int i = 1; i < shardingConfig.size(); i++) {
						String name = "ds"+i;
						selectSql = "SELECT tenant_key from vip_db_detail_"+name+" WHERE tenant_key = ?";
						pst = connection.prepareStatement(selectSql);
						pst.setString(1, tenantKey);
						rs = pst.executeQuery();
						while(rs.next()){
							realDsName = name;
						}
					}
					if(StringUtils.isEmpty(realDsName)){
						realDsName = "ds0";
					}
				} catch (Exception e){
					logger.error("getSynsDataTotal check tenantKey error===>{}===>{}===>{}",tableName,tenantKey,e.getMessage());
					// Unlike getSpareTableList, failures here are rethrown with the failing SQL
					// appended to the message.
					throw new Exception(e.getMessage()+"===>"+selectSql);
				} finally {
					ContextUtil.closeAll(rs, pst, connection);
				}
				// The same local variables are reused for the count connection, which is opened
				// only after the finally above has closed the lookup connection.
				sharingMap = shardingConfig.get(realDsName);
				driver = sharingMap.get("driver");
				url = sharingMap.get("url");
				username = sharingMap.get("username");
				password = sharingMap.get("password");
				try {
					Class.forName(driver);
					connection = DriverManager.getConnection(url, username, password);
					pst = connection.prepareStatement(selectIdSql);
					bindQueryParams(pst, tenantKey, startTimeValue, endTimeValue);
					rs = pst.executeQuery();
					// A count without grouping returns a single row, so the loop reads one value.
					while(rs.next()){
						total = rs.getInt("c");
					}
				} catch (Exception e){
					logger.error("getSynsDataTotal executeQuery tenantKey error===>{}===>{}===>{}",tableName,tenantKey,e.getMessage());
					throw new Exception(e.getMessage()+"===>"+selectIdSql);
				}finally {
					ContextUtil.closeAll(rs, pst, connection);
				}
			} else {
				// Every entry in the shard map is queried in turn and its count is added to total.
				// One failing shard aborts the whole count with an exception instead of returning
				// a partial sum.
				for(Map.Entry<String,HashMap<String,String>> entry : shardingConfig.entrySet()) {
					HashMap<String,String> sharingMap = entry.getValue();
					String driver = sharingMap.get("driver");
					String url = sharingMap.get("url");
					String username = sharingMap.get("username");
					String password = sharingMap.get("password");
					try {
						Class.forName(driver);
						connection = DriverManager.getConnection(url, username, password);
						pst = connection.prepareStatement(selectIdSql);
						bindQueryParams(pst, tenantKey, startTimeValue, endTimeValue);
						rs = pst.executeQuery();
						while(rs.next()){
							total = total + rs.getInt("c");
						}
					} catch (Exception e){
						logger.error("getSynsDataTotal executeQuery sharding error===>{}===>{}===>{}",tableName,entry.getKey(),e.getMessage());
						throw new Exception(e.getMessage()+"===>"+selectIdSql);
					}finally {
						ContextUtil.closeAll(rs, pst, connection);
					}
				}
			}
		}else if(datasourceConfig != null){
            if (StringUtils.isNotEmpty(tenantKey) && StringUtils.isNotEmpty(startUpdateTime)) {
                selectIdSql = "select count(1) c from " + tableName + " where tenant_key = ? and " + updateFieldStr + " >= " + startUpdateTime + " and " + updateFieldStr + " <= " + endUpdateTime + "";
            } else if (StringUtils.isNotEmpty(tenantKey)) {
                selectIdSql = "select count(1) c from " + tableName + " where tenant_key = ?";
            } else if (StringUtils.isNotEmpty(startUpdateTime)) {
                selectIdSql = "select count(1) c from " + tableName + " where " + updateFieldStr + " >= " + startUpdateTime + " and " + updateFieldStr + " <= " + endUpdateTime + "";
            } else {
                selectIdSql = "select count(1) c from " + tableName;
            }

			logger.info("getSynsDataTotal selectIdSql===>{}",selectIdSql);
			String driver = datasourceConfig.get("driver");
			String url = datasourceConfig.get("url");
			String username = datasourceConfig.get("username");
			String password = datasourceConfig.get("password");
			try {
				Class.forName(driver);
				connection = DriverManager.getConnection(url, username, password);
				pst = connection.prepareStatement(selectIdSql);
				bindQueryParams(pst, tenantKey, startTimeValue, endTimeValue);
				rs = pst.executeQuery();
				while(rs.next()){
					total = rs.getInt("c");
				}
			} catch (Exception e){
				logger.error("getSynsDataTotal executeQuery no sharding error===>{}===>{}",tableName,e.getMessage());
				throw new Exception(e.getMessage()+"===>"+selectIdSql);
			}finally {
				ContextUtil.closeAll(rs, pst, connection);
			}
		} else {
			// total is still 0 at this point, so a missing config shows up to callers as an empty
			// table.
			logger.error("getSynsDataTotal {} config is null!",databaseName);
		}
		return total;
	}

	/**
	 * 通过租户key换取相关数据
	 */
	public DataResultBean getSynsData(String databaseName,String tableName,String tenantKey,String startUpdateTime,String endUpdateTime,Long maxId,Integer dsIdx,String fieldName) throws Exception {
		// Passes null as the key column, which the full overload replaces with "id".
		return getSynsData(databaseName, tableName, tenantKey, startUpdateTime, endUpdateTime, maxId, dsIdx, fieldName, null);
	}

	/**
	 * 通过租户key换取相关数据
	 */
	public DataResultBean getSynsData(String databaseName,String tableName,String tenantKey,String startUpdateTime,String endUpdateTime,Long maxId,Integer dsIdx,String fieldName,String keyName) throws Exception {
		// Reads one page of at most 2000 rows with keyName greater than maxId, in ascending
		// keyName order. It returns each key mapped to its "updateTime" and "tenantKey", along
		// with the maxId and dsIdx for the next call. Callers repeat the call, passing back what
		// it returns, until both come back null. A null maxId starts from key 0, and a null dsIdx
		// starts a fresh shard walk or tenant lookup.
		Connection connection = null;
		PreparedStatement pst = null;
		ResultSet rs = null;

		logger.info("getSynsData info===>{}===>{}===>{}===>{}===>{}===>{}===>{}",databaseName,tableName,tenantKey,startUpdateTime,endUpdateTime,maxId,dsIdx);

		Map<String,HashMap<String,String>> shardingConfig = shardingDetailUtil.getShardingConfig(databaseName);
		Map<String,String> datasourceConfig = shardingDetailUtil.getDatasourceConfig(databaseName);
		DataResultBean dataResultBean = new DataResultBean();
		HashMap<Long,HashMap<String,String>> resultMap = new HashMap<>();
		String selectIdSql = "";
		// maxId is concatenated into the SQL as a number, so null has to become 0 before the
		// statement is built.
		if(maxId == null) maxId = 0L;
		String updateFieldStr = "update_time";
		if (StringUtils.isNotEmpty(fieldName)) updateFieldStr = fieldName;
		if (StringUtils.isEmpty(keyName)) keyName = "id";

        String startTimeValue = startUpdateTime;
        String endTimeValue = endUpdateTime;
        startUpdateTime = timeParamStr(startUpdateTime);
        endUpdateTime = timeParamStr(endUpdateTime);

		SecurityUtil.checkTableOrFieldName(tableName);
		SecurityUtil.checkTableOrFieldName(updateFieldStr);
		SecurityUtil.checkTableOrFieldName(keyName);

		if(shardingConfig.size() > 0){
			// "oracle" and "st" wrap the ordered query in an outer ROWNUM <= 2000 filter, because
			// ROWNUM is assigned before the inner ORDER BY takes effect. "sqlserver" uses TOP 2000
			// and every other type uses LIMIT 2000.
			if (dbType.equals("oracle") || dbType.equals("st")) {
                if (StringUtils.isNotEmpty(tenantKey) && StringUtils.isNotEmpty(startUpdateTime)) {
                    selectIdSql = "select * from (select " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where tenant_key = ? and " + updateFieldStr + " >= " + startUpdateTime + " and " + updateFieldStr + " <= " + endUpdateTime + " and " + keyName + " > " + maxId + " order by " + keyName + " asc ) where ROWNUM <= 2000";
                } else if (StringUtils.isNotEmpty(tenantKey)) {
                    selectIdSql = "select * from (select " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where tenant_key = ? and " + keyName + " > " + maxId + " order by " + keyName + " asc ) where ROWNUM <= 2000";
                } else if (StringUtils.isNotEmpty(startUpdateTime)) {
                    selectIdSql = "select * from (select " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where " + updateFieldStr + " >= " + startUpdateTime + " and " + updateFieldStr + " <= " + endUpdateTime + " and " + keyName + " > " + maxId + " and tenant_key in (select tenant_key FROM sharding_all_key) order by " + keyName + " asc ) where ROWNUM <= 2000";
                } else {
                    selectIdSql = "select * from (select " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where " + keyName + " > " + maxId + " and tenant_key in (select tenant_key FROM sharding_all_key) order by " + keyName + " asc ) where ROWNUM <= 2000";
                }
            } else if (dbType.equals("sqlserver")) {
                if (StringUtils.isNotEmpty(tenantKey) && StringUtils.isNotEmpty(startUpdateTime)) {
                    selectIdSql = "select top 2000 " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where tenant_key = ? and " + updateFieldStr + " >= " + startUpdateTime + " and " + updateFieldStr + " <= " + endUpdateTime + " and " + keyName + " > " + maxId + " order by " + keyName + " asc";
                } else if (StringUtils.isNotEmpty(tenantKey)) {
                    selectIdSql = "select top 2000 " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where tenant_key = ? and " + keyName + " > " + maxId + " order by " + keyName + " asc";
                } else if (StringUtils.isNotEmpty(startUpdateTime)) {
                    selectIdSql = "select top 2000 " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where " + updateFieldStr + " >= " + startUpdateTime + " and " + updateFieldStr + " <= " + endUpdateTime + " and " + keyName + " > " + maxId + " and tenant_key in (select tenant_key FROM sharding_all_key) order by " + keyName + " asc";
                } else {
                    selectIdSql = "select top 2000 " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where " + keyName + " > " + maxId + " and tenant_key in (select tenant_key FROM sharding_all_key) order by " + keyName + " asc";
                }
            } else {
                if (StringUtils.isNotEmpty(tenantKey) && StringUtils.isNotEmpty(startUpdateTime)) {
                    selectIdSql = "select " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where tenant_key = ? and " + updateFieldStr + " >= " + startUpdateTime + " and " + updateFieldStr + " <= " + endUpdateTime + " and " + keyName + " > " + maxId + " order by " + keyName + " LIMIT 2000";
                } else if (StringUtils.isNotEmpty(tenantKey)) {
                    selectIdSql = "select " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where tenant_key = ? and " + keyName + " > " + maxId + " order by " + keyName + " LIMIT 2000";
                } else if (StringUtils.isNotEmpty(startUpdateTime)) {
                    selectIdSql = "select " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where " + updateFieldStr + " >= " + startUpdateTime + " and " + updateFieldStr + " <= " + endUpdateTime + " and " + keyName + " > " + maxId + " and tenant_key in (select tenant_key FROM sharding_all_key) order by " + keyName + " LIMIT 2000";
                } else {
                    selectIdSql = "select " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where " + keyName + " > " + maxId + " and tenant_key in (select tenant_key FROM sharding_all_key) order by " + keyName + " LIMIT 2000";
                }
            }
			logger.info("getSynsData sharing selectIdSql===>{}===>{}",dsIdx,selectIdSql);
			// With a tenant, a null dsIdx marks the first call and triggers the home-shard lookup
			// on ds0. A non-null dsIdx comes from an earlier full page and skips the lookup.
			if(StringUtils.isNotEmpty(tenantKey)){
				String realDsName = null;
				Long lastId = null;
				HashMap<String,String> sharingMap = shardingConfig.get("ds0");
				String driver = sharingMap.get("driver");
				String url = sharingMap.get("url");
				String username = sharingMap.get("username");
				String password = sharingMap.get("password");
				if(dsIdx == null){
					String selectSql = "";
					try {
						Class.forName(driver);
						connection = DriverManager.getConnection(url, username, password);
						for (int i = 1; i < shardingConfig.size(); i++) {
							String name = "ds" + i;
							selectSql = "SELECT tenant_key from vip_db_detail_" + name + " WHERE tenant_key = ?";
							pst = connection.prepareStatement(selectSql);
							pst.setString(1, tenantKey);
							rs = pst.executeQuery();
							while (rs.next()) {
								realDsName = name;
								dsIdx = i;
							}
						}
						if (StringUtils.isEmpty(realDsName)) {
							realDsName = "ds0";
							dsIdx = 0;
						}
					} catch (Exception e) {
						logger.error("getSynsData check tenantKey error===>{}===>{}===>{}", tableName, tenantKey, e.getMessage());
						throw new Exception(e.getMessage() + "===>" + selectSql);
					} finally {
						ContextUtil.closeAll(rs, pst, connection);
					}
				} else {
					realDsName = "ds"+dsIdx;
				}
				sharingMap = shardingConfig.get(realDsName);
				driver = sharingMap.get("driver");
				url = sharingMap.get("url");
				username = sharingMap.get("username");
				password = sharingMap.get("password");
				try {
					Class.forName(driver);
					connection = DriverManager.getConnection(url, username, password);
					pst = connection.prepareStatement(selectIdSql);
					bindQueryParams(pst, tenantKey, startTimeValue, endTimeValue);
					rs = pst.executeQuery();
					// Rows arrive in ascending key order, so lastId ends up as the largest key on
					// the page and becomes the next maxId. The HashMap result does not keep that
					// order, and a repeated key keeps only its last row.
					while(rs.next()){
						Long id = rs.getLong(keyName);
						String time = rs.getString(updateFieldStr);
						String key = rs.getString("tenant_key");
						lastId = id;
						HashMap<String, String> map = new HashMap<>();
						map.put("updateTime",time);
						map.put("tenantKey",key);
						resultMap.put(id, map);
					}
				} catch (Exception e){
					logger.error("getSynsData executeQuery sharding tenantKey error===>{}===>{}===>{}===>{}",tableName,dsIdx,tenantKey,e.getMessage());
					throw new Exception(e.getMessage()+"===>"+selectIdSql);
				}finally {
					// The bean is filled in finally, but a thrown exception still propagates, so
					// callers only see it on success.
					dataResultBean.setHashMap(resultMap);
					// A page shorter than 2000 means the tenant's rows are used up, so both
					// cursors are cleared to signal the end. Example: 4500 matching rows come back
					// as pages of 2000, 2000 and 500, and the third page carries nulls. If exactly
					// 2000 rows remain, that full page still returns a maxId, and one more call
					// returns an empty page with nulls.
					if(resultMap.size() < 2000){
						lastId = null;
						dsIdx = null;
					}
					dataResultBean.setMaxId(lastId);
					dataResultBean.setDsIdx(dsIdx);
					ContextUtil.closeAll(rs, pst, connection);
				}
			} else {
				// Without a tenant, the shards are read one after another, starting at ds0 when
				// the caller passes no index.
				if(dsIdx == null) dsIdx = 0;
				String dsName = "ds"+dsIdx;
				HashMap<String,String> sharingMap = shardingConfig.get(dsName);
				String driver = sharingMap.get("driver");
				String url = sharingMap.get("url");
				String username = sharingMap.get("username");
				String password = sharingMap.get("password");
				Long lastId = null;
				try {
					Class.forName(driver);
					connection = DriverManager.getConnection(url, username, password);
					pst = connection.prepareStatement(selectIdSql);
					bindQueryParams(pst, tenantKey, startTimeValue, endTimeValue);
					rs = pst.executeQuery();
					while(rs.next()){
						Long id = rs.getLong(keyName);
						String time = rs.getString(updateFieldStr);
						String key = rs.getString("tenant_key");
						lastId = id;
						HashMap<String, String> map = new HashMap<>();
						map.put("updateTime",time);
						map.put("tenantKey",key);
						resultMap.put(id, map);
					}
				} catch (Exception e){
					logger.error("getSynsData executeQuery sharding error===>{}===>{}===>{}",tableName,dsName,e.getMessage());
					throw new Exception(e.getMessage()+"===>"+selectIdSql);
				}finally {
					dataResultBean.setHashMap(resultMap);
					// On a short page, maxId is reset so the next call starts at key 0 on the
					// following shard; after the last shard, dsIdx becomes null. Example with 3
					// shards: a short page on ds1 returns dsIdx 2 and maxId null, and a short page
					// on ds2 returns both as null. A full page keeps dsIdx, so the same shard is
					// read again above the returned maxId.
					if(resultMap.size() < 2000){
						lastId = null;
						if(dsIdx < (shardingConfig.size() - 1)){
							dsIdx++;
						} else {
							dsIdx = null;
						}
					}
					dataResultBean.setMaxId(lastId);
					dataResultBean.setDsIdx(dsIdx);
					ContextUtil.closeAll(rs, pst, connection);
				}
			}
		}else if(datasourceConfig != null){
            // For one datasource the dialect choice is the same, but there is no sharding_all_key
            // filter.
            if (dbType.equals("oracle") || dbType.equals("st")) {
                if (StringUtils.isNotEmpty(tenantKey) && StringUtils.isNotEmpty(startUpdateTime)) {
                    selectIdSql = "select * from (select " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where tenant_key = ? and " + updateFieldStr + " >= " + startUpdateTime + " and " + updateFieldStr + " <= " + endUpdateTime + " and " + keyName + " > " + maxId + " order by " + keyName + " asc ) where ROWNUM <= 2000";
                } else if (StringUtils.isNotEmpty(tenantKey)) {
                    selectIdSql = "select * from (select " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where tenant_key = ? and " + keyName + " > " + maxId + " order by " + keyName + " asc ) where ROWNUM <= 2000";
                } else if (StringUtils.isNotEmpty(startUpdateTime)) {
                    selectIdSql = "select * from (select " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where " + updateFieldStr + " >= " + startUpdateTime + " and " + updateFieldStr + " <= " + endUpdateTime + " and " + keyName + " > " + maxId + " order by " + keyName + " asc ) where ROWNUM <= 2000";
                } else {
                    selectIdSql = "select * from (select " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where " + keyName + " > " + maxId + " order by " + keyName + " asc ) where ROWNUM <= 2000";
                }
            } else if (dbType.equals("sqlserver")) {
                if (StringUtils.isNotEmpty(tenantKey) && StringUtils.isNotEmpty(startUpdateTime)) {
                    selectIdSql = "select top 2000 " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where tenant_key = ? and " + updateFieldStr + " >= " + startUpdateTime + " and " + updateFieldStr + " <= " + endUpdateTime + " and " + keyName + " > " + maxId + " order by " + keyName + " asc";
                } else if (StringUtils.isNotEmpty(tenantKey)) {
                    selectIdSql = "select top 2000 " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where tenant_key = ? and " + keyName + " > " + maxId + " order by " + keyName + " asc";
                } else if (StringUtils.isNotEmpty(startUpdateTime)) {
                    selectIdSql = "select top 2000 " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where " + updateFieldStr + " >= " + startUpdateTime + " and " + updateFieldStr + " <= " + endUpdateTime + " and " + keyName + " > " + maxId + " order by " + keyName + " asc";
                } else {
                    selectIdSql = "select top 2000 " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where " + keyName + " > " + maxId + " order by " + keyName + " asc";
                }
            } else {
                if (StringUtils.isNotEmpty(tenantKey) && StringUtils.isNotEmpty(startUpdateTime)) {
                    selectIdSql = "select " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where tenant_key = ? and " + updateFieldStr + " >= " + startUpdateTime + " and " + updateFieldStr + " <= " + endUpdateTime + " and " + keyName + " > " + maxId + " order by " + keyName + " LIMIT 2000";
                } else if (StringUtils.isNotEmpty(tenantKey)) {
                    selectIdSql = "select " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where tenant_key = ? and " + keyName + " > " + maxId + " order by " + keyName + " LIMIT 2000";
                } else if (StringUtils.isNotEmpty(startUpdateTime)) {
                    selectIdSql = "select " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where " + updateFieldStr + " >= " + startUpdateTime + " and " + updateFieldStr + " <= " + endUpdateTime + " and " + keyName + " > " + maxId + " order by " + keyName + " LIMIT 2000";
                } else {
                    selectIdSql = "select " + keyName + "," + updateFieldStr + ",tenant_key from " + tableName + " where " + keyName + " > " + maxId + " order by " + keyName + " LIMIT 2000";
                }
            }
			logger.info("getSynsData selectIdSql===>{}",selectIdSql);
			String driver = datasourceConfig.get("driver");
			String url = datasourceConfig.get("url");
			String username = datasourceConfig.get("username");
			String password = datasourceConfig.get("password");
			Long lastId = null;
			try {
				Class.forName(driver);
				connection = DriverManager.getConnection(url, username, password);
				pst = connection.prepareStatement(selectIdSql);
				bindQueryParams(pst, tenantKey, startTimeValue, endTimeValue);
				rs = pst.executeQuery();
				while(rs.next()){
					Long id = rs.getLong(keyName);
					String time = rs.getString(updateFieldStr);
					String key = rs.getString("tenant_key");
					lastId = id;
					HashMap<String, String> map = new HashMap<>();
					map.put("updateTime",time);
					map.put("tenantKey",key);
					resultMap.put(id, map);
				}
			} catch (Exception e){
				logger.error("getSynsData executeQuery no sharding error===>{}===>{}",tableName,e.getMessage());
				throw new Exception(e.getMessage()+"===>"+selectIdSql);
			}finally {
				dataResultBean.setHashMap(resultMap);
				if(resultMap.size() < 2000){
					lastId = null;
				}
				dataResultBean.setMaxId(lastId);
				// dsIdx is always null for a single datasource, so only maxId tells callers
				// whether another page exists.
				dataResultBean.setDsIdx(null);
				ContextUtil.closeAll(rs, pst, connection);
			}
		} else {
			// The bean is returned without any setter having been called.
			logger.error("{} config is null!",databaseName);
		}
		return dataResultBean;
	}

	/**
	 * 通过whereStr换取相关数据
	 */
	public DataResultBean getSynsDataByWhereStr(String databaseName,String tableName,String tenantKey,String whereStr,Long maxId,Integer dsIdx,String fieldName,String keyName) throws Exception {
		// Pages through rows the same way getSynsData does, except that the time window is
		// replaced by whereStr. whereStr is a condition written into the SQL as-is and joined with
		// and. It holds no placeholders, so tenant_key is the only value ever bound.
		Connection connection = null;
		PreparedStatement pst = null;
		ResultSet rs = null;

		logger.info("getSynsDataByWhereStr info===>{}===>{}===>{}===>{}===>{}===>{}",databaseName,tableName,tenantKey,whereStr,maxId,dsIdx);

		Map<String,HashMap<String,String>> shardingConfig = shardingDetailUtil.getShardingConfig(databaseName);
		Map<String,String> datasourceConfig = shardingDetailUtil.getDatasourceConfig(databaseName);
		DataResultBean dataResultBean = new DataResultBean();
		HashMap<Long,HashMap<String,String>> resultMap = new HashMap<>();
		String selectIdSql = "";
		if(maxId == null) maxId = 0L;
		String updateFieldStr = "update_time";
		if (StringUtils.isNotEmpty(fieldName)) updateFieldStr = fieldName;
		if (StringUtils.isEmpty(keyName)) keyName = "id";

		SecurityUtil.checkTableOrFieldName(tableName);
		SecurityUtil.checkTableOrFieldName(updateFieldStr);
		SecurityUtil.checkTableOrFieldName(keyName);

		if(shardingConfig.size() > 0){
			// The dialect and WHERE shapes mirror getSynsData, with whereStr taking the place of
			// the time range and the sharding_all_key filter applied only when there is no tenant.
			if (dbType.equals("oracle") || dbType.equals("st")) {
				if(StringUtils.isNotEmpty(tenantKey) && StringUtils.isNotEmpty(whereStr)){
					selectIdSql = "select * from (select "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where tenant_key = ? and "+whereStr +" and "+keyName+" > "+maxId+" order by "+keyName+" asc ) where ROWNUM <= 2000";
				}else if(StringUtils.isNotEmpty(tenantKey)){
					selectIdSql = "select * from (select "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where tenant_key = ? and "+keyName+" > "+maxId+" order by "+keyName+" asc ) where ROWNUM <= 2000";
				}else if(StringUtils.isNotEmpty(whereStr)){
					selectIdSql = "select * from (select "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where "+whereStr +" and "+keyName+" > "+maxId+" and tenant_key in (select tenant_key FROM sharding_all_key) order by "+keyName+" asc ) where ROWNUM <= 2000";
				}else {
					selectIdSql = "select * from (select "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where "+keyName+" > "+maxId+" and tenant_key in (select tenant_key FROM sharding_all_key) order by "+keyName+" asc ) where ROWNUM <= 2000";
				}
			} else if (dbType.equals("sqlserver")) {
				if(StringUtils.isNotEmpty(tenantKey) && StringUtils.isNotEmpty(whereStr)){
					selectIdSql = "select top 2000 "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where tenant_key = ? and "+whereStr +" and "+keyName+" > "+maxId+" order by "+keyName+" asc";
				}else if(StringUtils.isNotEmpty(tenantKey)){
					selectIdSql = "select top 2000 "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where tenant_key = ? and "+keyName+" > "+maxId+" order by "+keyName+" asc";
				}else if(StringUtils.isNotEmpty(whereStr)){
					selectIdSql = "select top 2000 "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where "+whereStr +" and "+keyName+" > "+maxId+" and tenant_key in (select tenant_key FROM sharding_all_key) order by "+keyName+" asc";
				}else {
					selectIdSql = "select top 2000 "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where "+keyName+" > "+maxId+" and tenant_key in (select tenant_key FROM sharding_all_key) order by "+keyName+" asc";
				}
			} else {
				if(StringUtils.isNotEmpty(tenantKey) && StringUtils.isNotEmpty(whereStr)){
					selectIdSql = "select "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where tenant_key = ? and "+whereStr +" and "+keyName+" > "+maxId+" order by "+keyName+" LIMIT 2000";
				}else if(StringUtils.isNotEmpty(tenantKey)){
					selectIdSql = "select "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where tenant_key = ? and "+keyName+" > "+maxId+" order by "+keyName+" LIMIT 2000";
				}else if(StringUtils.isNotEmpty(whereStr)){
					selectIdSql = "select "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where "+whereStr +" and "+keyName+" > "+maxId+" and tenant_key in (select tenant_key FROM sharding_all_key) order by "+keyName+" LIMIT 2000";
				}else {
					selectIdSql = "select "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where "+keyName+" > "+maxId+" and tenant_key in (select tenant_key FROM sharding_all_key) order by "+keyName+" LIMIT 2000";
				}
			}
			logger.info("getSynsDataByWhereStr sharing selectIdSql===>{}===>{}",dsIdx,selectIdSql);
			if(StringUtils.isNotEmpty(tenantKey)){
				String realDsName = null;
				Long lastId = null;
				HashMap<String,String> sharingMap = shardingConfig.get("ds0");
				String driver = sharingMap.get("driver");
				String url = sharingMap.get("url");
				String username = sharingMap.get("username");
				String password = sharingMap.get("password");
				// Once the lookup has found the shard, its index goes out with each full page, so
				// later calls skip straight to that shard.
				if(dsIdx == null){
					String selectSql = "";
					try {
						Class.forName(driver);
						connection = DriverManager.getConnection(url, username, password);
						for (int i = 1; i < shardingConfig.size(); i++) {
							String name = "ds" + i;
							selectSql = "SELECT tenant_key from vip_db_detail_" + name + " WHERE tenant_key = ?";
							pst = connection.prepareStatement(selectSql);
							pst.setString(1, tenantKey);
							rs = pst.executeQuery();
							while (rs.next()) {
								realDsName = name;
								dsIdx = i;
							}
						}
						if (StringUtils.isEmpty(realDsName)) {
							realDsName = "ds0";
							dsIdx = 0;
						}
					} catch (Exception e) {
						logger.error("getSynsDataByWhereStr check tenantKey error===>{}===>{}===>{}", tableName, tenantKey, e.getMessage());
						throw new Exception(e.getMessage() + "===>" + selectSql);
					} finally {
						ContextUtil.closeAll(rs, pst, connection);
					}
				} else {
					realDsName = "ds"+dsIdx;
				}
				sharingMap = shardingConfig.get(realDsName);
				driver = sharingMap.get("driver");
				url = sharingMap.get("url");
				username = sharingMap.get("username");
				password = sharingMap.get("password");
				try {
					Class.forName(driver);
					connection = DriverManager.getConnection(url, username, password);
					pst = connection.prepareStatement(selectIdSql);
					// The only placeholder these shapes contain is tenant_key = ?, so when one is
					// present it is always index 1 and takes the tenant.
					if (selectIdSql.contains("?")) {
						pst.setString(1, tenantKey);
					}
					rs = pst.executeQuery();
					while(rs.next()){
						Long id = rs.getLong(keyName);
						String time = rs.getString(updateFieldStr);
						String key = rs.getString("tenant_key");
						lastId = id;
						HashMap<String, String> map = new HashMap<>();
						map.put("updateTime",time);
						map.put("tenantKey",key);
						resultMap.put(id, map);
					}
				} catch (Exception e){
					logger.error("getSynsDataByWhereStr executeQuery sharding tenantKey error===>{}===>{}===>{}===>{}",tableName,dsIdx,tenantKey,e.getMessage());
					throw new Exception(e.getMessage()+"===>"+selectIdSql);
				}finally {
					dataResultBean.setHashMap(resultMap);
					// A short page clears both cursors, which ends the scan for this tenant.
					if(resultMap.size() < 2000){
						lastId = null;
						dsIdx = null;
					}
					dataResultBean.setMaxId(lastId);
					dataResultBean.setDsIdx(dsIdx);
					ContextUtil.closeAll(rs, pst, connection);
				}
			} else {
				if(dsIdx == null) dsIdx = 0;
				String dsName = "ds"+dsIdx;
				HashMap<String,String> sharingMap = shardingConfig.get(dsName);
				String driver = sharingMap.get("driver");
				String url = sharingMap.get("url");
				String username = sharingMap.get("username");
				String password = sharingMap.get("password");
				Long lastId = null;
				try {
					Class.forName(driver);
					connection = DriverManager.getConnection(url, username, password);
					pst = connection.prepareStatement(selectIdSql);
					// Nothing is bound here, because without a tenant none of the sharded shapes
					// contains a placeholder.
					rs = pst.executeQuery();
					while(rs.next()){
						Long id = rs.getLong(keyName);
						String time = rs.getString(updateFieldStr);
						String key = rs.getString("tenant_key");
						lastId = id;
						HashMap<String, String> map = new HashMap<>();
						map.put("updateTime",time);
						map.put("tenantKey",key);
						resultMap.put(id, map);
					}
				} catch (Exception e){
					logger.error("getSynsDataByWhereStr executeQuery sharding error===>{}===>{}===>{}",tableName,dsName,e.getMessage());
					throw new Exception(e.getMessage()+"===>"+selectIdSql);
				}finally {
					dataResultBean.setHashMap(resultMap);
					// Short pages move on to the next shard and reset maxId, exactly as in
					// getSynsData.
					if(resultMap.size() < 2000){
						lastId = null;
						if(dsIdx < (shardingConfig.size() - 1)){
							dsIdx++;
						} else {
							dsIdx = null;
						}
					}
					dataResultBean.setMaxId(lastId);
					dataResultBean.setDsIdx(dsIdx);
					ContextUtil.closeAll(rs, pst, connection);
				}
			}
		}else if(datasourceConfig != null){
			// For one datasource the shapes match the sharded ones, minus the sharding_all_key
			// filter.
			if (dbType.equals("oracle") || dbType.equals("st")) {
				if(StringUtils.isNotEmpty(tenantKey) && StringUtils.isNotEmpty(whereStr)){
					selectIdSql = "select * from (select "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where tenant_key = ? and "+whereStr +" and "+keyName+" > "+maxId+" order by "+keyName+" asc ) where ROWNUM <= 2000";
				}else if(StringUtils.isNotEmpty(tenantKey)){
					selectIdSql = "select * from (select "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where tenant_key = ? and "+keyName+" > "+maxId+" order by "+keyName+" asc ) where ROWNUM <= 2000";
				}else if(StringUtils.isNotEmpty(whereStr)){
					selectIdSql = "select * from (select "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where "+whereStr +" and "+keyName+" > "+maxId+" order by "+keyName+" asc ) where ROWNUM <= 2000";
				}else {
					selectIdSql = "select * from (select "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where "+keyName+" > "+maxId+" order by "+keyName+" asc ) where ROWNUM <= 2000";
				}
			} else if (dbType.equals("sqlserver")) {
				if(StringUtils.isNotEmpty(tenantKey) && StringUtils.isNotEmpty(whereStr)){
					selectIdSql = "select top 2000 "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where tenant_key = ? and "+whereStr +" and "+keyName+" > "+maxId+" order by "+keyName+" asc";
				}else if(StringUtils.isNotEmpty(tenantKey)){
					selectIdSql = "select top 2000 "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where tenant_key = ? and "+keyName+" > "+maxId+" order by "+keyName+" asc";
				}else if(StringUtils.isNotEmpty(whereStr)){
					selectIdSql = "select top 2000 "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where "+whereStr +" and "+keyName+" > "+maxId+" order by "+keyName+" asc";
				}else {
					selectIdSql = "select top 2000 "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where "+keyName+" > "+maxId+" order by "+keyName+" asc";
				}
			} else {
				if(StringUtils.isNotEmpty(tenantKey) && StringUtils.isNotEmpty(whereStr)){
					selectIdSql = "select "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where tenant_key = ? and "+whereStr +" and "+keyName+" > "+maxId+" order by "+keyName+" LIMIT 2000";
				}else if(StringUtils.isNotEmpty(tenantKey)){
					selectIdSql = "select "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where tenant_key = ? and "+keyName+" > "+maxId+" order by "+keyName+" LIMIT 2000";
				}else if(StringUtils.isNotEmpty(whereStr)){
					selectIdSql = "select "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where "+whereStr +" and "+keyName+" > "+maxId+" order by "+keyName+" LIMIT 2000";
				}else {
					selectIdSql = "select "+keyName+","+updateFieldStr+",tenant_key from "+tableName+" where "+keyName+" > "+maxId+" order by "+keyName+" LIMIT 2000";
				}
			}
			logger.info("getSynsDataByWhereStr selectIdSql===>{}",selectIdSql);
			String driver = datasourceConfig.get("driver");
			String url = datasourceConfig.get("url");
			String username = datasourceConfig.get("username");
			String password = datasourceConfig.get("password");
			Long lastId = null;
			try {
				Class.forName(driver);
				connection = DriverManager.getConnection(url, username, password);
				pst = connection.prepareStatement(selectIdSql);
				// As in the sharded branch, a placeholder exists only when a tenant was given, and
				// it takes index 1.
				if (selectIdSql.contains("?")) {
					pst.setString(1, tenantKey);
				}
				rs = pst.executeQuery();
				while(rs.next()){
					Long id = rs.getLong(keyName);
					String time = rs.getString(updateFieldStr);
					String key = rs.getString("tenant_key");
					lastId = id;
					HashMap<String, String> map = new HashMap<>();
					map.put("updateTime",time);
					map.put("tenantKey",key);
					resultMap.put(id, map);
				}
			} catch (Exception e){
				logger.error("getSynsDataByWhereStr executeQuery no sharding error===>{}===>{}",tableName,e.getMessage());
				throw new Exception(e.getMessage()+"===>"+selectIdSql);
			}finally {
				dataResultBean.setHashMap(resultMap);
				if(resultMap.size() < 2000){
					lastId = null;
				}
				dataResultBean.setMaxId(lastId);
				// With one datasource there is no shard to advance, so dsIdx stays null and maxId
				// alone drives further pages.
				dataResultBean.setDsIdx(null);
				ContextUtil.closeAll(rs, pst, connection);
			}
		} else {
			// The empty bean is returned unchanged, as in getSynsData.
			logger.error("{} config is null!",databaseName);
		}
		return dataResultBean;
	}

}
