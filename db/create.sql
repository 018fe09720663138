-- Creates the five databases of connection.properties, and the table of the full-text-search
-- testcases. Run it with: psql -h localhost -U postgres -f db/create.sql
SELECT 'CREATE DATABASE ' || name
	FROM unnest(ARRAY['perfdb', 'perfstats', 'perfsearch', 'perfview', 'perfjoin']) AS name
	WHERE name NOT IN (SELECT datname FROM pg_database)\gexec

\connect perfsearch
CREATE TABLE IF NOT EXISTS mv_tmp (content_id integer, fti_stripped tsvector);
