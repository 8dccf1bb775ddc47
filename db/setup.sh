#!/usr/bin/env bash
# Prepares the databases the programs work on (README, "Databases"). Run from anywhere, as root or
# as postgres; run it again to start over with fresh databases.
# - On the main server (PostgreSQL 15 at 127.0.0.1:5432, which listens on 127.0.0.1 only): the
#   roles the code logs in with, and the database cuora, dropped and created anew from
#   001_org/src/main/resources/db/cuora.sql.
# - Two devices (scales): PostgreSQL servers of their own on 127.0.0.2:5432 and 127.0.0.3:5432,
#   data and socket folders under /var/lib/postgresql/devices/<address>, each with the same roles
#   and the same cuora. They are created and started when they are not there or not running.
# - Firebird 3 at 127.0.0.1:3050 (the importer's outside sources), login SYSDBA/masterkey: installed
#   (as root) and started when it is not there or not running.
set -euo pipefail
cd "$(dirname "$0")/.."

PGBIN=/usr/lib/postgresql/15/bin
SCHEMA=001_org/src/main/resources/db/cuora.sql
# The functions the importer calls (merge_*, delete_*), on the main server and on the devices.
FUNCTIONS=005_file/src/main/resources/db/functions.sql
DEVICES="127.0.0.2 127.0.0.3"
DEVICES_DIR=/var/lib/postgresql/devices
# DatabaseConn and the scale sync (fenmeria), the importer (appuser), its dblink to the scales
# (scaleadmin) and the template editor (printuser). Superusers: the code creates extensions, sets
# the replication role and copies server files. Trust authentication: no passwords.
ROLES="fenmeria appuser scaleadmin printuser"
export PGOPTIONS="-c client_min_messages=warning"

as_postgres() {
    if [ "$(id -u)" = 0 ]; then (cd / && runuser -u postgres -- "$@"); else "$@"; fi
}

# Roles and a fresh cuora on the server at $1.
load_cuora() {
    local host=$1 role
    for role in $ROLES; do
        psql -h "$host" -U postgres -d postgres -qtA -v ON_ERROR_STOP=1 \
            -c "SELECT 1 FROM pg_roles WHERE rolname = '$role'" | grep -q 1 \
            || psql -h "$host" -U postgres -d postgres -q -v ON_ERROR_STOP=1 -c "CREATE ROLE $role LOGIN SUPERUSER"
    done
    psql -h "$host" -U postgres -d postgres -q -v ON_ERROR_STOP=1 \
        -c "DROP DATABASE IF EXISTS cuora WITH (FORCE)" -c "CREATE DATABASE cuora"
    psql -h "$host" -U postgres -d cuora -q -v ON_ERROR_STOP=1 -f "$SCHEMA" -f "$FUNCTIONS"
    echo "cuora ready on $host:5432"
}

# The main server: running, and on 127.0.0.1 only, so that the devices can take the port on
# their own addresses.
pg_isready -q -h 127.0.0.1 -p 5432 || pg_ctlcluster 15 main start
listen=$(psql -h 127.0.0.1 -U postgres -d postgres -qtA -c "SHOW listen_addresses")
if [ "$listen" != 127.0.0.1 ]; then
    psql -h 127.0.0.1 -U postgres -d postgres -q -c "ALTER SYSTEM SET listen_addresses = '127.0.0.1'"
    pg_ctlcluster 15 main restart
fi
load_cuora 127.0.0.1

for ip in $DEVICES; do
    dir=$DEVICES_DIR/$ip
    if [ ! -f "$dir/data/PG_VERSION" ]; then
        as_postgres mkdir -p "$dir/data" "$dir/socket"
        as_postgres "$PGBIN/initdb" -D "$dir/data" -U postgres -A trust -E UTF8 --locale=C.UTF-8 >/dev/null
        echo "host all all 127.0.0.0/8 trust" | as_postgres tee -a "$dir/data/pg_hba.conf" >/dev/null
    fi
    if ! as_postgres "$PGBIN/pg_ctl" -D "$dir/data" status >/dev/null; then
        as_postgres "$PGBIN/pg_ctl" -D "$dir/data" -l "$dir/server.log" -w \
            -o "-c listen_addresses=$ip -c port=5432 -c unix_socket_directories=$dir/socket" start >/dev/null
    fi
    load_cuora "$ip"
done

if [ "$(id -u)" = 0 ]; then
    dpkg -s firebird3.0-server >/dev/null 2>&1 || { apt-get update -qq
        DEBIAN_FRONTEND=noninteractive apt-get install -y -qq firebird3.0-server >/dev/null; }
    # No init system runs it here: the init script starts the guardian process itself.
    pidof fbguard >/dev/null || /etc/init.d/firebird3.0 start >/dev/null
    FBPASS=/etc/firebird/3.0/SYSDBA.password
    if ! gsec -user sysdba -password masterkey -display sysdba >/dev/null 2>&1; then
        . $FBPASS
        gsec -user sysdba -password "$ISC_PASSWORD" -modify sysdba -pw masterkey
        sed -i 's/^ISC_PASSWORD=.*/ISC_PASSWORD="masterkey"/' $FBPASS
    fi
    echo "firebird ready on 127.0.0.1:3050"
fi
