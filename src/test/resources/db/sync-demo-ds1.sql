-- Shard ds1: tenant T2's five rows. Runs on every connection, so each statement leaves an existing table as it is.
CREATE TABLE IF NOT EXISTS sync_demo_record AS
    SELECT CAST(X AS BIGINT) AS id, DATEADD(HOUR, X - 3000, TIMESTAMP '2026-02-01 00:00:00') AS update_time,
           'T2' AS tenant_key
    FROM SYSTEM_RANGE(3001, 3005);
CREATE TABLE IF NOT EXISTS sharding_all_key AS SELECT * FROM (VALUES ('T2')) AS t(tenant_key);
CREATE TABLE IF NOT EXISTS vip_db_detail_ds1 AS SELECT * FROM (VALUES ('T2')) AS t(tenant_key);
