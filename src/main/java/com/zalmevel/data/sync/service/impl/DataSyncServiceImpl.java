/*
 * Implements DataSyncService with fixed results that ignore every argument: each addSyncDataSource
 * and deleteSyncDataSource overload returns false, and getCreateSql returns null.
 */
package com.zalmevel.data.sync.service.impl;

import com.zalmevel.data.sync.service.DataSyncService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class DataSyncServiceImpl implements DataSyncService {
    @Override
    public boolean addSyncDataSource(String runId, String dbName, List<String> tableName, Integer syncType) {
        return false;
    }

    @Override
    public boolean addSyncDataSource(String dbName, Boolean scanAll, HashSet<String> tableNameSet, Integer syncType, Integer startType) {
        return false;
    }

    /**
     * The isTruncate variant behaves the same as the five-argument overload: it returns false
     * without touching any table.
     */
    @Override
    public boolean addSyncDataSource(String dbName, Boolean scanAll, HashSet<String> tableNameSet, Integer syncType, Integer startType, boolean isTruncate) {
        return false;
    }

    @Override
    public boolean deleteSyncDataSource(String runId, String dbName, List<String> tableName, Integer syncType, Integer closeType) {
        return false;
    }

    @Override
    public boolean deleteSyncDataSource(String dbName, HashSet<String> tableNameSet, Integer closeType, Boolean closeAll) {
        return false;
    }

    /**
     * Returns null rather than an empty map, so callers that iterate the result must check for
     * null first.
     */
    @Override
    public HashMap<String, String> getCreateSql(String dbName, List<String> tableNameList) {
        return null;
    }
}
