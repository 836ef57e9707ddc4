package com.zalmevel.data.sync.service;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Starts and stops table synchronisation for a database, either by run id with a table list or by
 * database with a table set plus scan-all or close-all flags. The six-argument add differs only by
 * isTruncate, which cannot be null.
 */
public interface DataSyncService {


    /**
     * 增加同步数据源
     *
     * @param runId
     * @param dbName
     * @param tableName
     * @param syncType
     * @return
     */
    boolean addSyncDataSource(String runId, String dbName, List<String> tableName, Integer syncType);

    /**
     * 添加同步数据源
     *
     * @param dbName
     * @param scanAll
     * @param tableNameSet
     * @param syncType
     * @param startType
     * @return
     */
    boolean addSyncDataSource(String dbName, Boolean scanAll, HashSet<String> tableNameSet, Integer syncType, Integer startType);

    /**
     * 同步数据库
     *
     * @param dbName
     * @param scanAll
     * @param tableNameSet
     * @param syncType
     * @param startType
     * @param isTruncate
     * @return
     */
    boolean addSyncDataSource(String dbName, Boolean scanAll, HashSet<String> tableNameSet, Integer syncType, Integer startType, boolean isTruncate);

    /**
     * 删除同步数据源
     *
     * @param runId
     * @param dbName
     * @param tableName
     * @param syncType
     * @param closeType
     * @return
     */
    boolean deleteSyncDataSource(String runId, String dbName, List<String> tableName, Integer syncType, Integer closeType);

    /***
     * 停止同步数据库
     *
     * @param dbName
     * @param tableNameSet
     * @param closeType
     * @param closeAll
     * @return
     */
    boolean deleteSyncDataSource(String dbName, HashSet<String> tableNameSet, Integer closeType, Boolean closeAll);

    /**
     * 获取建表语句
     *
     * @param dbName
     * @param tableNameList
     * @return
     */
    HashMap<String, String> getCreateSql(String dbName, List<String> tableNameList);





}
