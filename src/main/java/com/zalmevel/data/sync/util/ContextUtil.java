package com.zalmevel.data.sync.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Releases the JDBC resources of one query. Each argument that is not null is closed, in the order
 * given; a close that throws is logged, and the rest are still closed.
 */
public class ContextUtil {

    private static final Logger logger = LoggerFactory.getLogger(ContextUtil.class);

    public static void closeAll(ResultSet rs, Statement pst, Connection connection) {
        for (AutoCloseable closeable : new AutoCloseable[]{rs, pst, connection}) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    logger.error("closeAll error===>{}", e.getMessage());
                }
            }
        }
    }
}
