-- The plain database: three rows of T1 and two of T2. Runs on every connection, so it leaves an existing table as it is.
CREATE TABLE IF NOT EXISTS sync_demo_record AS
    SELECT CAST(X AS BIGINT) AS id, DATEADD(HOUR, X, TIMESTAMP '2026-03-01 00:00:00') AS update_time,
           CASE WHEN X <= 3 THEN 'T1' ELSE 'T2' END AS tenant_key
    FROM SYSTEM_RANGE(1, 5);
