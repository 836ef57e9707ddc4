/*
 * Starts a Spring Boot context that component-scans this library, takes a database name, a table
 * name and an optional tenant key from the non-option arguments, prints the table's spare tables
 * and row total, then pages through its rows. Each page's maxId and dsIdx are passed back into the
 * next getSynsData call as the cursor, and paging stops only when both come back null.
 */
package com.zalmevel.data.sync;

import com.zalmevel.data.sync.bean.DataResultBean;
import com.zalmevel.data.sync.shardingSpare.DataSyncUtil;

import java.util.List;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * The caller's part: a service that component-scans this library and pages through one table.
 * Arguments: databaseName tableName [tenantKey]; --name=value options are Spring's.
 */
@SpringBootApplication
public class SyncExample {

    public static void main(String[] args) throws Exception {
        try (ConfigurableApplicationContext context = SpringApplication.run(SyncExample.class, args)) {
            List<String> params = context.getBean(ApplicationArguments.class).getNonOptionArgs();
            // Fewer than two plain arguments cannot name both database and table, so the run fails
            // before any lookup.
            if (params.size() < 2) {
                throw new IllegalArgumentException("usage: <databaseName> <tableName> [tenantKey]");
            }
            String databaseName = params.get(0);
            String tableName = params.get(1);
            String tenantKey = params.size() > 2 ? params.get(2) : null;
            DataSyncUtil dataSyncUtil = context.getBean(DataSyncUtil.class);
            System.out.println("spare tables: " + dataSyncUtil.getSpareTableList(databaseName, tableName));
            System.out.println("total: " + dataSyncUtil.getSynsDataTotal(databaseName, tableName, tenantKey, null, null, null));
            // Two nulls ask for the first page of the first shard.
            Long maxId = null;
            Integer dsIdx = null;
            // The loop runs once even with the null cursor; a null maxId with a set dsIdx still
            // continues, starting the next shard from its first row.
            do {
                DataResultBean page = dataSyncUtil.getSynsData(databaseName, tableName, tenantKey, null, null, maxId, dsIdx, null);
                maxId = page.getMaxId();
                dsIdx = page.getDsIdx();
                System.out.println("page: rows=" + page.getHashMap().size() + " maxId=" + maxId + " dsIdx=" + dsIdx);
            } while (maxId != null || dsIdx != null);
        }
    }
}
