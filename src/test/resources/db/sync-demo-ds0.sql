-- Shard ds0: tenant T1's 2500 rows, and two rows of T9, a tenant that sharding_all_key no longer lists.
-- Runs on every connection, so each statement leaves an existing table as it is.
CREATE TABLE IF NOT EXISTS sync_demo_record AS
    SELECT CAST(X AS BIGINT) AS id, DATEADD(MINUTE, X, TIMESTAMP '2026-01-01 00:00:00') AS update_time,
           CASE WHEN X <= 2500 THEN 'T1' ELSE 'T9' END AS tenant_key
    FROM SYSTEM_RANGE(1, 2502);
CREATE TABLE IF NOT EXISTS sharding_all_key AS SELECT * FROM (VALUES ('T1')) AS t(tenant_key);
CREATE TABLE IF NOT EXISTS vip_db_detail_ds1 AS SELECT * FROM (VALUES ('T2')) AS t(tenant_key);
CREATE TABLE IF NOT EXISTS sharding_history_table AS
    SELECT * FROM (VALUES ('sync_demo_record', '_2024,_2025')) AS t(table_name, new_table_name);
