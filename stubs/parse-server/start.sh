#!/usr/bin/env bash
# Starts the app's Parse back end on this machine: a private PostgreSQL cluster (Debian's, on
# 127.0.0.1:55432) and the real parse-server from npm (index.js, on 127.0.0.1:1337/parse).
# Installs what is missing; does nothing more when the server already answers.
set -euo pipefail
HERE="$(cd "$(dirname "$0")" && pwd)"
export STATE="$HERE/.state"
PGDATA="$STATE/pgdata" PGSOCK="$STATE/pgsock" PGPORT=55432
HEALTH=http://127.0.0.1:1337/parse/health
healthy() { curl -fsS -m 2 "$HEALTH" 2>/dev/null | grep -q '"status":"ok"'; }
healthy && exit 0

if ! ls /usr/lib/postgresql/*/bin/initdb >/dev/null 2>&1; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends postgresql >/dev/null
fi
PGBIN="$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n1)"
as_pg() { runuser -u postgres -- "$@"; }   # PostgreSQL refuses to run as root
mkdir -p "$STATE/logs"
install -d -o postgres -g postgres -m 700 "$PGDATA"
install -d -o postgres -g postgres -m 755 "$PGSOCK"
if [ ! -s "$PGDATA/PG_VERSION" ]; then
  as_pg "$PGBIN/initdb" -D "$PGDATA" -U postgres --no-locale -E UTF8 --auth-local=trust --auth-host=scram-sha-256 >/dev/null
  printf "listen_addresses = '127.0.0.1'\nport = $PGPORT\nunix_socket_directories = '$PGSOCK'\nfsync = off\n" >>"$PGDATA/postgresql.conf"
fi
if ! "$PGBIN/pg_isready" -q -h "$PGSOCK" -p "$PGPORT"; then
  # A killed server leaves postmaster.pid behind, which blocks the next start.
  pid="$(head -n1 "$PGDATA/postmaster.pid" 2>/dev/null || true)"
  if [ -n "$pid" ] && [ "$(cat /proc/"$pid"/comm 2>/dev/null)" != postgres ]; then
    rm -f "$PGDATA/postmaster.pid" "$PGSOCK"/.s.PGSQL.*
  fi
  touch "$STATE/logs/postgres.log" && chown postgres "$STATE/logs/postgres.log"
  as_pg "$PGBIN/pg_ctl" -D "$PGDATA" -l "$STATE/logs/postgres.log" -w -t 60 start >/dev/null
fi
PSQL=("$PGBIN/psql" -h "$PGSOCK" -p "$PGPORT" -U postgres -qtA -c)
[ "$("${PSQL[@]}" "SELECT 1 FROM pg_roles WHERE rolname = 'parse'")" = 1 ] || "${PSQL[@]}" "CREATE ROLE parse LOGIN PASSWORD 'parse'"
[ "$("${PSQL[@]}" "SELECT 1 FROM pg_database WHERE datname = 'parse'")" = 1 ] || "${PSQL[@]}" "CREATE DATABASE parse OWNER parse"

cd "$HERE"
[ -f node_modules/parse-server/package.json ] || npm ci --ignore-scripts --no-audit --no-fund --loglevel=error
# Its own session and files, so that it outlives this script and holds none of its caller's
# pipes; its first log lines go to ./logs.
setsid bash -c 'cd "$1" && exec node "$2"' _ "$STATE" "$HERE/index.js" >>"$STATE/logs/parse-server.out" 2>&1 </dev/null &
for _ in $(seq 1 120); do
  healthy && exit 0
  sleep 0.5
done
echo "parse-server did not start:" >&2; tail -n 30 "$STATE/logs/parse-server.out" >&2; exit 1
